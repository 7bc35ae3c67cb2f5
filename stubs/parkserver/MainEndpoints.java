/*
 * Stand-in park server: the endpoints of the main screen's tabs: dashboard figures, messages and alarms, profile and password.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

class MainEndpoints {

    static void register(ParkServer server) {
        server.route("/agent/getAgentInfo", form -> agentInfo(server, form));
        server.route("/user/info", form -> userInfo(user(server, form)));
        server.route("/user/updateinfo", form -> updateInfo(server, user(server, form), form.get("password")));
        server.route("/message/getMessagePushList", form -> messages(server, user(server, form), form));
        server.route("/park/getParksmsInfo", form -> parkSms(server, form));
    }

    /** The agent's day on the dashboard: today's park takings and member fees (fen), members, toll collectors. */
    static Object agentInfo(ParkServer server, Map<String, String> form) {
        String agentId = form.get("agentId");
        LocalDate today = LocalDate.now();
        List<String> parks = RevenueEndpoints.parks(server, agentId, "");
        List<JsonObject> cards = RevenueEndpoints.cards(server, agentId, "");
        List<JsonObject> tolls = RevenueEndpoints.rows(server, "tolls", t -> parks.contains(RevenueEndpoints.text(t, "tollParkid")));
        JsonObject o = new JsonObject();
        o.addProperty("traceAmt", RevenueEndpoints.sum(RevenueEndpoints.payments(server, parks), "payTime", today, today, RevenueEndpoints::amount));
        o.addProperty("memberAmt", RevenueEndpoints.sum(RevenueEndpoints.paidLogs(server, agentId, ""), "cardLogCtime", today, today,
                l -> l.get("cardAssetsAmt").getAsLong()));
        o.addProperty("memberParkingCount", RevenueEndpoints.memberParking(server, form).size());
        o.addProperty("newMemberCount", cards.stream().filter(c -> RevenueEndpoints.ofType(c, "4")).count());
        o.addProperty("totalMember", cards.size());
        o.addProperty("totalToll", tolls.size());
        o.addProperty("workingTollCount", tolls.stream().filter(t -> !RevenueEndpoints.rows(server, "workLogs",
                w -> RevenueEndpoints.text(w, "workLogTollid").equals(RevenueEndpoints.text(t, "tollNo"))
                        && RevenueEndpoints.empty(RevenueEndpoints.text(w, "workLogLogout"))).isEmpty()).count());
        return o;
    }

    /** The user named in the request header. */
    static JsonObject user(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject user = server.find("users", "userId", String.valueOf(form.get("header.userId")));
        if (user == null) {
            throw new ParkServer.Failure("用户未登录");
        }
        return user;
    }

    static Object userInfo(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("passwordMd5");
        shown.remove("imPassword");
        shown.remove("equipId");
        return shown;
    }

    /** The new password arrives AES-encrypted; its MD5 replaces the stored one. */
    static Object updateInfo(ParkServer server, JsonObject user, String password) throws ParkServer.Failure {
        String plain = password == null ? "" : UserEndpoints.aes(Cipher.DECRYPT_MODE, password);
        if (plain.isEmpty()) {
            throw new ParkServer.Failure("密码不能为空");
        }
        user.addProperty("passwordMd5", UserEndpoints.md5(plain));
        JsonObject shown = (JsonObject) userInfo(user);
        shown.addProperty("parkNum", agentParks(server, user.get("userAgetnid").getAsString()).size());
        return shown;
    }

    /** The user's parks: the one park of a park user, else all parks of the agent. */
    static List<JsonObject> userParks(ParkServer server, JsonObject user) {
        String parkId = user.has("userParkid") ? user.get("userParkid").getAsString() : "";
        List<JsonObject> parks = agentParks(server, user.get("userAgetnid").getAsString());
        if (!parkId.isEmpty()) {
            parks.removeIf(p -> !p.get("parkId").getAsString().equals(parkId));
        }
        return parks;
    }

    static List<JsonObject> agentParks(ParkServer server, String agentId) {
        List<JsonObject> parks = new ArrayList<>();
        for (JsonElement row : server.table("parks")) {
            if (row.getAsJsonObject().get("agentId").getAsString().equals(agentId)) {
                parks.add(row.getAsJsonObject());
            }
        }
        return parks;
    }

    /** Push messages of one type for the user's parks, newest first, one page; photos are served under /oss/. */
    static Object messages(ParkServer server, JsonObject user, Map<String, String> form) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject park : userParks(server, user)) {
            JsonObject agent = server.find("agents", "agentId", park.get("agentId").getAsString());
            for (JsonElement row : server.table("messages")) {
                JsonObject m = row.getAsJsonObject();
                if (m.get("parkId").getAsString().equals(park.get("parkId").getAsString())
                        && m.get("messageType").getAsString().equals(form.get("messageType"))) {
                    JsonObject shown = m.deepCopy();
                    shown.add("agentName", agent.get("agentName"));
                    shown.add("parkName", park.get("parkName"));
                    for (String photo : new String[]{"photopath", "screenpath"}) {
                        if (m.has(photo)) {
                            shown.addProperty(photo, server.url() + "/oss/" + m.get(photo).getAsString());
                        }
                    }
                    rows.add(shown);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> m.get("createTimeReal").getAsString()).reversed());
        return page(rows, form);
    }

    /** Alarm text messages of one park, or of all the agent's parks, newest first, one page. */
    static Object parkSms(ParkServer server, Map<String, String> form) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table("parkSms")) {
            JsonObject sms = row.getAsJsonObject();
            JsonObject park = server.find("parks", "parkId", sms.get("parkId").getAsString());
            if (form.containsKey("parkId") ? sms.get("parkId").getAsString().equals(form.get("parkId"))
                    : park.get("agentId").getAsString().equals(form.get("agentId"))) {
                rows.add(sms);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
        return page(rows, form);
    }

    /** {"data": rows[start, start + length), "recordsTotal": all rows}. */
    static JsonObject page(List<JsonObject> rows, Map<String, String> form) {
        int start = Integer.parseInt(form.getOrDefault("start", "0"));
        int length = Integer.parseInt(form.getOrDefault("length", "10"));
        JsonArray shown = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + length); i++) {
            shown.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", shown);
        data.addProperty("recordsTotal", rows.size());
        return data;
    }
}
