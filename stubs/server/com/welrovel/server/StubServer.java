// Stand-in for the app's server: a JDK HttpServer on loopback answering both ApiService interfaces and the
// ShareService from the Store (HTTP, routing, envelope, auth).
package com.welrovel.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.welrovel.server.Store.*;

public final class StubServer {
    /** Auth levels: P public (session optional), U user session, S institution session, A any session, R public raw (no envelope). */
    interface H { Object run(Req r) throws Exception; }

    static final class Route {
        final String method; final String[] seg; final char auth; final H h;
        Route(String method, String[] seg, char auth, H h) { this.method = method; this.seg = seg; this.auth = auth; this.h = h; }
    }

    /** A business failure: the envelope carries this code (1 = shown to the user, -1 = lost session). */
    static final class Fail extends RuntimeException {
        final int code; final Object data;
        Fail(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    static Fail fail(String msg) { return new Fail(1, msg, null); }

    static final class Req {
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, Object> user, store;
        String message = "成功";

        String p(String k) { return path.getOrDefault(k, ""); }
        int pi(String k) {
            try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { throw fail("参数错误: " + k); }
        }
        String q(String k) { return query.getOrDefault(k, ""); }
        int qi(String k, int def) {
            try { return Integer.parseInt(q(k).trim()); } catch (NumberFormatException e) { return def; }
        }
        String b(String k) { return s(body, k); }
        String need(String k) {
            String v = b(k).trim();
            if (v.isEmpty()) throw fail("缺少必填项: " + k);
            return v;
        }
        String uid() { return user == null ? "" : s(user, "id"); }
        Map<String, Object> user() {
            if (user == null) throw new Fail(-1, "请先登录", null);
            return user;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static HttpServer server;
    private static int port;
    static boolean log;

    static void route(String spec, char auth, H h) {
        int sp = spec.indexOf(' ');
        ROUTES.add(new Route(spec.substring(0, sp), spec.substring(sp + 1).split("/"), auth, h));
    }

    /** Starts the server once per class loader on 127.0.0.1 with a free port; returns the port. */
    public static synchronized int start() {
        if (server == null) launch(0, null);
        return port;
    }

    public static String baseUrl() { return "http://127.0.0.1:" + start() + "/"; }

    /** Starts the server if needed and puts its store back to the seed, so each test starts from it. */
    public static synchronized void reset() {
        start();
        try (Reader seed = openSeed(null)) {
            Store.load(seed);
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable", e);
        }
    }

    /** Adds an item to a collection of the store: data the app itself never writes (a new version). */
    public static void add(String collection, Map<String, Object> item) {
        synchronized (Store.class) { Store.add(collection, item); }
    }

    /** The verification code last issued for this phone (the SMS can't be received here), or null. */
    public static String lastCode(String phone) {
        start();
        synchronized (Store.class) { return UserApi.codeOf(phone); }
    }

    public static void main(String[] a) throws IOException {
        log = true;
        launch(a.length > 0 ? Integer.parseInt(a[0]) : 8080, a.length > 1 ? a[1] : null);
        System.out.println("stub server on " + "http://127.0.0.1:" + port + "/");
    }

    private static void launch(int wanted, String seedPath) {
        try (Reader seed = openSeed(seedPath)) {
            Store.load(seed);
            if (ROUTES.isEmpty()) { UserApi.register(); CourseApi.register(); TalentApi.register(); ChatApi.register(); TenantApi.register(); }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            server.start();
            port = server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    private static Reader openSeed(String path) throws IOException {
        InputStream in = null;
        if (path != null) in = new FileInputStream(path);
        if (in == null) in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            File f = new File(System.getProperty("stub.seed", "stubs/server/com/welrovel/server/seed.json"));
            if (f.isFile()) in = new FileInputStream(f);
        }
        if (in == null) throw new IOException("seed.json not found (classpath, -Dstub.seed or stubs/server/...)");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String[] seg = raw.split("/", -1);
            for (int k = 0; k < seg.length; k++) seg[k] = URLDecoder.decode(seg[k].replace("+", "%2B"), "UTF-8");
            if (seg[0].equals("img") && seg.length == 2) { image(ex, seg[1]); return; }
            Route rt = null;
            Req r = new Req();
            for (Route c : ROUTES) {
                if (!c.method.equals(ex.getRequestMethod()) || c.seg.length != seg.length) continue;
                boolean ok = true;
                for (int k = 0; k < seg.length && ok; k++) {
                    if (c.seg[k].startsWith("{")) r.path.put(c.seg[k].substring(1, c.seg[k].length() - 1), seg[k]);
                    else ok = c.seg[k].equals(seg[k]);
                }
                if (ok) { rt = c; break; }
                r.path.clear();
            }
            if (rt == null) { send(ex, 404, m("code", 404, "message", "no such endpoint: " + ex.getRequestMethod() + " " + raw)); return; }
            String qs = ex.getRequestURI().getRawQuery();
            if (qs != null) for (String kv : qs.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            String text = readAll(ex.getRequestBody());
            if (!text.trim().isEmpty()) {
                try { r.body = GSON.fromJson(new JsonParser().parse(text).getAsJsonObject(), MAP); }
                catch (RuntimeException e) { throw fail("请求格式错误"); }
            }
            String hdr = ex.getRequestHeaders().getFirst("token");
            final String token = hdr == null ? "" : hdr.trim();
            if ("USA".indexOf(rt.auth) >= 0 && token.isEmpty()) {
                send(ex, 401, m("code", 401, "message", "未登录")); return;
            }
            synchronized (Store.class) {
                Map<String, Object> ses = token.isEmpty() ? null : first("sessions", o -> token.equals(s(o, "token")));
                if (ses != null) {
                    if ("user".equals(s(ses, "role"))) r.user = byId("users", s(ses, "id"));
                    else r.store = byId("stores", s(ses, "id"));
                }
                if ((rt.auth == 'U' && r.user == null) || (rt.auth == 'S' && r.store == null) || (rt.auth == 'A' && r.user == null && r.store == null)) {
                    throw new Fail(-1, ses == null ? "登录已失效，请重新登录" : "当前账号无权访问", null);
                }
                Object data = rt.h.run(r);
                out = rt.auth == 'R' ? data : m("code", 0, "message", r.message, "data", data);
            }
        } catch (Fail f) {
            out = m("code", f.code, "message", f.getMessage(), "data", f.data);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = m("code", 500, "message", String.valueOf(e));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        send(ex, status, expand(out, "http://" + (host == null ? "127.0.0.1:" + port : host) + "/"));
    }

    /** Stored media paths ("img/..", "video/..") become absolute URLs on this server. */
    private static Object expand(Object o, String base) {
        if (o instanceof String) {
            String v = (String) o;
            return v.startsWith("img/") || v.startsWith("video/") ? base + v : v;
        }
        if (o instanceof Map) {
            Map<String, Object> c = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) c.put(String.valueOf(e.getKey()), expand(e.getValue(), base));
            return c;
        }
        if (o instanceof List) {
            List<Object> c = new ArrayList<>();
            for (Object e : (List<?>) o) c.add(expand(e, base));
            return c;
        }
        return o;
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + new String(b, StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** A small placeholder picture (a PNG of one colour taken from the name), so every stored image path shows. */
    private static void image(HttpExchange ex, String name) throws IOException {
        byte[] png;
        synchronized (IMAGES) {
            png = IMAGES.get(name);
            if (png == null) {
                int h = name.hashCode(), size = 64;
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                for (int y = 0; y < size; y++) {
                    raw.write(0);
                    for (int x = 0; x < size; x++) { raw.write(128 + (h & 0x7f)); raw.write(128 + (h >> 8 & 0x7f)); raw.write(128 + (h >> 16 & 0x7f)); }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
                chunk(out, "IDAT", z.toByteArray());
                chunk(out, "IEND", new byte[0]);
                IMAGES.put(name, png = out.toByteArray());
            }
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(png); }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }
}
