// Part of the backend stand-in (see StubServer): one request, with its parameters, session and shared state helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    /** Reply state when a call needs a logged-in member and the session is missing or unknown. */
    public static final int NOT_LOGIN = 401;
    /** Reply state for a refused request (bad input, not allowed in the current state). */
    public static final int REFUSED = 1;

    public final StubServer server;
    public final JsonObject db;
    public final String method;
    public final String path;
    /** Query and form parameters together. */
    public final Map<String, String> params = new HashMap<>();
    /** Every value of each parameter (a List field is sent as the same name repeated). */
    public final Map<String, List<String>> all = new HashMap<>();
    /** The file parts of a multipart body: every file sent under each name, in order. */
    public final Map<String, List<Part>> files = new HashMap<>();
    /** Path parts written {name} in the route. */
    public final Map<String, String> vars = new HashMap<>();
    /** A JSON body, when one was sent. */
    public final JsonElement body;
    public final String sessionId;

    Req(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.db = server.db;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        StubServer.parseForm(ex.getRequestURI().getRawQuery(), params, all);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.contains("application/json")) {
            body = StubServer.parseJson(text);
        } else {
            body = null;
            if (type.contains("form-urlencoded")) {
                StubServer.parseForm(text, params, all);
            } else if (type.contains("multipart/form-data")) {
                parseParts(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
            }
        }
        sessionId = ex.getRequestHeaders().getFirst("sessionId");
    }

    /** A file sent in a multipart body: its content type and bytes. */
    public static class Part {
        public final String type;
        public final byte[] bytes;

        Part(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The text parts of a multipart body become parameters, its file parts files (the body read byte for byte). */
    private void parseParts(String text, String boundary) {
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int at = part.indexOf("name=\"");
            if (split < 0 || at < 0 || at > split) {
                continue;
            }
            String head = part.substring(0, split);
            String name = part.substring(at + 6, part.indexOf('"', at + 6));
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            if (head.contains("filename=")) {
                int t = head.indexOf("Content-Type:");
                String type = t < 0 ? "application/octet-stream" : head.substring(t + 13).split("\r\n")[0].trim();
                files.computeIfAbsent(name, n -> new ArrayList<>()).add(new Part(type, value.getBytes(StandardCharsets.ISO_8859_1)));
                continue;
            }
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(name, value);
            all.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
    }

    /** A request without HTTP (no parameters, no session), for changes of the state made from outside: tests. */
    public Req(StubServer server) {
        this.server = server;
        this.db = server.db;
        this.method = "-";
        this.path = "-";
        this.body = null;
        this.sessionId = null;
    }

    public String str(String name) {
        String v = params.containsKey(name) ? params.get(name) : vars.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** Every value sent under the name (none: an empty list). */
    public List<String> strs(String name) {
        return all.getOrDefault(name, new ArrayList<>());
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    public long num(String name, long def) {
        String v = str(name);
        return v == null ? def : (long) Double.parseDouble(v);
    }

    public double dbl(String name, double def) {
        String v = str(name);
        return v == null ? def : Double.parseDouble(v);
    }

    /** A parameter that must be given. */
    public String need(String name) {
        String v = str(name);
        if (v == null) {
            throw new StubServer.ApiError(REFUSED, "缺少参数 " + name);
        }
        return v;
    }

    /** The logged-in member of this request's session, or null. */
    public JsonObject memberOrNull() {
        if (sessionId == null || !sessions().has(sessionId)) {
            return null;
        }
        return byId(list("members"), sessions().get(sessionId).getAsString());
    }

    /** The logged-in member; refuses with NOT_LOGIN when there is none. */
    public JsonObject member() {
        JsonObject m = memberOrNull();
        if (m == null) {
            throw new StubServer.ApiError(NOT_LOGIN, "请先登录");
        }
        return m;
    }

    public JsonObject sessions() {
        if (!db.has("sessions")) {
            db.add("sessions", new JsonObject());
        }
        return db.getAsJsonObject("sessions");
    }

    /** A top-level array of the state, created empty when missing. */
    public JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    public static JsonObject byId(JsonArray list, String id) {
        return first(list, "id", id);
    }

    /** The first object of the list whose field equals the value (compared as text), or null. */
    public static JsonObject first(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** All objects of the list whose field equals the value (compared as text). */
    public static JsonArray where(JsonArray list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** A new id, unique in this server's state (numeric text, as the app's ids are). */
    public String newId() {
        long next = db.has("nextId") ? db.get("nextId").getAsLong() : 100000;
        db.addProperty("nextId", next + 1);
        return String.valueOf(next);
    }

    /** The server's clock in milliseconds; tests may move it with the system property stub.clockOffsetMs. */
    public static long now() {
        return System.currentTimeMillis() + Long.getLong("stub.clockOffsetMs", 0L);
    }
}
