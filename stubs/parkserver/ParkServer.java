/*
 * Stand-in for the park management server that the app calls (HttpTool -> RestManager.syncPost):
 * plain Java on 127.0.0.1, form posts in, JSON answers {"success", "message", "data"} out. Its data
 * lives in memory, seeded from the JSON files in data/; each endpoint computes its answer from that
 * data and the request. It also stores the images that OSSImageTool uploads (PUT/GET /oss/<key>).
 */
package parkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParkServer {

    /** The path under which the app's server address ends. */
    public static final String CONTEXT = "/park-service";

    /** One endpoint: the request's form fields in, the answer's "data" out. */
    public interface Endpoint {
        Object answer(Map<String, String> form) throws Failure;
    }

    /** An answer with success false; extra fields (a code, say) go into the answer beside the message. */
    public static class Failure extends Exception {
        final JsonObject extra = new JsonObject();

        public Failure(String message) {
            super(message);
        }

        public Failure with(String name, Object value) {
            extra.add(name, GSON.toJsonTree(value));
            return this;
        }
    }

    /** A success answer with a message or top-level members beside "data". */
    public static class Reply {
        final Object data;
        String message = "";
        final JsonObject extra = new JsonObject();

        public Reply(Object data) {
            this.data = data;
        }

        public Reply message(String message) {
            this.message = message;
            return this;
        }

        public Reply with(String name, Object value) {
            extra.add(name, GSON.toJsonTree(value));
            return this;
        }
    }

    static final Gson GSON = new Gson();
    /** The seed files; an area's endpoints class adds its own file here. */
    private static final String[] SEEDS = {"core.json", "traffic.json", "revenue.json", "service.json", "xy.json", "main.json"};

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Every request that reached an endpoint, in order: path and form. */
    public final java.util.List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private JsonObject data;

    private ParkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        reset();
        UserEndpoints.register(this);
        TrafficEndpoints.register(this);
        RevenueEndpoints.register(this);
        ServiceEndpoints.register(this);
        XyEndpoints.register(this);
        MainEndpoints.register(this);
        http.start();
    }

    public static ParkServer start() throws IOException {
        return new ParkServer();
    }

    /** The address the app is given as its server (the park.server setting). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded data. */
    public synchronized void reset() {
        data = new JsonObject();
        for (String seed : SEEDS) {
            InputStream in = ParkServer.class.getResourceAsStream("data/" + seed);
            JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        images.clear();
        log.clear();
    }

    /**
     * A seeded table (a JSON array of objects), changed in place by writes. Dates written relative to
     * today ("T-3" is the day three days ago, yyyyMMdd; "T-3 083000" a time on it, yyyyMMddHHmmss) are
     * resolved in place as the table is read.
     */
    public synchronized JsonArray table(String name) {
        JsonArray rows = data.getAsJsonArray(name);
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                String v = o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
                if (v.matches("T[+-]\\d+( \\d{6})?")) {
                    o.addProperty(k, LocalDate.now().plusDays(Integer.parseInt(v.substring(1).split(" ")[0]))
                            .format(DateTimeFormatter.BASIC_ISO_DATE) + (v.contains(" ") ? v.substring(v.indexOf(' ') + 1) : ""));
                }
            }
        }
        return rows;
    }

    /** The first row of a table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public byte[] image(String key) {
        return images.get(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(CONTEXT)) {
            path = path.substring(CONTEXT.length());
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/oss/")) {
            String key = path.substring("/oss/".length());
            if ("PUT".equals(exchange.getRequestMethod())) {
                images.put(key, body);
                reply(exchange, 200, new byte[0], "text/plain");
            } else if (images.containsKey(key)) {
                reply(exchange, 200, images.get(key), "image/jpeg");
            } else {
                reply(exchange, 404, new byte[0], "text/plain");
            }
            return;
        }
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            reply(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        String userId = exchange.getRequestHeaders().getFirst("userId");
        if (userId != null) {
            form.put("header.userId", userId);
        }
        log.add(path + " " + form);
        JsonObject answer = new JsonObject();
        try {
            Object result;
            synchronized (this) {
                result = endpoint.answer(form);
            }
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(result);
            answer.addProperty("success", true);
            answer.addProperty("message", reply.message);
            // a JsonElement goes out as it is, JSON nulls included
            answer.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data));
            for (Map.Entry<String, JsonElement> e : reply.extra.entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
        } catch (Failure f) {
            answer.addProperty("success", false);
            answer.addProperty("message", f.getMessage());
            for (Map.Entry<String, JsonElement> e : f.extra.entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
        }
        reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
