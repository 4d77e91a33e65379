// Stand-in for the app's backend (the real one can't be had): a small in-memory HTTP server on
// 127.0.0.1 that answers the app's API paths with the {"code","msg","data"} envelope it reads.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes are "host/path" in lower case (paths differ in case between callers), e.g.
 * "api.release-server.example/api/passport/agreement"; the app reaches this server through its
 * "quwen.server" setting, which puts the original host in front of the path. GET and POST are
 * treated alike; query, form and JSON parameters are merged.
 */
public final class StandInServer {

    /** The app's main API: ReleaseServer's host and path. */
    public static final String API = "api.release-server.example/api/";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Data every part starts from (seed.json). */
    final JsonObject seed;
    final Accounts accounts;

    public interface Handler {
        /** Returns the reply's data (or a {@link Raw} body); throws {@link Fail} for an error reply. */
        Object handle(Call call) throws Exception;
    }

    /** An error reply with the given code and msg. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(String msg) {
            this(400, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is, without the envelope. */
    public static final class Raw {
        final Object body;
        final String type;

        public Raw(Object body) {
            this(body, "application/json; charset=utf-8");
        }

        public Raw(Object body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        accounts = new Accounts(this);
        Content.install(this);
        Astro.install(this);
        Quiz.install(this);
        Points.install(this);
        Small.install(this);
        Files.install(this);
        Home.install(this);
        Profiles.install(this);
        Feedback.install(this);
        Ratings.install(this);
        Wallet.install(this);
        Passport.install(this);
        Messages.install(this);
        Appointments.install(this);
        Hall.install(this);
        Invites.install(this);
        Payouts.install(this);
        Anchors.install(this);
        Certification.install(this);
        Blacklist.install(this);
        Live.install(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** e.g. http://127.0.0.1:8090 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a path under the main API (case does not matter). */
    void api(String path, Handler handler) {
        route(API + path, handler);
    }

    /** The handler for a path: its own, else the one of the longest "prefix*" route. */
    private Handler route(String path) {
        Handler handler = routes.get(path);
        for (int end = path.length(); handler == null && end > 0; end = path.lastIndexOf('/', end - 1)) {
            handler = routes.get(path.substring(0, end) + "/*");
        }
        return handler;
    }

    /** "host/path" or "host/prefix/*" (every path under the prefix). */
    void route(String hostAndPath, Handler handler) {
        routes.put(hostAndPath.toLowerCase(Locale.ROOT), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Handler handler = route(path.toLowerCase(Locale.ROOT));
        int status = 200;
        Object reply;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call(this, exchange);
            log(exchange.getRequestMethod() + " /" + path + " " + call.params);
            if (handler == null) {
                status = 404;
                reply = envelope(404, "没有这个接口：" + path, null);
            } else {
                Object data = handler.handle(call);
                if (data instanceof Raw) {
                    reply = ((Raw) data).body;
                    type = ((Raw) data).type;
                } else {
                    reply = envelope(200, "ok", data);
                }
            }
        } catch (Fail e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    /** What the server can't send (SMS, mail) and what it does goes to its log. */
    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    /** One request: its parameters, headers and the signed-in user (by token). */
    public static final class Call {
        final StandInServer server;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final byte[] body;
        final String method;
        final String path;

        Call(StandInServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            body = out.toByteArray();
            parse(exchange.getRequestURI().getRawQuery());
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("application/json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(),
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                }
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        /** A parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not empty. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail("缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        /** The user whose token came with the request; fails with 401 when there is none. */
        public User user() {
            User user = optionalUser();
            if (user == null) {
                throw new Fail(401, "请先登录");
            }
            return user;
        }

        public User optionalUser() {
            String token = params.get("token");
            if (token == null) {
                token = headers.get("token");
            }
            return token == null ? null : server.accounts.byToken(token);
        }
    }

    /** Starts the server alone: java standin.StandInServer [port] */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        log("listening on " + server.url());
    }
}
