// Stands in for the shop's server: a loopback HTTP server answering every path of the app's
// ApiService with the JSON its beans parse, from state kept in memory (see Db and seed.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private final HttpServer http;
    Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private volatile boolean offline;

    private ShopServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Forgets every change: the state is seeded anew, and no token or SMS code is valid. */
    public synchronized void reset() {
        try {
            db = new Db(System.getProperty("shop.seed", "stubs/server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes.clear();
        lastSms.clear();
        Users.routes(this);
        Catalog.routes(this);
        Orders.routes(this);
        Account.routes(this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** While offline, every request is dropped unanswered, as on a lost connection. */
    public void offline(boolean offline) {
        this.offline = offline;
    }

    /** The last SMS code sent to a mobile (there is no SMS gateway; it is also logged). */
    public synchronized String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    /** Logs a member in as User/login does; returns the new token, or null for a wrong password. */
    public synchronized String login(String mobile, String password) {
        return Users.login(db, mobile, password);
    }

    synchronized void sms(String mobile, String code) {
        lastSms.put(mobile, code);
        System.out.println("[shop] SMS to " + mobile + ": code " + code);
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[shop] stand-in shop server at " + s.baseUrl());
    }

    /** A route open to anyone; paths are matched without regard to case. */
    void on(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    /** A route needing a valid token; without one it answers -100, with emptyResult as result. */
    void user(String path, JsonElement emptyResult, Handler h) {
        on(path, r -> {
            String uid = db.tokens.get(r.s("token"));
            r.user = uid == null ? null : db.user(uid);
            return r.user != null ? h.handle(r) : J.o("status", -100, "msg", "请先登录", "result", emptyResult);
        });
    }

    void list(String path, Handler h) {
        user(path, new JsonArray(), h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (offline) return;
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler h = routes.get(path.toLowerCase());
            Path file = db.uploads.resolve(path.replaceFirst("^Public/upload/", "")).normalize();
            if (h == null && path.startsWith("Public/upload/") && file.startsWith(db.uploads) && Files.isRegularFile(file)) {
                reply(ex, 200, "application/octet-stream", Files.readAllBytes(file));
                return;
            }
            if (h == null) {
                reply(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            JsonObject out;
            synchronized (this) {
                out = h.handle(r);
            }
            reply(ex, 200, "application/json; charset=utf-8", J.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
