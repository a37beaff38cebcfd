// Stand-in for the app's backend server (which can't be had): a small working replacement over the JDK's HTTP server.
// State lives in memory, seeded from stubs/server/seed.json; every reply is computed from that state and the request,
// in the body shape CommonResponse reads: {"state": 0 (ok) or an error code, "value": ..., "desc": message}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The server last started in this JVM (tests reach it through this). */
    public static StubServer current;
    /** The server's whole state: the seed file's object, changed in place by the handlers. */
    public final JsonObject db;
    private final Path seed;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refusal: the reply carries this state and message. */
    public static class ApiError extends RuntimeException {
        public final int state;
        public final Object value;

        public ApiError(int state, String desc) {
            this(state, desc, null);
        }

        public ApiError(int state, String desc, Object value) {
            super(desc);
            this.state = state;
            this.value = value;
        }
    }

    /** A success whose reply also carries a message. */
    public static class Reply {
        final Object value;
        final String desc;

        public Reply(Object value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /** A reply that is a file, not the JSON envelope (e.g. a download). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }
    }

    public StubServer(int port, Path seed) throws IOException {
        this.seed = seed;
        db = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        for (Area area : Areas.ALL) {
            area.register(this);
            area.seeded(db);
        }
    }

    /** Starts a server on the port (0: a free one) with the seed file stubs/server/seed.json of the working directory. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
        server.http.start();
        current = server;
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Back to the seed state (the tests call it before each test). */
    public synchronized void reset() throws IOException {
        db.entrySet().clear();
        JsonParser.parseString(Files.readString(seed)).getAsJsonObject().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        for (Area area : Areas.ALL) {
            area.seeded(db);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A file of the seed's folder (e.g. img/banner.png) as a reply of the type; a missing one answers 404. */
    public Raw file(String name, String type) throws IOException {
        Path file = seed.toAbsolutePath().getParent().resolve(name);
        if (!Files.isRegularFile(file)) {
            throw new ApiError(404, "文件不存在");
        }
        return new Raw(type, Files.readAllBytes(file));
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for METHOD and a path; a part written {name} matches any value, read as req.var(name). */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String status;
        Object value = null;
        int state = 0;
        String desc = "成功";
        try {
            Req req = new Req(this, ex);
            Route route = find(ex.getRequestMethod(), req);
            if (route == null) {
                send(ex, 404, "{\"state\":404,\"value\":null,\"desc\":\"no such path\"}");
                log(ex.getRequestMethod() + " " + req.path + " -> 404");
                return;
            }
            synchronized (this) {
                value = route.handler.handle(req);
            }
            if (value instanceof Raw) {
                log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> file");
                send(ex, 200, ((Raw) value).type, ((Raw) value).bytes);
                return;
            }
            if (value instanceof Reply) {
                desc = ((Reply) value).desc;
                value = ((Reply) value).value;
            }
            status = "ok";
        } catch (ApiError e) {
            state = e.state;
            desc = e.getMessage();
            value = e.value;
            status = "refused " + state + " " + desc;
        } catch (Exception e) {
            e.printStackTrace();
            state = 500;
            desc = "服务器错误";
            status = "error " + e;
        }
        JsonObject body = new JsonObject();
        body.addProperty("state", state);
        body.add("value", GSON.toJsonTree(value));
        body.addProperty("desc", desc);
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        send(ex, state == 404 ? 404 : 200, GSON.toJson(body));   // a missing file or page answers HTTP 404
    }

    private Route find(String method, Req req) {
        String[] parts = req.path.replaceAll("^/+", "").split("/");
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (r.parts[i].startsWith("{")) {
                    vars.put(r.parts[i].substring(1, r.parts[i].length() - 1), parts[i]);
                } else {
                    match = r.parts[i].equals(parts[i]);
                }
            }
            if (match) {
                req.vars.putAll(vars);
                return r;
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    static Map<String, String> parseForm(String text, Map<String, String> into) {
        return parseForm(text, into, new LinkedHashMap<>());
    }

    /** Fills into (last value of each name) and all (every value of each name, as Retrofit sends a List field). */
    static Map<String, String> parseForm(String text, Map<String, String> into, Map<String, List<String>> all) {
        if (text == null || text.isEmpty()) {
            return into;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            String name = URLDecoder.decode(k, StandardCharsets.UTF_8);
            String value = URLDecoder.decode(v, StandardCharsets.UTF_8);
            into.put(name, value);
            all.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
        return into;
    }

    /** For a JSON body (Retrofit @Body). */
    static JsonElement parseJson(String text) {
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    /** Runs the server alone: java ... stubserver.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        log("listening on http://127.0.0.1:" + s.port());
    }
}
