/*
 * Stand-in for the app's server, which can't be had here: a small working HTTP server on this
 * machine (JDK HttpServer, Gson), started in-process by the tests and the start command. It routes
 * by method and path alone, keeps its state in memory, seeded from stubs/seed.json, and answers in
 * the envelope the app reads: {code, message, data}, code 0 on success, 401 for a missing or
 * unknown token.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** One request: method, path, query, body and the user its token names (null if none). */
    public static final class Call {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public String body = "";
        public byte[] bodyBytes = new byte[0];
        public Map<String, List<String>> headers;
        public JsonObject user;

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        public String param(String name, String fallback) {
            return query.getOrDefault(name, fallback);
        }
    }

    interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer {code, message}. */
    public static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Gson gson = new Gson();
    final HttpServer http;
    /** The seed data, changed by the calls. */
    public final JsonObject db;
    final Map<String, Route> routes = new LinkedHashMap<>();
    /** Uploaded files by name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Every call served, for the tests to look at. */
    public final List<Call> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StubServer(JsonObject seed) throws Exception {
        db = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        Routes.install(this);
        MarketRoutes.install(this);
        AccountRoutes.install(this);
        ChatRoutes.install(this);
    }

    /** Starts a server on a free local port with the seed data of stubs/seed.json. */
    public static StubServer start() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8);
        StubServer server = new StubServer(JsonParser.parseString(seed).getAsJsonObject());
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A route for "METHOD /path"; a path ending in '/' also serves every path below it. */
    void on(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    Route find(String method, String path) {
        Route exact = routes.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && (method + " " + path).startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    synchronized void serve(HttpExchange ex) {
        byte[] answer;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        try {
            Call call = new Call();
            call.method = ex.getRequestMethod();
            call.path = ex.getRequestURI().getPath();
            call.headers = ex.getRequestHeaders();
            call.bodyBytes = ex.getRequestBody().readAllBytes();
            call.body = new String(call.bodyBytes, StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    call.query.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            call.user = userOfToken(ex.getRequestHeaders().getFirst("token"));
            calls.add(call);
            Route route = find(call.method, call.path);
            if (route == null) {
                status = 404;
                answer = envelope(404, "No such path: " + call.path, null).getBytes(StandardCharsets.UTF_8);
            } else {
                Object data = route.handle(call);
                if (data instanceof Stream) {
                    Stream stream = (Stream) data;
                    stream.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
                    answer = stream.bytes;
                    contentType = "text/plain; charset=utf-8";
                } else {
                    answer = envelope(0, "success", data == null ? null : gson.toJsonTree(data)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refused r) {
            status = r.code == 404 ? 404 : status;
            answer = envelope(r.code, r.getMessage(), null).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = envelope(500, "The server could not answer this request", null).getBytes(StandardCharsets.UTF_8);
        }
        try {
            byte[] bytes = answer;
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    String envelope(int code, String message, JsonElement data) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("message", message);
        if (data != null) {
            root.add("data", data);
        }
        return gson.toJson(root);
    }

    /** A plain-text answer, sent as it is, with headers. */
    public static final class Stream {
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Stream(String text) {
            this(text.getBytes(StandardCharsets.UTF_8));
        }

        Stream(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    // ---- state helpers ---------------------------------------------------------------------------

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject findBy(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject session = findBy("sessions", "token", token);
        return session == null ? null : findBy("users", "userId", session.get("userId").getAsString());
    }

    /** The caller's user; a missing or unknown token is refused with 401. */
    static JsonObject user(Call call) {
        if (call.user == null) {
            throw new Refused(401, "Please log in");
        }
        return call.user;
    }

    String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("userId", user.get("userId").getAsString());
        table("sessions").add(session);
        return token;
    }

    /** A new id, above every id the data holds. */
    long nextId() {
        long max = db.has("next_id") ? db.get("next_id").getAsLong() : 20000;
        db.addProperty("next_id", max + 1);
        return max + 1;
    }

    /** Undoes the app's report encoding: Base64 of AES-128/CBC with the IV first. */
    static String decryptReport(String encoded) throws Exception {
        byte[] all = Base64.getDecoder().decode(encoded);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("score-report-v1".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }
}
