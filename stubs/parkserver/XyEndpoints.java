/*
 * Stand-in park server: the endpoints of vehicle and visitor requests of the second home screen,
 * and the app version check.
 */
package parkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers five form handlers that read and change the server's in-memory carRecords and versions
 * tables. list filters records by type, by status and by the person field that listType selects,
 * sorts them by creation time with the newest first, and returns the page given by start and
 * length. add and updateStatus look up the user named in the header and throw ParkServer.Failure
 * on incomplete input or a status change that is not allowed. notices turns gate times into at
 * most ten dated entries. newVersion returns the entry with the highest version number for the
 * given app and channel.
 */
class XyEndpoints {

    /** Which person a list's userId names: the applicant, the approver or the visitor. */
    private static final Map<String, String> USER_FIELD =
            Map.of("useCar", "recordCuser", "approval", "recordApprovalUserid", "visitor", "recordUserid");

    static void register(ParkServer server) {
        server.route("/carRecord/list", form -> list(server, form));
        server.route("/carRecord/add", form -> add(server, form));
        server.route("/carRecord/updateStatus", form -> updateStatus(server, form));
        server.route("/carRecord/notice", form -> notices(server));
        server.route("/version/newversion", form -> newVersion(server, form));
    }

    /** Records of one type, of the given statuses (comma list, empty: all) and person, newest first, one page. */
    static Object list(ParkServer server, Map<String, String> form) {
        String field = USER_FIELD.get(form.get("listType"));
        String userId = form.get("userId");
        String type = form.getOrDefault("recordType", "");
        List<String> statuses = Arrays.asList(form.getOrDefault("recordApprovalStatus", "").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("carRecords")) {
            JsonObject r = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(r.get("recordType").getAsString()))
                    && (statuses.get(0).isEmpty() || statuses.contains(r.get("recordApprovalStatus").getAsString()))
                    && (userId == null || field == null || r.has(field) && userId.equals(r.get(field).getAsString()))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("recordCtimeView").getAsString()).reversed());
        int start = Integer.parseInt(form.getOrDefault("start", "0"));
        int length = Integer.parseInt(form.getOrDefault("length", "10"));
        return rows.subList(Math.min(start, rows.size()), Math.min(start + length, rows.size()));
    }

    /** A vehicle request of the user in the header, pending approval. */
    static Object add(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject user = server.find("users", "userId", String.valueOf(form.get("header.userId")));
        if (user == null) {
            throw new ParkServer.Failure("用户未登录");
        }
        for (String f : new String[]{"recordCarno", "recordStarttime", "recordEndtime", "recordDriver", "recordReason"}) {
            if (form.getOrDefault(f, "").isEmpty()) {
                throw new ParkServer.Failure("申请信息不完整");
            }
        }
        if (form.get("recordEndtime").compareTo(form.get("recordStarttime")) <= 0) {
            throw new ParkServer.Failure("结束时间须晚于起始时间");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", "r" + (server.table("carRecords").size() + 1));
        r.addProperty("recordType", 0);
        for (String f : new String[]{"recordCarno", "recordStarttime", "recordEndtime", "recordDriver", "recordReason"}) {
            r.addProperty(f, form.get(f));
        }
        r.addProperty("recordCuser", user.get("userId").getAsString());
        r.addProperty("recordUsername", user.get("realName").getAsString());
        r.addProperty("recordApprovalStatus", "01");
        r.addProperty("recordCtimeView", now("yyyyMMddHHmmss"));
        server.table("carRecords").add(r);
        return r.get("id").getAsString();
    }

    /**
     * Moves a request on: cancel (08) by its applicant while pending; approve (02) or reject (03) a pending
     * vehicle request; let a pending visitor in (04), out (05) once in, or reject (03) it. Answers the id.
     */
    static Object updateStatus(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject user = server.find("users", "userId", String.valueOf(form.get("header.userId")));
        JsonObject r = server.find("carRecords", "id", String.valueOf(form.get("id")));
        if (user == null || r == null || !r.get("recordType").getAsString().equals(form.get("recordType"))) {
            throw new ParkServer.Failure("申请不存在");
        }
        String from = r.get("recordApprovalStatus").getAsString();
        String to = String.valueOf(form.get("recordApprovalStatus"));
        boolean visitor = "1".equals(form.get("recordType"));
        boolean allowed = switch (to) {
            case "08" -> !visitor && from.equals("01") && user.get("userId").getAsString().equals(r.get("recordCuser").getAsString());
            case "02" -> !visitor && from.equals("01");
            case "03" -> from.equals("01") || visitor && from.equals("04");
            case "04" -> visitor && from.equals("01");
            case "05" -> visitor && from.equals("04");
            default -> false;
        };
        if (!allowed) {
            throw new ParkServer.Failure("该申请状态已变更，不能再办理");
        }
        r.addProperty("recordApprovalStatus", to);
        if (!to.equals("08")) {
            r.addProperty("recordApprovalUserid", user.get("userId").getAsString());
            r.addProperty("recordApprovalUsername", user.get("realName").getAsString());
            r.addProperty("recordApprovalTimeView", now("yyyyMMddHHmmss"));
        }
        return r.get("id").getAsString();
    }

    /** Vehicles taken out (借出) and brought back (借入), from the gate times of the requests, newest first. */
    static Object notices(ParkServer server) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : server.table("carRecords")) {
            JsonObject r = e.getAsJsonObject();
            for (String[] kind : new String[][]{{"recordOutTime", "借出"}, {"recordBackTime", "借入"}}) {
                if (r.has(kind[0])) {
                    String t = r.get(kind[0]).getAsString();
                    JsonObject n = new JsonObject();
                    n.addProperty("recordUsername", r.get("recordUsername").getAsString());
                    n.addProperty("recordCtime", t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8)
                            + " " + t.substring(8, 10) + ":" + t.substring(10, 12));
                    n.addProperty("status", kind[1]);
                    n.addProperty("recordCarno", r.get("recordCarno").getAsString());
                    notices.add(n);
                }
            }
        }
        notices.sort(Comparator.comparing((JsonObject n) -> n.get("recordCtime").getAsString()).reversed());
        return notices.subList(0, Math.min(10, notices.size()));
    }

    /** The newest release of the given app and channel. */
    static Object newVersion(ParkServer server, Map<String, String> form) throws ParkServer.Failure {
        JsonObject newest = null;
        for (JsonElement e : server.table("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("versionApp").getAsString().equals(form.get("versionApp"))
                    && v.get("versionChanel").getAsString().equals(form.get("versionChanel"))
                    && (newest == null || v.get("versionVersionNo").getAsInt() > newest.get("versionVersionNo").getAsInt())) {
                newest = v;
            }
        }
        if (newest == null) {
            throw new ParkServer.Failure("暂无版本信息");
        }
        return newest;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
