/*
 * Stand-in park server: the endpoints of service modules: module grid, remote gate opening,
 * device and bay monitoring, merchant settlement and coupon statistics, end users and chat groups.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Registers one handler per path on the server; each handler reads the form map, filters rows of
 * named server tables with is and contains (an absent or empty form value switches that filter
 * off), copies chosen fields with pick, cuts a page with page (start default 0, length default 10)
 * and wraps the result under a reply key. Time ranges are compared as digit-only strings, so
 * "2024-01-05 08:30" becomes "202401050830" and orders correctly against other fixed-width values.
 * Lookups of a missing park, gate, module, settlement or user throw ParkServer.Failure with a
 * message. Among the handlers, only open writes, by appending a record to gateOpens.
 */
class ServiceEndpoints {

    static void register(ParkServer server) {
        server.route("/user/agent/userModule", form -> modules(server, form.get("pid")));
        server.route("/boardcard/listData", form -> wrap("data", page(gates(server, form), form)));
        server.route("/boardcard/open", form -> open(server, form));
        server.route("/merchant/getMerchantName", form -> wrap("parkNameList", pick(rows(server, "merchants", m -> is(form.get("parkId"), m, "parkId")), "id", "merchantName")));
        server.route("/merchant/getCouponName", form -> wrap("couponNameList", pick(rows(server, "couponTypes",
                c -> is(form.get("parkId"), c, "parkId") && is(form.get("agentId"), c, "agentId")), "id", "couponName")));
        server.route("/park/getParkHeart", form -> heart(server, form));
        server.route("/park/getParkHeartDetail", form -> wrap("data", page(heartDetail(server, form), form)));
        server.route("/park/getParkIPList", form -> wrap("data", page(devices(server, form), form)));
        server.route("/park/getParkBayAndTrace", form -> bays(server, form));
        server.route("/merchant/listMonthData", form -> wrap("feeList", wrap("data", page(fees(server, form), form))));
        server.route("/merchant/listMonthListDetail", form -> wrap("feeDetailList", wrap("data", page(feeDetails(server, form.get("id")), form))));
        server.route("/merchant/toCouponReceiveTotal", form -> couponTotal(server, form, false));
        server.route("/merchant/toCouponUsedTotal", form -> couponTotal(server, form, true));
        server.route("/merchant/toMerchantfeeDetailUsed", form -> couponDetail(server, form, false));
        server.route("/merchant/toCouponDetailUsed", form -> couponDetail(server, form, true));
        server.route("/memberInfo/get", form -> wrap("data", page(rows(server, "endUsers",
                u -> contains(form.get("memberName"), u, "memberName") && contains(form.get("memberPhone"), u, "memberPhone")), form)));
        server.route("/memberInfo/getCar", form -> wrap("data", page(rows(server, "memberCars", c -> is(form.get("memberId"), c, "carMemberId")), form)));
        server.route("/memberInfo/Coupon", form -> page(rows(server, "memberCoupons",
                c -> text(c, "couponMemberId").equals(form.get("memberId")) && is(form.get("status"), c, "couponStatus")), form));
        server.route("/memberInfo/parkingRecord", form -> page(parkRecords(server, form), form));
        server.route("/memberInfo/orderList", form -> wrap("data", page(rows(server, "memberOrders", o -> text(o, "orderMemberid").equals(form.get("memberId"))
                && contains(form.get("traceCarno"), o, "joinCarNo") && inDays(text(o, "orderPaytime"), form.get("PayStarttime"), form.get("PayEndtime"))), form)));
        server.route("/memberInfo/push", form -> pushSwitch(server, form.get("memberId")));
        server.route("/user/group/getUserGroups", form -> groups(server, form.get("header.userId")));
    }

    /** The sub-modules of the module whose id or code is pid, in their order. */
    static Object modules(ParkServer server, String pid) throws ParkServer.Failure {
        JsonObject parent = server.find("modules", "moduleId", String.valueOf(pid));
        if (parent == null) {
            parent = server.find("modules", "moduleCode", String.valueOf(pid));
        }
        if (parent == null) {
            throw new ParkServer.Failure("模块不存在");
        }
        String code = text(parent, "moduleCode");
        List<JsonObject> children = rows(server, "modules", m -> text(m, "modulePid").equals(code));
        children.sort(Comparator.comparingInt(m -> m.get("moduleSort").getAsInt()));
        return wrap("sysModuleList", children);
    }

    /** Gates by name, type ("0" entry, "1" exit), operator and park; the type is answered as its text. */
    static List<JsonObject> gates(ParkServer server, Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : rows(server, "gates", g -> contains(form.get("gateTitle"), g, "gateTitle") && is(form.get("gateType"), g, "gateType")
                && is(form.get("gateAgentid"), g, "gateAgentid") && is(form.get("gateParkid"), g, "gateParkid"))) {
            JsonObject row = new JsonObject();
            row.add("gateId", g.get("gateId"));
            row.add("gateTitle", g.get("gateTitle"));
            row.addProperty("gateType", "1".equals(text(g, "gateType")) ? "出口" : "入口");
            row.addProperty("parkName", parkName(server, text(g, "gateParkid")));
            list.add(row);
        }
        return list;
    }

    /** Opens a gate that is online and records who opened it and when. */
    static Object open(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject gate = server.find("gates", "gateId", String.valueOf(form.get("gateId")));
        if (gate == null) {
            throw new ParkServer.Failure("通道口不存在");
        }
        if (!"1".equals(text(gate, "gateOnline"))) {
            throw new ParkServer.Failure(text(gate, "gateTitle") + "离线，开闸失败");
        }
        JsonObject record = new JsonObject();
        record.add("gateId", gate.get("gateId"));
        record.addProperty("userId", form.get("header.userId"));
        record.addProperty("openTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        server.table("gateOpens").add(record);
        return new ParkServer.Reply(null).message(text(gate, "gateTitle") + "开闸成功");
    }

    /** Online state of the operator's parks (or the one park asked for). */
    static Object heart(ParkServer server, Map<String, String> form) {
        JsonArray ons = new JsonArray();
        int on = 0;
        for (JsonObject p : rows(server, "parks", p -> is(form.get("agentId"), p, "agentId") && is(form.get("parkId"), p, "parkId"))) {
            JsonObject heart = server.find("parkHearts", "parkId", text(p, "parkId"));
            String status = heart == null ? "off" : text(heart, "heartStatus");
            on += "on".equals(status) ? 1 : 0;
            JsonObject row = new JsonObject();
            row.add("parkId", p.get("parkId"));
            row.add("parkName", p.get("parkName"));
            row.addProperty("heartStatus", status);
            ons.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPark", ons.size());
        data.addProperty("onNum", on);
        data.addProperty("offNum", ons.size() - on);
        data.add("ons", ons);
        return data;
    }

    /** A park's heartbeats, newest first, within startdate / lastdate ("yyyy-MM-dd HH:mm:ss"). */
    static List<JsonObject> heartDetail(ParkServer server, Map<String, String> form) {
        String from = digits(form.get("startdate"));
        String to = digits(form.get("lastdate"));
        List<JsonObject> list = rows(server, "heartbeats", h -> is(form.get("parkId"), h, "parkId")
                && (from.isEmpty() || text(h, "heartLastdate").compareTo(from) >= 0) && (to.isEmpty() || text(h, "heartLastdate").compareTo(to) <= 0));
        list.sort(Comparator.comparing((JsonObject h) -> text(h, "heartLastdate")).reversed());
        return pick(list, "heartLastdate");
    }

    /** Booth computers (type "1") or cameras (type "2"); gateId may also be part of a gate's name. */
    static List<JsonObject> devices(ParkServer server, Map<String, String> form) {
        String gate = form.get("gateId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : rows(server, "devices", d -> is(form.get("type"), d, "type") && is(form.get("agentId"), d, "agentId")
                && is(form.get("parkId"), d, "parkId") && (gate == null || gate.isEmpty() || gate.equals(text(d, "gateId"))
                || text(server.find("gates", "gateId", text(d, "gateId")), "gateTitle").contains(gate)))) {
            JsonObject row = pick(List.of(d), "cameraId", "areaName", "cameraIp", "onLineStatus").get(0);
            row.addProperty("parkName", parkName(server, text(d, "parkId")));
            list.add(row);
        }
        return list;
    }

    /** The bays of one kind in a park, each with the car now on it or null. */
    static Object bays(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        if (server.find("parks", "parkId", String.valueOf(form.get("parkId"))) == null) {
            throw new ParkServer.Failure("停车场不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : rows(server, "bays", b -> text(b, "parkId").equals(form.get("parkId")) && is(form.get("bayType"), b, "bayType"))) {
            JsonObject row = new JsonObject();
            row.add("joinSeatCode", b.get("joinSeatCode"));
            row.add("bayFlag", b.get("bayFlag"));
            row.add("dayTracePark", b.get("trace") == null ? JsonNull.INSTANCE : b.get("trace"));
            list.add(row);
        }
        return list;
    }

    /** Monthly merchant settlements, newest cycle first, with count and sums from their details. */
    static List<JsonObject> fees(ParkServer server, Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : rows(server, "merchantFees", f -> is(form.get("agentId"), f, "agentId") && is(form.get("parkId"), f, "parkId")
                && is(form.get("merchantId"), f, "merchantId") && is(form.get("reportCycle"), f, "reportCycle"))) {
            JsonObject row = pick(List.of(f), "id", "reportCycle", "status").get(0);
            row.addProperty("parkName", parkName(server, text(f, "parkId")));
            row.addProperty("merchantName", text(server.find("merchants", "id", text(f, "merchantId")), "merchantName"));
            List<JsonObject> details = rows(server, "merchantFeeDetails", d -> text(d, "feeId").equals(text(f, "id")));
            row.addProperty("traceCnt", details.size());
            for (String fee : new String[]{"traceTotalFee", "traceRealFee", "traceCouponFee", "traceSettleFee"}) {
                row.addProperty(fee, details.stream().mapToInt(d -> d.get(fee).getAsInt()).sum());
            }
            list.add(row);
        }
        list.sort(Comparator.comparing((JsonObject f) -> text(f, "reportCycle")).reversed());
        return list;
    }

    /** The parkings behind one settlement, with the parked minutes. */
    static List<JsonObject> feeDetails(ParkServer server, String id) throws ParkServer.Failure {
        JsonObject fee = server.find("merchantFees", "id", String.valueOf(id));
        if (fee == null) {
            throw new ParkServer.Failure("结算记录不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : rows(server, "merchantFeeDetails", d -> text(d, "feeId").equals(id))) {
            JsonObject row = pick(List.of(d), "carNo", "traceBegin", "traceEnd", "traceTotalFee", "traceRealFee", "traceCouponFee", "traceSettleFee").get(0);
            row.addProperty("parkName", parkName(server, text(fee, "parkId")));
            row.addProperty("merchantName", text(server.find("merchants", "id", text(fee, "merchantId")), "merchantName"));
            row.addProperty("traceTime", (time(text(d, "traceEnd")) - time(text(d, "traceBegin"))) / 60000);
            list.add(row);
        }
        return list;
    }

    /** Coupons issued (or used) per month, newest month first. */
    static Object couponTotal(ParkServer server, Map<String, String> form, boolean used) {
        Map<String, Integer> months = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject c : coupons(server, form, used)) {
            months.merge(text(c, used ? "couponUseTime" : "couponStart").substring(0, 7), 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        months.forEach((month, count) -> {
            JsonObject row = new JsonObject();
            row.addProperty("time", month);
            row.addProperty("receiveCount", count);
            list.add(row);
        });
        return wrap("couponList", list);
    }

    /** One page of the coupons issued (or used) in the month couponCtime or the given range, and their number. */
    static Object couponDetail(ParkServer server, Map<String, String> form, boolean used) {
        String month = form.get("couponCtime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : coupons(server, form, used)) {
            if ((month == null || text(c, used ? "couponUseTime" : "couponStart").startsWith(month)) && contains(form.get("carNo"), c, "couponCarNo")) {
                JsonObject type = server.find("couponTypes", "id", text(c, "couponId"));
                JsonObject row = pick(List.of(c), "couponStart", "couponCarNo").get(0);
                row.add("couponName", type.get("couponName"));
                row.addProperty("merchantName", text(server.find("merchants", "id", text(type, "merchantId")), "merchantName"));
                row.addProperty("parkName", parkName(server, text(type, "parkId")));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("receiveCount", list.size());
        data.add("couponList", ParkServer.GSON.toJsonTree(page(list, form)));
        return data;
    }

    /** Issued (or used) coupons by operator, park, merchant, coupon and time range ("yyyy-MM-dd HH:mm[:ss]"). */
    static List<JsonObject> coupons(ParkServer server, Map<String, String> form, boolean used) {
        String from = minutes(form.get("couponStart"));
        String to = minutes(form.get("couponEnd"));
        return rows(server, "merchantCoupons", c -> {
            JsonObject type = server.find("couponTypes", "id", text(c, "couponId"));
            String at = digits(text(c, used ? "couponUseTime" : "couponStart"));
            return !at.isEmpty() && is(form.get("agentId"), type, "agentId") && is(form.get("parkId"), type, "parkId")
                    && is(form.get("merchantId"), type, "merchantId") && is(form.get("couponId"), type, "id")
                    && (from.isEmpty() || at.compareTo(from) >= 0) && (to.isEmpty() || at.compareTo(to) <= 0);
        });
    }

    /** An end user's parkings by park name, plate and entry day (yyyyMMdd), newest first. */
    static List<JsonObject> parkRecords(ParkServer server, Map<String, String> form) {
        List<JsonObject> list = rows(server, "memberTraces", r -> {
            JsonObject trace = r.getAsJsonObject("trace");
            return text(r, "memberId").equals(form.get("memberId")) && contains(form.get("traceParkname"), trace, "traceParkname")
                    && contains(form.get("traceCarno"), trace, "traceCarno") && inDays(text(trace, "traceBegin"), form.get("traceBegin"), form.get("traceEnd"));
        });
        list.sort(Comparator.comparing((JsonObject r) -> text(r.getAsJsonObject("trace"), "traceBegin")).reversed());
        return pick(list, "trace", "deatilList");
    }

    static Object pushSwitch(ParkServer server, String memberId) throws ParkServer.Failure {
        JsonObject user = server.find("endUsers", "memberId", String.valueOf(memberId));
        if (user == null) {
            throw new ParkServer.Failure("用户不存在");
        }
        return wrap("data", pick(List.of(user), "memberSmsStatus").get(0));
    }

    /** The chat groups of the parks the signed-in user belongs to. */
    static Object groups(ParkServer server, String userId) throws ParkServer.Failure {
        if (server.find("users", "userId", String.valueOf(userId)) == null) {
            throw new ParkServer.Failure("用户未登录");
        }
        return wrap("parkImInfoList", pick(rows(server, "imGroups", g -> g.getAsJsonArray("userIds").contains(new com.google.gson.JsonPrimitive(userId))),
                "imGroupId", "parkName"));
    }

    // ---- helpers ----

    static List<JsonObject> rows(ParkServer server, String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Copies of the rows holding only the given fields. */
    static List<JsonObject> pick(List<JsonObject> rows, String... fields) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject row = new JsonObject();
            for (String f : fields) {
                if (r.has(f)) {
                    row.add(f, r.get(f).deepCopy());
                }
            }
            list.add(row);
        }
        return list;
    }

    /** Rows start .. start + length of the list (length 10 when not given). */
    static <T> List<T> page(List<T> list, Map<String, String> form) {
        int start = number(form.get("start"), 0);
        int end = Math.min(list.size(), start + number(form.get("length"), 10));
        return start >= end ? new ArrayList<>() : new ArrayList<>(list.subList(start, end));
    }

    static JsonObject wrap(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, ParkServer.GSON.toJsonTree(value));
        return o;
    }

    static String text(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    /** No filter when want is empty, else the field must equal it. */
    static boolean is(String want, JsonObject row, String field) {
        return want == null || want.isEmpty() || want.equals(text(row, field));
    }

    static boolean contains(String want, JsonObject row, String field) {
        return want == null || want.isEmpty() || text(row, field).contains(want);
    }

    /** A yyyyMMdd... time within the days from / to (yyyyMMdd, either may be empty). */
    static boolean inDays(String time, String from, String to) {
        String day = time.length() >= 8 ? time.substring(0, 8) : time;
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    static String digits(String time) {
        return time == null ? "" : time.replaceAll("\\D", "");
    }

    /** A time's digits down to the minute (yyyyMMddHHmm). */
    static String minutes(String time) {
        String d = digits(time);
        return d.length() > 12 ? d.substring(0, 12) : d;
    }

    static int number(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    static long time(String yyyyMMddHHmmss) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String parkName(ParkServer server, String parkId) {
        return text(server.find("parks", "parkId", parkId), "parkName");
    }
}
