/*
 * Stand-in park server: the endpoints of park overview, revenue, toll collectors and members.
 * Its tables (data/revenue.json) write dates relative to today (see ParkServer.table).
 * Amounts are in fen. Entry/exit records come from traffic.json's traces, gates from service.json.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

class RevenueEndpoints {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Pay flags and their names (the app's DataDictionary); "000" is cash, "0" a coupon, "900" the account balance. */
    static final Map<String, String> PAY_NAMES = new HashMap<>();
    static final String CASH = "000", COUPON = "0", BALANCE = "900";

    static {
        String[] names = {"0", "优惠券", "000", "现金", "050", "一卡通", "100", "银行卡", "200", "微信支付", "300", "自助缴费",
                "400", "支付宝", "500", "农行掌银支付", "600", "银联支付", "800", "会员卡", "900", "账户余额", "1000", "无感支付"};
        for (int i = 0; i < names.length; i += 2) {
            PAY_NAMES.put(names[i], names[i + 1]);
        }
    }

    static void register(ParkServer server) {
        server.route("/park/getIncomeInfo", form -> incomeInfo(server, form));
        server.route("/parkingStatistics/incomeStat", form -> incomeStat(server, form));
        server.route("/memberCar/getMemberIncomeList", form -> memberIncomeStat(server, form));
        server.route("/trace/parkingIncomeDetail", form -> data(incomeDetail(server, form), form));
        server.route("/memberCar/getMemberIncomeDetail", form -> data(memberIncomeDetail(server, form), form));
        server.route("/toll/findList", form -> tolls(server, form));
        server.route("/trace/getTollTraceList", form -> tollTraces(server, form));
        server.route("/memberCar/getParkMemberInfoCount", form -> memberCount(server, form));
        server.route("/memberCar/getParkMemberInfoList", form -> memberList(server, form));
        server.route("/memberCar/getMemberParkingList", form -> data(memberParking(server, form), form));
        server.route("/memberCar/getCardParkInfoByCarno", form -> cardInfo(server, form));
        server.route("/memberCar/getCardParkInfoList", form -> cardLogsByCarno(server, form.get("carno")));
        server.route("/memberCar/getMemberParkingDetail", form -> cardPayDetail(server, form.get("cardId")));
        server.route("/memberCar/checkCardNo", form -> checkCardNo(server, form));
        server.route("/memberCar/getParkCardList", form -> cardPlans(server, form));
        server.route("/memberCar/insertCardPark", form -> insertCard(server, form));
        server.route("/memberCar/delayCardPark", form -> renewCard(server, form));
        server.route("/agent/getAgentList", form -> agents(server));
        server.route("/park/overview", form -> overview(server, form));
    }

    // ----------------------------------------------------------------- revenue

    /** Today's, this week's (Monday to Sunday), this month's and this year's park takings or paid member fees. */
    static Object incomeInfo(ParkServer server, Map<String, String> form) {
        boolean member = "member".equals(form.get("type"));
        List<JsonObject> rows = member ? paidLogs(server, form.get("agentId"), form.get("parkId"))
                : payments(server, parks(server, form.get("agentId"), form.get("parkId")));
        String field = member ? "cardLogCtime" : "payTime";
        ToLongFunction<JsonObject> amount = member ? l -> l.get("cardAssetsAmt").getAsLong() : RevenueEndpoints::amount;
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("dayIncome", sum(rows, field, today, today, amount));
        o.addProperty("weekIncome", sum(rows, field, monday, monday.plusDays(6), amount));
        o.addProperty("monthIncome", sum(rows, field, today.withDayOfMonth(1), today, amount));
        o.addProperty("yearIncome", sum(rows, field, today.withDayOfYear(1), today, amount));
        return o;
    }

    /** Park takings of a date range by hour (h), day (d) or month (m), and by pay flag. */
    static Object incomeStat(ParkServer server, Map<String, String> form) {
        String type = form.get("statType");
        List<JsonObject> rows = inRange(payments(server, parks(server, form.get("agentId"), form.get("parkId"))),
                "payTime", form.get("startTime"), form.get("endTime"));
        Map<String, Long> columns = new TreeMap<>();
        Map<String, Long> flags = new TreeMap<>();
        for (JsonObject p : rows) {
            columns.merge(text(p, "payTime").substring(0, "h".equals(type) ? 10 : "m".equals(type) ? 6 : 8), amount(p), Long::sum);
            for (JsonElement part : p.getAsJsonArray("parts")) {
                flags.merge(text(part.getAsJsonObject(), "payFlag"), part.getAsJsonObject().get("amount").getAsLong(), Long::sum);
            }
        }
        JsonArray column = new JsonArray();
        for (Map.Entry<String, Long> e : columns.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("h".equals(type) ? "hour" : "occurDate", e.getKey());
            c.addProperty("h".equals(type) ? "totalActualAccount" : "totalIncome", e.getValue());
            column.add(c);
        }
        JsonArray pie = new JsonArray();
        for (Map.Entry<String, Long> e : flags.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("payType", e.getKey());
            s.addProperty("remark", PAY_NAMES.getOrDefault(e.getKey(), e.getKey()));
            s.addProperty("money", e.getValue());
            pie.add(s);
        }
        JsonObject columnData = new JsonObject();
        columnData.addProperty("statType", type);
        columnData.add("data", column);
        JsonObject pieData = new JsonObject();
        pieData.add("payTypeAndMoney", pie);
        JsonObject o = new JsonObject();
        o.add("columnData", columnData);
        o.add("pieData", pieData);
        return o;
    }

    /** Paid member fees of a date range: new members against renewals, and by hour (HH), day or month (MM). */
    static Object memberIncomeStat(ParkServer server, Map<String, String> form) {
        String type = form.get("type");
        List<JsonObject> logs = inRange(paidLogs(server, form.get("agentId"), form.get("parkId")),
                "cardLogCtime", form.get("beginDate"), form.get("endDate"));
        long first = 0, renew = 0;
        Map<String, Long> columns = new TreeMap<>();
        for (JsonObject l : logs) {
            long amt = l.get("cardAssetsAmt").getAsLong();
            if ("0".equals(text(l, "cardIsFirst"))) {
                first += amt;
            } else {
                renew += amt;
            }
            String time = text(l, "cardLogCtime");
            columns.merge("h".equals(type) ? time.substring(8, 10) : "m".equals(type) ? time.substring(4, 6) : time.substring(0, 8), amt, Long::sum);
        }
        JsonObject sums = new JsonObject();
        sums.addProperty("newMemberIncomeSum", first);
        sums.addProperty("oldMemberIncomeSum", renew);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : columns.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("inComeTime", e.getKey());
            c.addProperty("money", e.getValue());
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("newAndOldMemberData", sums);
        o.add("memberIncomeListData", list);
        return o;
    }

    /** The paid parking records of a date range, newest first, each with its payment parts. */
    static List<JsonObject> incomeDetail(ParkServer server, Map<String, String> form) {
        String flag = form.get("tracePayflag");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : newestFirst(inRange(payments(server, parks(server, form.get("agentId"), form.get("tracePark"))),
                "payTime", form.get("traceParkbegin"), form.get("traceParkend")), "payTime")) {
            JsonArray detail = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("parts")) {
                JsonObject d = new JsonObject();
                d.addProperty("traceIndex2", text(p, "payId"));
                d.addProperty("tracePayflag", text(e.getAsJsonObject(), "payFlag"));
                d.addProperty("traceAmt", e.getAsJsonObject().get("amount").getAsLong());
                d.addProperty("tracePayTime", text(p, "payTime"));
                detail.add(d);
            }
            if (!empty(flag) && detail.asList().stream().noneMatch(d -> flag.equals(text(d.getAsJsonObject(), "tracePayflag")))) {
                continue;
            }
            JsonObject trace = trace(server, p);
            JsonObject row = trace.deepCopy();
            row.addProperty("joinTracePayFlag", text(detail.get(0).getAsJsonObject(), "tracePayflag"));
            row.add("dayTracePark", trace);
            row.add("detail", detail);
            list.add(row);
        }
        return list;
    }

    /** The paid member fees of a date range, newest first; isFirst "0" keeps new members, "1" renewals. */
    static List<JsonObject> memberIncomeDetail(ParkServer server, Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : newestFirst(inRange(paidLogs(server, form.get("agentId"), form.get("parkId")),
                "cardLogCtime", form.get("beginDate"), form.get("endDate")), "cardLogCtime")) {
            if (!empty(form.get("isFirst")) && !form.get("isFirst").equals(text(l, "cardIsFirst"))) {
                continue;
            }
            JsonObject card = card(server, text(l, "cardId"));
            JsonObject row = new JsonObject();
            for (String f : new String[] {"cardLogCtime", "cardIsFirst", "cardPayType", "cardExpdate", "cardAssetsAmt"}) {
                row.add(f, l.get(f));
            }
            row.addProperty("carNo", text(card, "cardNo"));
            row.addProperty("parkName", parkName(server, text(card, "cardParkid")));
            row.addProperty("agentCompany", agentName(server, text(card, "agentId")));
            row.addProperty("areaName", areaName(server, text(card, "cardAreaid")));
            list.add(row);
        }
        return list;
    }

    // ----------------------------------------------------------------- toll collectors

    /** Collectors now on duty (workingList) and the day's totals per collector, or per shift for "batch" (hisWorkList). */
    static Object tolls(ParkServer server, Map<String, String> form) {
        List<String> parks = parks(server, form.get("agentId"), form.get("parkId"));
        String day = digits(form.get("beginDate"));
        JsonArray working = new JsonArray();
        JsonArray history = new JsonArray();
        for (JsonObject toll : rows(server, "tolls", t -> parks.contains(text(t, "tollParkid")))) {
            String tollNo = text(toll, "tollNo");
            List<JsonObject> shifts = rows(server, "workLogs", w -> tollNo.equals(text(w, "workLogTollid")));
            boolean onDuty = shifts.stream().anyMatch(w -> empty(text(w, "workLogLogout")));
            for (JsonObject shift : shifts) {
                if (empty(text(shift, "workLogLogout"))) {
                    working.add(tollRow(server, toll, shift, onDuty, paymentsOf(server, p -> text(shift, "workLogId").equals(text(p, "workLogId")))));
                }
            }
            List<JsonObject> dayShifts = new ArrayList<>(shifts);
            dayShifts.removeIf(w -> !text(w, "workLogLogin").startsWith(day));
            if ("batch".equals(form.get("statisticType"))) {
                for (JsonObject shift : dayShifts) {
                    history.add(tollRow(server, toll, shift, onDuty, paymentsOf(server, p -> text(shift, "workLogId").equals(text(p, "workLogId")))));
                }
            } else if (!dayShifts.isEmpty()) {
                dayShifts.sort(Comparator.comparing(w -> text(w, "workLogLogin")));
                JsonObject shift = dayShifts.get(0).deepCopy();
                shift.addProperty("workLogLogout", text(dayShifts.get(dayShifts.size() - 1), "workLogLogout"));
                history.add(tollRow(server, toll, shift, onDuty,
                        paymentsOf(server, p -> tollNo.equals(text(p, "tollNo")) && text(p, "payTime").startsWith(day))));
            }
        }
        JsonObject o = new JsonObject();
        o.add("workingList", working);
        o.add("hisWorkList", history);
        return o;
    }

    static JsonObject tollRow(ParkServer server, JsonObject toll, JsonObject shift, boolean onDuty, List<JsonObject> payments) {
        JsonObject log = shift.deepCopy();
        log.addProperty("parkName", parkName(server, text(shift, "workLogParkid")));
        log.addProperty("tollName", text(toll, "tollName"));
        JsonObject t = toll.deepCopy();
        t.addProperty("working", onDuty);
        t.addProperty("totalAccount", payments.stream().mapToLong(RevenueEndpoints::amount).sum());
        t.addProperty("excCount", payments.stream().filter(p -> p.has("exception") && p.get("exception").getAsBoolean()).count());
        JsonObject row = new JsonObject();
        row.add("workLog", log);
        row.add("toll", t);
        return row;
    }

    /** One collector's payments of a day ("date") or of a shift ("batch"), newest first, with their total beside "data". */
    static Object tollTraces(ParkServer server, Map<String, String> form) {
        String tollNo = form.get("tollNo");
        String day = digits(form.get("beginDate"));
        List<JsonObject> payments = newestFirst("batch".equals(form.get("statisticType"))
                ? paymentsOf(server, p -> text(p, "workLogId").equals(form.get("workLogId")))
                : paymentsOf(server, p -> text(p, "tollNo").equals(tollNo) && text(p, "payTime").startsWith(day)), "payTime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : payments) {
            JsonObject row = trace(server, p);
            row.addProperty("joinTracePayFlag", text(p.getAsJsonArray("parts").get(0).getAsJsonObject(), "payFlag"));
            row.addProperty("areaName", areaName(server, text(p, "areaId")));
            list.add(row);
        }
        return new ParkServer.Reply(data(list, form))
                .with("totalMoney", payments.stream().mapToLong(RevenueEndpoints::amount).sum());
    }

    // ----------------------------------------------------------------- members

    /** Member counts of a park (or of the agent): all, new this month, valid, expired, expiring within 7 days, now parked. */
    static Object memberCount(ParkServer server, Map<String, String> form) {
        List<JsonObject> cards = cards(server, form.get("agentId"), form.get("parkId"));
        JsonObject o = new JsonObject();
        o.addProperty("totalMemberCount", cards.size() + "");
        for (String[] f : new String[][] {{"newMemberCount", "4"}, {"notExpireMemberCount", "2"}, {"expireMemberCount", "1"}, {"aboutExpireMemberCount", "3"}}) {
            o.addProperty(f[0], cards.stream().filter(c -> ofType(c, f[1])).count() + "");
        }
        o.addProperty("memberParkingCount", memberParking(server, form).size() + "");
        return o;
    }

    /** Members filtered by memberType ("" all, 1 expired, 2 valid, 3 expiring, 4 new this month) and a plate fragment. */
    static Object memberList(ParkServer server, Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : newestFirst(cards(server, form.get("agentId"), form.get("parkId")), "cardCtime")) {
            if (ofType(c, form.get("memberType")) && (empty(form.get("keyWord")) || text(c, "cardNo").contains(form.get("keyWord")))) {
                JsonObject row = c.deepCopy();
                row.addProperty("joinParkName", parkName(server, text(c, "cardParkid")));
                row.addProperty("joinAreaName", areaName(server, text(c, "cardAreaid")));
                list.add(row);
            }
        }
        JsonObject pageList = new JsonObject();
        pageList.addProperty("recordsTotal", list.size() + "");
        pageList.add("data", ParkServer.GSON.toJsonTree(page(list, form)));
        JsonObject o = new JsonObject();
        o.add("pageList", pageList);
        return o;
    }

    static boolean ofType(JsonObject card, String type) {
        String today = LocalDate.now().format(DAY);
        String exp = text(card, "cardExpdate");
        switch (type == null ? "" : type) {
            case "1":
                return exp.compareTo(today) < 0;
            case "2":
                return exp.compareTo(today) >= 0;
            case "3":
                return exp.compareTo(today) >= 0 && exp.compareTo(LocalDate.now().plusDays(7).format(DAY)) <= 0;
            case "4":
                return text(card, "cardCtime").compareTo(LocalDate.now().withDayOfMonth(1).format(DAY)) >= 0;
            default:
                return true;
        }
    }

    /** Members' cars now in the park(s): traces without an exit whose plate is on a card. */
    static List<JsonObject> memberParking(ParkServer server, Map<String, String> form) {
        List<String> parks = parks(server, form.get("agentId"), form.get("parkId"));
        List<JsonObject> cards = cards(server, form.get("agentId"), "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : newestFirst(rows(server, "traces", t -> parks.contains(text(t, "parkId")) && empty(text(t, "traceEnd"))), "traceBegin")) {
            JsonObject card = cards.stream().filter(c -> plates(c).contains(text(t, "traceCarno"))).findFirst().orElse(null);
            if (card != null) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"traceCarno", "traceBegin"}) {
                    row.add(f, t.get(f));
                }
                for (String f : new String[] {"cardName", "cardPhone", "cardExpdate", "cardType"}) {
                    row.add(f, card.get(f));
                }
                row.addProperty("traceParkid", text(t, "parkId"));
                row.addProperty("traceParkname", parkName(server, text(t, "parkId")));
                row.addProperty("traceCardId", text(card, "cardId"));
                row.addProperty("areaName", areaName(server, text(t, "traceArea")));
                row.addProperty("parkTimeStr", duration(text(t, "traceBegin"), LocalDateTime.now().format(TIME)));
                list.add(row);
            }
        }
        return list;
    }

    /** A member (by card id, else by plate) and its payment history, newest first. */
    static Object cardInfo(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject card = empty(form.get("cardId")) ? null : card(server, form.get("cardId"));
        if (card == null) {
            card = cards(server, form.get("agentId"), "").stream().filter(c -> plates(c).contains(form.get("carno"))).findFirst().orElse(null);
        }
        if (card == null) {
            throw new ParkServer.Failure("未找到该会员");
        }
        String cardId = text(card, "cardId");
        JsonArray logs = new JsonArray();
        for (JsonObject l : newestFirst(rows(server, "cardLogs", l -> cardId.equals(text(l, "cardId"))), "cardLogCtime")) {
            JsonObject row = new JsonObject();
            row.add("cardLogCtime", l.get("cardLogCtime"));
            row.addProperty("cardTime", show(text(l, "cardBegindate")) + "至" + show(text(l, "cardExpdate")));
            row.add("cardAssetsAmt", l.get("cardAssetsAmt"));
            row.addProperty("agentId", text(card, "agentId"));
            row.addProperty("agentCompany", agentName(server, text(card, "agentId")));
            logs.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("cardPark", card);
        o.add("cardLogList", logs);
        return o;
    }

    static Object cardLogsByCarno(ParkServer server, String carno) {
        JsonArray list = new JsonArray();
        for (JsonObject l : rows(server, "cardLogs", l -> plates(card(server, text(l, "cardId"))).contains(carno))) {
            JsonObject row = new JsonObject();
            row.add("pclAddtime", l.get("cardLogCtime"));
            row.add("joinExpdate", l.get("cardExpdate"));
            list.add(row);
        }
        return list;
    }

    /** A card with its latest payment; an unpaid one carries the code the member scans to pay. */
    static Object cardPayDetail(ParkServer server, String cardId) throws ParkServer.Failure {
        JsonObject card = card(server, cardId);
        if (card == null) {
            throw new ParkServer.Failure("未找到该会员");
        }
        JsonObject log = newestFirst(rows(server, "cardLogs", l -> cardId.equals(text(l, "cardId"))), "cardLogCtime").get(0);
        JsonObject o = new JsonObject();
        o.addProperty("carNo", text(card, "cardNo"));
        o.addProperty("cardParkName", parkName(server, text(card, "cardParkid")));
        o.addProperty("cardAgentName", agentName(server, text(card, "agentId")));
        o.addProperty("beginDate", text(log, "cardBegindate"));
        o.addProperty("endDate", text(log, "cardExpdate"));
        o.addProperty("cardFlag", text(card, "cardFlag"));
        o.addProperty("cardType", text(card, "cardType"));
        o.addProperty("pcCardType", text(card, "cardStaggerType"));
        o.add("price", log.get("cardAssetsAmt"));
        if (!log.get("paid").getAsBoolean()) {
            o.addProperty("payQrCode", text(log, "payQrCode"));
        }
        o.add("cardChangeLog", log);
        return o;
    }

    /** A plate (or one of the extra plates) already on a card of the agent answers statusCode 0, which the app asks to confirm. */
    static Object checkCardNo(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        String carno = form.get("carno");
        if (empty(carno)) {
            throw new ParkServer.Failure("车牌号不能为空").with("statusCode", 1);
        }
        String used = usedPlate(server, form.get("agentId"), carno, form.get("carChild"));
        if (used != null) {
            throw new ParkServer.Failure("车牌" + used + "已办理会员，是否继续办理？").with("statusCode", 0);
        }
        return new JsonObject();
    }

    static String usedPlate(ParkServer server, String agentId, String carno, String carChild) {
        List<String> wanted = new ArrayList<>(List.of((carno + "," + (carChild == null ? "" : carChild)).split(",")));
        wanted.removeIf(String::isEmpty);
        for (JsonObject c : cards(server, agentId, "")) {
            for (String plate : wanted) {
                if (plates(c).contains(plate)) {
                    return plate;
                }
            }
        }
        return null;
    }

    /** The card plans of a park, or the agent-wide plans when no park is given. */
    static Object cardPlans(ParkServer server, Map<String, String> form) {
        String parkId = form.get("parkId");
        String agentId = empty(parkId) ? form.get("agentId") : "";
        JsonArray list = new JsonArray();
        for (JsonObject plan : rows(server, "parkCards", p -> (empty(parkId) ? text(p, "pcParkid").isEmpty() && text(p, "agentId").equals(agentId)
                : parkId.equals(text(p, "pcParkid"))) && (empty(form.get("pcCardType")) || form.get("pcCardType").equals(text(p, "pcCardType"))))) {
            JsonObject row = plan.deepCopy();
            row.remove("agentId");
            row.remove("pcParkid");
            if (!empty(text(plan, "pcAreaid"))) {
                row.addProperty("joinAreaName", areaName(server, text(plan, "pcAreaid")));
            }
            list.add(row);
        }
        return list;
    }

    /** Enrols a member: a new card and its first payment (paid at once in cash, else awaiting the member's scan). */
    static Object insertCard(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        String carno = form.get("carno");
        if (empty(carno) || empty(form.get("memberName")) || empty(form.get("memberPhone"))) {
            throw new ParkServer.Failure("车牌号、姓名和手机号不能为空");
        }
        if (usedPlate(server, form.get("agentId"), carno, form.get("carChild")) != null && !"1".equals(form.get("executeStatus"))) {
            throw new ParkServer.Failure("车牌" + carno + "已办理会员");
        }
        String parkId = form.getOrDefault("parkId", "");
        String areaId = form.getOrDefault("areaId", "");
        JsonObject card = new JsonObject();
        card.addProperty("cardId", String.format("C%03d", 1 + server.table("cards").size()));
        card.addProperty("agentId", form.get("agentId"));
        card.addProperty("cardParkid", parkId);
        card.addProperty("cardAreaid", areaId);
        card.addProperty("cardNo", empty(form.get("carChild")) ? carno : carno + "," + form.get("carChild"));
        card.addProperty("cardName", form.get("memberName"));
        card.addProperty("cardPhone", form.get("memberPhone"));
        card.addProperty("cardType", parkId.isEmpty() ? 1 : areaId.isEmpty() ? 2 : 3);
        card.addProperty("carType", form.get("carType"));
        card.addProperty("carSeatNumber", form.get("carSeatNumber"));
        card.addProperty("cardStaggerType", form.get("pcCardType"));
        card.addProperty("cardCtime", LocalDateTime.now().format(TIME));
        JsonObject log = pay(server, card, form, true);
        server.table("cards").add(card);
        return payAnswer(log);
    }

    /** Renews a card from startDate with a plan or a custom end date and amount. */
    static Object renewCard(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject card = card(server, form.get("cardId"));
        if (card == null) {
            throw new ParkServer.Failure("未找到该会员");
        }
        return payAnswer(pay(server, card, form, false));
    }

    /**
     * Records a card payment and sets the card's dates. A custom term (pcTypeInput "1") runs from inputBegindate
     * (else startDate) to inputEnddate for pcIdInput fen; a plan runs its pcMonth months from startDate for its price.
     */
    static JsonObject pay(ParkServer server, JsonObject card, Map<String, String> form, boolean first) throws ParkServer.Failure {
        String begin = digits(empty(form.get("inputBegindate")) ? form.get("startDate") : form.get("inputBegindate"));
        String end;
        long amount;
        JsonObject plan = empty(form.get("pcid")) ? null : rows(server, "parkCards", p -> text(p, "pcId").equals(form.get("pcid")))
                .stream().findFirst().orElse(null);
        try {
            if ("1".equals(form.get("pcTypeInput")) || plan == null) {
                end = digits(form.get("inputEnddate"));
                amount = Long.parseLong(form.get("pcIdInput"));
                LocalDate.parse(end, DAY);
            } else {
                end = LocalDate.parse(begin, DAY).plusMonths(Long.parseLong(text(plan, "pcMonth"))).format(DAY);
                amount = Long.parseLong(text(plan, "pcPrice"));
            }
        } catch (RuntimeException e) {
            throw new ParkServer.Failure("请填写正确的到期日期和金额");
        }
        if (end.compareTo(begin) <= 0) {
            throw new ParkServer.Failure("到期日期应晚于开始日期");
        }
        String payType = empty(form.get("cardPayType")) ? CASH : form.get("cardPayType");
        String logId = String.format("L%03d", 1 + server.table("cardLogs").size());
        JsonObject log = new JsonObject();
        log.addProperty("cardLogId", logId);
        log.addProperty("cardId", text(card, "cardId"));
        log.addProperty("cardLogCtime", LocalDateTime.now().format(TIME));
        log.addProperty("cardBegindate", begin);
        log.addProperty("cardExpdate", end);
        log.addProperty("cardAssetsAmt", amount);
        log.addProperty("cardIsFirst", first ? "0" : "1");
        log.addProperty("cardPayType", payType);
        log.addProperty("paid", CASH.equals(payType));
        if (!CASH.equals(payType)) {
            log.addProperty("payQrCode", "PAY-" + logId);
        }
        server.table("cardLogs").add(log);
        if (first) {
            card.addProperty("cardBegindate", begin);
        }
        card.addProperty("cardExpdate", end);
        card.addProperty("cardFlag", CASH.equals(payType) ? "1" : "3");
        return log;
    }

    static Object payAnswer(JsonObject log) {
        JsonObject o = new JsonObject();
        o.add("cardLogId", log.get("cardLogId"));
        if (log.has("payQrCode")) {
            o.add("payQrCode", log.get("payQrCode"));
        }
        return new ParkServer.Reply(o).message(log.get("paid").getAsBoolean() ? "办理成功" : "请会员扫码支付");
    }

    static Object agents(ParkServer server) {
        JsonArray list = new JsonArray();
        for (JsonObject a : rows(server, "agents", a -> true)) {
            JsonObject row = new JsonObject();
            row.add("agentId", a.get("agentId"));
            row.add("agentCompany", a.get("agentName"));
            row.add("agentTel", a.get("agentPhone"));
            list.add(row);
        }
        return list;
    }

    // ----------------------------------------------------------------- park overview

    /** One park today: takings by kind, members, collectors, gates, entries and exits, occupancy. */
    static Object overview(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        String parkId = form.get("parkId");
        JsonObject park = server.find("parks", "parkId", String.valueOf(parkId));
        if (park == null) {
            throw new ParkServer.Failure("停车场不存在");
        }
        List<String> parks = List.of(parkId);
        LocalDate today = LocalDate.now();
        String day = today.format(DAY);
        List<JsonObject> payments = inRange(payments(server, parks), "payTime", day, day);
        List<JsonObject> cards = cards(server, text(park, "agentId"), parkId);
        List<JsonObject> traces = rows(server, "traces", t -> parkId.equals(text(t, "parkId")));
        List<JsonObject> tolls = rows(server, "tolls", t -> parkId.equals(text(t, "tollParkid")));
        List<JsonObject> gates = rows(server, "gates", g -> parkId.equals(text(g, "gateParkid")));
        List<String> memberPlates = new ArrayList<>();
        cards(server, text(park, "agentId"), "").forEach(c -> memberPlates.addAll(plates(c)));
        JsonObject o = new JsonObject();
        o.addProperty("dayIncome", payments.stream().mapToLong(RevenueEndpoints::amount).sum());
        o.addProperty("dayMemberIncome", sum(paidLogs(server, text(park, "agentId"), parkId), "cardLogCtime", today, today, l -> l.get("cardAssetsAmt").getAsLong()));
        o.addProperty("dayMemberCarNum", memberParking(server, form).size());
        o.addProperty("increaseMemberNum", cards.stream().filter(c -> ofType(c, "4")).count());
        o.addProperty("totalMemberNum", cards.size());
        o.addProperty("wokingTollNum", tolls.stream().filter(t -> !rows(server, "workLogs",
                w -> text(w, "workLogTollid").equals(text(t, "tollNo")) && empty(text(w, "workLogLogout"))).isEmpty()).count());
        o.addProperty("totalTollNum", tolls.size());
        o.addProperty("workingParkGateNum", gates.stream().filter(g -> "1".equals(text(g, "gateOnline"))).count());
        o.addProperty("parkGateTotalNum", gates.size());
        o.addProperty("dayInNum", traces.stream().filter(t -> text(t, "traceBegin").startsWith(day)).count());
        o.addProperty("dayOutNum", traces.stream().filter(t -> text(t, "traceEnd").startsWith(day)).count());
        o.addProperty("capacity", park.get("parkSpaceNum").getAsInt());
        o.addProperty("usedNum", traces.stream().filter(t -> empty(text(t, "traceEnd"))).count());
        o.addProperty("exceptionNum", traces.stream().filter(t -> text(t, "traceEnd").startsWith(day) && !"00".equals(text(t, "traceOutoperate"))).count());
        o.addProperty("memberNum", traces.stream().filter(t -> text(t, "traceBegin").startsWith(day) && memberPlates.contains(text(t, "traceCarno"))).count());
        o.addProperty("tempNum", traces.stream().filter(t -> text(t, "traceBegin").startsWith(day) && !memberPlates.contains(text(t, "traceCarno"))).count());
        Map<String, long[]> kinds = new HashMap<>();
        for (JsonObject p : payments) {
            for (JsonElement e : p.getAsJsonArray("parts")) {
                String flag = text(e.getAsJsonObject(), "payFlag");
                String kind = CASH.equals(flag) ? "cashIncome" : COUPON.equals(flag) ? "coupon" : BALANCE.equals(flag) ? "balaceIncome" : "epayIncome";
                long[] k = kinds.computeIfAbsent(kind, x -> new long[2]);
                k[0]++;
                k[1] += e.getAsJsonObject().get("amount").getAsLong();
            }
        }
        JsonArray moneyAndNum = new JsonArray();
        for (String[] kind : new String[][] {{"cashIncome", "现金"}, {"epayIncome", "电子支付"}, {"balaceIncome", "余额支付"}, {"coupon", "优惠券"}}) {
            long[] k = kinds.getOrDefault(kind[0], new long[2]);
            o.addProperty(kind[0].equals("coupon") ? "couponNum" : kind[0] + "Num", k[0]);
            o.addProperty(kind[0], k[1]);
            JsonObject m = new JsonObject();
            m.addProperty("remark", kind[1]);
            m.addProperty("num", k[0]);
            m.addProperty("money", k[1]);
            moneyAndNum.add(m);
        }
        o.add("moneyAndNum", moneyAndNum);
        return o;
    }

    // ----------------------------------------------------------------- helpers

    /** A table's rows that pass the test. */
    static List<JsonObject> rows(ParkServer server, String table, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (keep.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The given park, or every park of the agent when none is given. */
    static List<String> parks(ParkServer server, String agentId, String parkId) {
        List<String> list = new ArrayList<>();
        for (JsonObject p : rows(server, "parks", p -> empty(parkId) ? text(p, "agentId").equals(agentId) : text(p, "parkId").equals(parkId))) {
            list.add(text(p, "parkId"));
        }
        return list;
    }

    static List<JsonObject> payments(ParkServer server, List<String> parks) {
        return paymentsOf(server, p -> parks.contains(text(p, "parkId")));
    }

    static List<JsonObject> paymentsOf(ParkServer server, Predicate<JsonObject> keep) {
        return rows(server, "payments", keep);
    }

    /** Paid payments of the agent's cards, or of one park's cards (an agent-wide card belongs to no single park). */
    static List<JsonObject> paidLogs(ParkServer server, String agentId, String parkId) {
        List<String> cards = new ArrayList<>();
        cards(server, agentId, parkId).forEach(c -> cards.add(text(c, "cardId")));
        return rows(server, "cardLogs", l -> l.get("paid").getAsBoolean() && cards.contains(text(l, "cardId")));
    }

    /** The agent's cards, or those of one park. */
    static List<JsonObject> cards(ParkServer server, String agentId, String parkId) {
        return rows(server, "cards", c -> empty(parkId) ? text(c, "agentId").equals(agentId) : parkId.equals(text(c, "cardParkid")));
    }

    static JsonObject card(ParkServer server, String cardId) {
        return rows(server, "cards", c -> text(c, "cardId").equals(cardId)).stream().findFirst().orElse(null);
    }

    static List<String> plates(JsonObject card) {
        return card == null ? List.of() : List.of(text(card, "cardNo").split(","));
    }

    static long amount(JsonObject payment) {
        long sum = 0;
        for (JsonElement e : payment.getAsJsonArray("parts")) {
            sum += e.getAsJsonObject().get("amount").getAsLong();
        }
        return sum;
    }

    static long sum(List<JsonObject> rows, String field, LocalDate from, LocalDate to, ToLongFunction<JsonObject> amount) {
        return inRange(rows, field, from.format(DAY), to.format(DAY)).stream().mapToLong(amount).sum();
    }

    /** Rows whose time field falls on a day from begin to end (yyyyMMdd, other characters ignored), both included. */
    static List<JsonObject> inRange(List<JsonObject> rows, String field, String begin, String end) {
        String from = digits(begin), to = digits(end);
        List<JsonObject> list = new ArrayList<>(rows);
        list.removeIf(r -> text(r, field).length() < 8 || text(r, field).substring(0, 8).compareTo(from) < 0 || text(r, field).substring(0, 8).compareTo(to) > 0);
        return list;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort(Comparator.comparing((JsonObject r) -> text(r, field)).reversed());
        return list;
    }

    /** A payment as a parking record: plate, in/out times, minutes parked, amount and park. */
    static JsonObject trace(ParkServer server, JsonObject payment) {
        JsonObject t = new JsonObject();
        t.add("traceIndex2", payment.get("payId"));
        t.addProperty("traceParkid", text(payment, "parkId"));
        t.addProperty("traceParkname", parkName(server, text(payment, "parkId")));
        t.add("traceCarno", payment.get("carNo"));
        t.add("traceBegin", payment.get("inTime"));
        t.add("traceEnd", payment.get("outTime"));
        t.addProperty("traceTime", minutes(text(payment, "inTime"), text(payment, "outTime")) + "");
        t.addProperty("traceParkamt", amount(payment));
        t.addProperty("parkTimeStr", duration(text(payment, "inTime"), text(payment, "outTime")));
        return t;
    }

    static long minutes(String from, String to) {
        return ChronoUnit.MINUTES.between(LocalDateTime.parse(from, TIME), LocalDateTime.parse(to, TIME));
    }

    static String duration(String from, String to) {
        long m = minutes(from, to);
        return (m >= 1440 ? m / 1440 + "天" : "") + (m >= 60 ? m % 1440 / 60 + "小时" : "") + m % 60 + "分钟";
    }

    static String parkName(ParkServer server, String parkId) {
        JsonObject p = empty(parkId) ? null : server.find("parks", "parkId", parkId);
        return p == null ? "全部停车场" : text(p, "parkName");
    }

    static String agentName(ParkServer server, String agentId) {
        JsonObject a = server.find("agents", "agentId", String.valueOf(agentId));
        return a == null ? "" : text(a, "agentName");
    }

    static String areaName(ParkServer server, String areaId) {
        JsonObject a = empty(areaId) ? null : server.find("areas", "areaId", areaId);
        return a == null ? "" : text(a, "areaName");
    }

    /** yyyyMMdd shown as yyyy-MM-dd. */
    static String show(String day) {
        return day.length() < 8 ? day : day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
    }

    /** One page (start, length) of the rows under "data", with the count of all rows. */
    static Object data(List<JsonObject> list, Map<String, String> form) {
        JsonObject o = new JsonObject();
        o.add("data", ParkServer.GSON.toJsonTree(page(list, form)));
        o.addProperty("recordsTotal", list.size());
        return o;
    }

    static List<JsonObject> page(List<JsonObject> list, Map<String, String> form) {
        int start = digits(form.get("start")).isEmpty() ? 0 : Integer.parseInt(digits(form.get("start")));
        int length = digits(form.get("length")).isEmpty() ? 10 : Integer.parseInt(digits(form.get("length")));
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + length, list.size())));
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
