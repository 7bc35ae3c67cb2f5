/*
 * Stand-in park server: the endpoints of park traffic and on-site work: the agent's parks
 * and their areas, entry/exit records (traces) and their analysis, cars now in the park, abnormal
 * records, sentry boxes and car violations.
 */
package parkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class TrafficEndpoints {

    /** Trace times are yyyyMMddHHmmss; a car still in the park has an empty traceEnd. */
    static final String TIME = "yyyyMMddHHmmss";

    static void register(ParkServer server) {
        server.route("/agent/getParkListByAgentId", form -> data(page(parks(server, form.get("agentId")), form)));
        server.route("/parkArea/getAreaByParkId", form -> areas(server, form.get("parkId")));
        server.route("/trace/findList", form -> data(page(waters(server, form), form)));
        server.route("/trace/traceAnalysis", form -> analysis(server, form));
        server.route("/trace/parkingCountInfo", form -> data(page(parking(server, form), form)));
        server.route("/trace/getPeriodCount", form -> periodCount(server, form));
        server.route("/trace/checkCarNo", form -> checkCarNo(server, form));
        server.route("/trace/deleteTrace", form -> deleteTrace(server, form.get("traceIndex2")));
        server.route("/trace/exceptionList", form -> data(page(exceptions(server, form), form)));
        server.route("/parkBox/currentParkGateList", form -> data(page(boxes(server, form.get("parkId")), form)));
        server.route("/operaIllegal/getIllegalNumByCarno", form -> illegalInfo(server, form.get("carno")));
        server.route("/operaIllegal/getIllegalLogs", form -> illegalLogs(server, form.get("illegalId")));
        server.route("/operaIllegal/updateIllegal", form -> updateIllegal(server, form));
        server.route("/operaIllegal/illegal", form -> declare(server, form));
    }

    /** The agent's parks with their capacity, free spaces, today's takings and today's abnormal exits. */
    static List<JsonObject> parks(ParkServer server, String agentId) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject park : rows(server, "parks", p -> text(p, "agentId").equals(agentId))) {
            String parkId = text(park, "parkId");
            int capacity = park.get("parkSpaceNum").getAsInt();
            List<JsonObject> traces = rows(server, "traces", t -> text(t, "parkId").equals(parkId));
            JsonObject row = new JsonObject();
            row.addProperty("parkId", parkId);
            row.addProperty("parkName", text(park, "parkName"));
            row.addProperty("parkCapacity", capacity);
            row.addProperty("parkIdle", capacity - traces.stream().filter(TrafficEndpoints::inPark).count());
            // today's takings are the day's payments, as the park's overview counts them
            row.addProperty("traceAmt", RevenueEndpoints.inRange(RevenueEndpoints.payments(server, List.of(parkId)), "payTime", today, today)
                    .stream().mapToLong(RevenueEndpoints::amount).sum());
            row.addProperty("exceptCount", traces.stream().filter(t -> text(t, "traceEnd").startsWith(today) && abnormal(t)).count());
            list.add(row);
        }
        return list;
    }

    /** A park's areas with their capacity and free spaces. */
    static Object areas(ParkServer server, String parkId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject area : rows(server, "areas", a -> text(a, "parkId").equals(parkId))) {
            JsonObject row = area.deepCopy();
            String areaId = text(area, "areaId");
            row.addProperty("areaIdle", area.get("areaNum").getAsInt()
                    - rows(server, "traces", t -> inPark(t) && text(t, "traceArea").equals(areaId)).size());
            list.add(row);
        }
        return list;
    }

    /** Entry/exit records of a park, newest first, by entry day (traceParkbegin..traceParkend, yyyyMMdd), result codes and pay flag. */
    static List<JsonObject> waters(ParkServer server, Map<String, String> form) {
        List<String> results = form.containsKey("traceResults") ? Arrays.asList(form.get("traceResults").split(",")) : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : traces(server, form.get("parkId"), form.get("traceParkbegin"), form.get("traceParkend"))) {
            if ((results == null || results.contains(text(t, "traceResult"))) && is(form.get("tracePayflag"), t, "joinTracePayFlag")) {
                JsonObject row = t.deepCopy();
                row.addProperty("traceTime", minutes(t));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Per day of startDate..endDate (yyyyMMdd): entries and exits of the whole day, those within
     * startTime..endTime (HHmm), and entries/exits of members (cars with a card) and of the others.
     */
    static Object analysis(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        String from = form.get("startDate"), to = form.get("endDate");
        if (empty(from) || empty(to) || from.compareTo(to) > 0) {
            throw new ParkServer.Failure("日期范围错误");
        }
        String begin = form.getOrDefault("startTime", "0000"), end = form.getOrDefault("endTime", "2359");
        Map<String, JsonObject> days = new java.util.TreeMap<>();
        for (JsonObject t : rows(server, "traces", t -> is(form.get("parkId"), t, "parkId") && agentOf(server, t, form.get("agentId")))) {
            for (String side : new String[]{"In", "Out"}) {
                String time = text(t, side.equals("In") ? "traceBegin" : "traceEnd");
                if (time.length() < 12 || time.substring(0, 8).compareTo(from) < 0 || time.substring(0, 8).compareTo(to) > 0) {
                    continue;
                }
                JsonObject day = days.computeIfAbsent(time.substring(0, 8), TrafficEndpoints::emptyDay);
                String hhmm = time.substring(8, 12);
                boolean member = member(t);
                add(day, side.equals("In") ? "totalInNum" : "totalOutNum");
                if (hhmm.compareTo(begin) >= 0 && hhmm.compareTo(end) <= 0) {
                    add(day, side.equals("In") ? "timeInnum" : "timeOutNum");
                }
                add(day, side.toLowerCase() + (member ? "Member" : "NotMember"));
            }
        }
        return new ArrayList<>(days.values());
    }

    /** Cars now in the park, longest parked first, by area, plate (part of it) and minutes parked (minSecond..maxSecond). */
    static List<JsonObject> parking(ParkServer server, Map<String, String> form) {
        int min = number(form.get("minSecond"), 0), max = number(form.get("maxSecond"), Integer.MAX_VALUE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : nowParked(server, form)) {
            long minutes = minutes(t);
            if (minutes >= min && minutes < max) {
                JsonObject row = t.deepCopy();
                row.addProperty("traceTime", minutes);
                row.addProperty("traceInphoto", server.url() + text(t, "traceInphoto"));
                row.addProperty("traceInsmallPhoto", server.url() + text(t, "traceInsmallPhoto"));
                list.add(row);
            }
        }
        list.sort(Comparator.comparing(t -> text(t, "traceBegin")));
        return list;
    }

    /** How long the cars now in the park (or area, or with the plate) have stayed, and the free spaces. */
    static Object periodCount(ParkServer server, Map<String, String> form) {
        int[] bounds = {60, 240, 480, 1440, 4320};
        String[] names = {"oneHour", "lessFourHour", "lessEightHour", "lessTwelveHour", "lessThreeDay", "moreThreeDay"};
        JsonObject data = new JsonObject();
        for (String name : names) {
            data.addProperty(name, 0);
        }
        data.addProperty("moreTwelveHour", 0);
        List<JsonObject> parked = nowParked(server, form);
        for (JsonObject t : parked) {
            long minutes = minutes(t);
            int band = 0;
            while (band < bounds.length && minutes >= bounds[band]) {
                band++;
            }
            add(data, names[band]);
            if (minutes >= 720) {
                add(data, "moreTwelveHour");
            }
        }
        JsonObject area = empty(form.get("traceArea")) ? null : server.find("areas", "areaId", form.get("traceArea"));
        JsonObject park = server.find("parks", "parkId", String.valueOf(form.get("parkId")));
        int capacity = area != null ? area.get("areaNum").getAsInt() : park == null ? 0 : park.get("parkSpaceNum").getAsInt();
        data.addProperty("parkCapacity", capacity);
        data.addProperty("parkIdle", capacity - parked.size());
        return data;
    }

    /** Corrects the plate of a car in the park. */
    static Object checkCarNo(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject t = trace(server, form.get("traceIndex2"));
        if (empty(form.get("traceCarno"))) {
            throw new ParkServer.Failure("车牌号不能为空");
        }
        t.addProperty("traceCarno", form.get("traceCarno"));
        t.addProperty("traceCheckuser", form.get("joinMemberName"));
        return null;
    }

    /** Clears a car from the park: its record is deleted. */
    static Object deleteTrace(ParkServer server, String traceIndex) throws ParkServer.Failure {
        server.table("traces").remove(trace(server, traceIndex));
        return null;
    }

    /** Abnormal exits (exit operation other than "00") of a park by entry day; "99991231000000" stands for no exit yet. */
    static List<JsonObject> exceptions(ParkServer server, Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : traces(server, form.get("parkId"), form.get("traceParkbegin"), form.get("traceParkend"))) {
            if (abnormal(t) && agentOf(server, t, form.get("agentId"))) {
                JsonObject row = t.deepCopy();
                row.add("carNoColor", t.get("traceCarnocolor"));
                row.addProperty("traceEnd", inPark(t) ? "99991231000000" : text(t, "traceEnd"));
                row.addProperty("traceParktime", minutes(t));
                row.add("tracePayflag", t.get("joinTracePayFlag"));
                row.add("traceAmt", t.get("traceParkamt"));
                list.add(row);
            }
        }
        return list;
    }

    /** The gates of a park (or of all parks) with their box, the takings of the cars that left there and the abnormal exits. */
    static List<JsonObject> boxes(ParkServer server, String parkId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gate : rows(server, "gates", g -> is(parkId, g, "gateParkid"))) {
            String gateId = text(gate, "gateId");
            List<JsonObject> out = rows(server, "traces", t -> text(t, "traceOutgate").equals(gateId));
            JsonObject box = server.find("sentryBoxes", "gateId", gateId);
            JsonObject row = new JsonObject();
            row.addProperty("gateId", gateId);
            row.addProperty("boxName", box == null ? "" : text(box, "boxName"));
            row.add("gateTitle", gate.get("gateTitle"));
            row.add("gateType", gate.get("gateType"));
            row.addProperty("totalAccount", out.stream().mapToInt(t -> t.get("traceParkamt").getAsInt()).sum());
            row.addProperty("exceptionNum", out.stream().filter(TrafficEndpoints::abnormal).count());
            list.add(row);
        }
        return list;
    }

    /** A plate's violation record; a plate without one is shown as allowed with no violations. */
    static Object illegalInfo(ParkServer server, String carno) throws ParkServer.Failure {
        if (empty(carno)) {
            throw new ParkServer.Failure("车牌号不能为空");
        }
        JsonObject info = server.find("illegals", "illegalCarno", carno);
        if (info == null) {
            info = new JsonObject();
            info.add("illegalId", JsonNull.INSTANCE);
            info.addProperty("illegalCarno", carno);
            info.addProperty("illegalNum", 0);
            info.addProperty("illegalStatus", "02");
        }
        JsonObject data = new JsonObject();
        data.add("operaIllegal", info);
        return data;
    }

    /** A violation record's logs, newest first; "null" stands for a log without a photo. */
    static Object illegalLogs(ParkServer server, String illegalId) {
        List<JsonObject> logs = rows(server, "illegalLogs", l -> text(l, "illegalId").equals(illegalId));
        logs.sort(Comparator.comparing((JsonObject l) -> text(l, "illegalCreatetime")).reversed());
        JsonObject data = new JsonObject();
        data.add("illegalLogList", ParkServer.GSON.toJsonTree(logs));
        return data;
    }

    /** Bans ("01") or allows ("02") a car with a violation record. */
    static Object updateIllegal(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject info = empty(form.get("illegalId")) ? null : server.find("illegals", "illegalId", form.get("illegalId"));
        if (info == null) {
            throw new ParkServer.Failure("该车辆暂无违章记录");
        }
        if (!"01".equals(form.get("status")) && !"02".equals(form.get("status"))) {
            throw new ParkServer.Failure("状态错误");
        }
        info.addProperty("illegalStatus", form.get("status"));
        info.addProperty("illegalOperator", form.get("memberName"));
        return null;
    }

    /** A declared violation: counted on the plate's record (made when missing) and logged with its photo. */
    static Object declare(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        String carno = form.get("carno");
        if (empty(carno) || empty(form.get("content"))) {
            throw new ParkServer.Failure("车牌号和违章内容不能为空");
        }
        JsonObject info = server.find("illegals", "illegalCarno", carno);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("illegalId", "il" + (server.table("illegals").size() + 1));
            info.addProperty("illegalCarno", carno);
            info.addProperty("illegalNum", 0);
            info.addProperty("illegalParkid", form.get("parkId"));
            info.addProperty("illegalAgentid", form.get("agentId"));
            info.addProperty("illegalStatus", "02");
            server.table("illegals").add(info);
        }
        info.addProperty("illegalNum", info.get("illegalNum").getAsInt() + 1);
        info.addProperty("illegalName", form.get("name"));
        info.addProperty("illegalPhone", form.get("phone"));
        JsonObject log = new JsonObject();
        log.addProperty("illegalLogid", "l" + (server.table("illegalLogs").size() + 1));
        log.add("illegalId", info.get("illegalId"));
        log.addProperty("illegalContent", form.get("content"));
        log.addProperty("illegalCreatetime", new SimpleDateFormat(TIME).format(new Date()));
        log.addProperty("illegalPic", empty(form.get("picUrl")) ? "null" : form.get("picUrl"));
        log.addProperty("illegalUser", form.get("memberName"));
        server.table("illegalLogs").add(log);
        return null;
    }

    // ---- helpers ----

    static List<JsonObject> traces(ParkServer server, String parkId, String fromDay, String toDay) {
        List<JsonObject> list = rows(server, "traces", t -> is(parkId, t, "parkId")
                && (empty(fromDay) || text(t, "traceBegin").substring(0, 8).compareTo(fromDay) >= 0)
                && (empty(toDay) || text(t, "traceBegin").substring(0, 8).compareTo(toDay) <= 0));
        list.sort(Comparator.comparing((JsonObject t) -> text(t, "traceBegin")).reversed());
        return list;
    }

    static List<JsonObject> nowParked(ParkServer server, Map<String, String> form) {
        return rows(server, "traces", t -> inPark(t) && text(t, "parkId").equals(form.get("parkId"))
                && is(form.get("traceArea"), t, "traceArea") && text(t, "traceCarno").contains(form.getOrDefault("traceCarno", "")));
    }

    static JsonObject trace(ParkServer server, String traceIndex) throws ParkServer.Failure {
        JsonObject t = server.find("traces", "traceIndex2", String.valueOf(traceIndex));
        if (t == null || !inPark(t)) {
            throw new ParkServer.Failure("该车辆已不在场内");
        }
        return t;
    }

    static boolean inPark(JsonObject t) {
        return text(t, "traceEnd").isEmpty();
    }

    static boolean abnormal(JsonObject t) {
        return !text(t, "traceOutoperate").isEmpty() && !"00".equals(text(t, "traceOutoperate"));
    }

    static boolean member(JsonObject t) {
        return !text(t, "traceCardId").isEmpty() && !"NO CARD".equals(text(t, "traceCardId"));
    }

    static boolean agentOf(ParkServer server, JsonObject t, String agentId) {
        JsonObject park = server.find("parks", "parkId", text(t, "parkId"));
        return empty(agentId) || park != null && text(park, "agentId").equals(agentId);
    }

    /** Minutes from entry to exit, or to now for a car still in the park. */
    static long minutes(JsonObject t) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME);
            long end = inPark(t) ? System.currentTimeMillis() : format.parse(text(t, "traceEnd")).getTime();
            return Math.max(0, (end - format.parse(text(t, "traceBegin")).getTime()) / 60000);
        } catch (ParseException e) {
            return 0;
        }
    }

    static JsonObject emptyDay(String day) {
        JsonObject o = new JsonObject();
        o.addProperty("occurDate", day);
        for (String name : new String[]{"totalInNum", "totalOutNum", "timeInnum", "timeOutNum", "inMember", "inNotMember", "outMember", "outNotMember"}) {
            o.addProperty(name, 0);
        }
        return o;
    }

    static void add(JsonObject o, String name) {
        o.addProperty(name, o.get(name).getAsInt() + 1);
    }

    static List<JsonObject> rows(ParkServer server, String table, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Rows start .. start + length (10 when not given). */
    static List<JsonObject> page(List<JsonObject> list, Map<String, String> form) {
        int start = number(form.get("start"), 0);
        int end = Math.min(list.size(), start + number(form.get("length"), 10));
        return start >= end ? new ArrayList<>() : new ArrayList<>(list.subList(start, end));
    }

    static Object data(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.add("data", ParkServer.GSON.toJsonTree(list));
        return o;
    }

    /** An empty filter keeps every row. */
    static boolean is(String wanted, JsonObject row, String field) {
        return empty(wanted) || wanted.equals(text(row, field));
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
