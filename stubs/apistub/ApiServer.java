// API-server stand-in: a small in-memory HTTP server on the loopback address that answers the app's
// client.php?p=apido&c=1&t=<action> form posts and serves the discovery document.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** An action answers a parsed request with the object written as JSON. */
    public interface Action {
        Object handle(Request request) throws IOException;
    }

    /** One request: query parameters, form fields (or the raw body), the caller's user if any. */
    public static class Request {
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        public Store.User user;

        Request(Map<String, String> query, String body) {
            this.query = query;
            this.body = body;
            this.form = parse(body);
        }

        public String get(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** Thrown by {@link #auth} when the token is missing, unknown (401) or expired (-1). */
    public static class Refused extends RuntimeException {
        public final Object reply;

        public Refused(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    private final HttpServer server;
    /** actions that need no accessToken */
    private final Map<String, Action> open = new HashMap<>();
    /** actions that need a valid accessToken (Request.user is set) */
    private final Map<String, Action> actions = new HashMap<>();

    private ApiServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/discovery", ex -> send(ex, 200, json(discovery())));
        server.createContext("/client.php", this::dispatch);
        AccountActions.register(this);
        ServiceActions.register(this);
        ReqApi.register(this);
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, new Store());
    }

    public static ApiServer start(int port, Store store) throws IOException {
        ApiServer s = new ApiServer(port, store);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String host() {
        return server.getAddress().getAddress().getHostAddress();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://" + host() + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Map<String, Object> discovery() {
        return map("type", 1, "indexurl", baseUrl(), "server", host(), "zdyssl", "");
    }

    /** registers a client.php action t=name that needs no token */
    public void openAction(String name, Action action) {
        open.put(name, action);
    }

    /** registers a client.php action t=name that needs a valid accessToken */
    public void action(String name, Action action) {
        actions.put(name, action);
    }

    /** registers any other path (e.g. another request helper's server paths) */
    public void route(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Request r = new Request(parse(ex.getRequestURI().getRawQuery()), read(ex.getRequestBody()));
            String t = r.query.getOrDefault("t", "");
            Action a = open.get(t);
            if (a == null && actions.containsKey(t)) {
                r.user = auth(r.get("accessToken"));
                a = actions.get(t);
            }
            reply = a == null ? fail(0, "未知的请求") : a.handle(r);
        } catch (Refused e) {
            reply = e.reply;
        } catch (RuntimeException e) {
            reply = fail(0, "服务器错误");
        }
        send(ex, 200, json(reply));
    }

    /** the token's user; Code -1 for an expired token, 401 for an unknown one */
    public Store.User auth(String accessToken) {
        synchronized (store) {
            Store.Token t = store.tokens.get(accessToken);
            if (t == null || store.users.get(t.user.id) != t.user) throw new Refused(fail(401, "登录已失效，请重新登录"));
            if (t.expiresAt < System.currentTimeMillis()) throw new Refused(fail(-1, "token已过期"));
            return t.user;
        }
    }

    // ---------- JSON and HTTP helpers (also for other route files) ----------

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return map("Code", 1, "Msg", msg, "Data", data);
    }

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return map("Code", code, "Msg", msg, "Data", null);
    }

    public static String json(Object o) {
        return GSON.toJson(o);
    }

    public static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json);
    }

    public static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    public static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** parses a query string or an x-www-form-urlencoded body */
    public static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // not a form body (e.g. a crash text)
            }
        }
        return m;
    }
}
