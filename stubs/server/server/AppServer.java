// Stand-in for the app's own server (the API hosts that the app's URL settings name: main API per
// country domain, hotel API, payment status, UTM, Freshdesk support, airport autosearch, price watch,
// COVID info, search tokens). A small HTTP server on 127.0.0.1 that computes each answer from the
// data files in its data folder and from what the app has sent during this run (kept in memory).
// Start: java -cp <test-classes>:<gson jar> server.AppServer <port> <data folder>
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paths: {@code /<DOMAIN>/<version>/<service path>/<method>} for the per-domain hosts (the domain
 * code as first segment, e.g. {@code /SA/v1/api/flights/Search}), {@code /<family>/...} for the
 * others ({@code /python/}, {@code /csrv/}, {@code /freshdesk/}, ...). A call is routed by its method
 * name: going from the right, the first segment that, joined to the one before it or alone, names a
 * route (case and punctuation ignored; {@code countries/search} before {@code search}); segments
 * after it are the call's path arguments. The domain comes from the path, else from the body's
 * {@code Domain}/{@code DomainName}, else COM.
 */
public class AppServer {

    /** One request: where it came, what it carried. */
    public static class Req {
        public String httpMethod;
        public String domain;
        public String route;
        public List<String> args = new ArrayList<>();
        /** Path segments before the method name, nearest last ({@code categories/{id}/folders}). */
        public List<String> before = new ArrayList<>();
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public JsonElement body;
        public String raw;
        public String remote;
        /** The key an encrypted body was opened with; the answer goes back sealed with it (a handler may name the key its reader opens). */
        public String key;

        /** A body field (any case) or query parameter; first of the names given that is present. */
        public String str(String... names) {
            for (String n : names) {
                JsonElement e = field(n);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                for (Map.Entry<String, String> q : query.entrySet()) if (q.getKey().equalsIgnoreCase(n)) return q.getValue();
            }
            return null;
        }

        public int num(String name, int dflt) {
            String s = str(name);
            try { return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return dflt; }
        }

        public JsonElement field(String name) {
            if (body == null || !body.isJsonObject()) return null;
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
        }

        /** The body when it is a bare string (tokenId, UUID) rather than an object. */
        public String text() {
            if (body != null && body.isJsonPrimitive()) return body.getAsString();
            return raw;
        }

        public String arg(int i) { return i < args.size() ? args.get(i) : null; }

        /** The path segment just before the method name. */
        public String prev() { return before.isEmpty() ? null : before.get(before.size() - 1); }
    }

    public interface Handler { JsonElement handle(Req r) throws Exception; }

    /** An answer with an HTTP status other than 200. */
    public static class Failure extends RuntimeException {
        final int status;
        public Failure(int status, String message) { super(message); this.status = status; }
    }

    static final List<String> DOMAINS = Arrays.asList("COM", "KW", "SA", "AE", "QA", "BH", "OM", "EG", "MA", "TN", "DZ", "JO", "CO");
    static final Gson GSON = new Gson();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer http;
    public final Data data;

    public AppServer(int port, File dataDir) throws IOException {
        data = new Data(dataDir);
        StartCalls.register(this);
        FlightCalls.register(this);
        HotelCalls.register(this);
        AccountCalls.register(this);
        PaymentCalls.register(this, dataDir);
        ChaletCalls.register(this, dataDir);
        RclCalls.register(this, dataDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                throw e;
            }
        });
    }

    public static AppServer start(int port, File dataDir) throws IOException {
        // The port is fixed by the app's URL settings: while another run holds it, wait for it (up to ten minutes).
        for (int tries = 0; ; tries++) {
            try {
                AppServer s = new AppServer(port, dataDir);
                s.http.start();
                return s;
            } catch (java.net.BindException busy) {
                if (tries >= 1200) throw busy;
                try { Thread.sleep(500); } catch (InterruptedException e) { throw busy; }
            }
        }
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    /** Registers a handler under each of the names (method names as the app's settings spell them). */
    public void on(Handler h, String... names) {
        for (String n : names) routes.put(key(n), h);
    }

    private final java.util.Set<Handler> plain = new java.util.HashSet<>();

    /** Registers a handler whose answer, a string, goes out as plain text rather than JSON (a gateway's key or page). */
    public void onText(Handler h, String... names) {
        on(h, names);
        plain.add(h);
    }

    private final java.util.Set<Handler> pages = new java.util.HashSet<>();

    /** Registers a handler whose answer, a string, goes out as an HTML page (the web pages with the user's own data). */
    public void onPage(Handler h, String... names) {
        onText(h, names);
        pages.add(h);
    }

    static String key(String s) { return s.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", ""); }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.httpMethod = ex.getRequestMethod();
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/images/")) {
            byte[] png = image(path);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(png); }
            return;
        }
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segs.add(URLDecoder.decode(s, "UTF-8"));
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) r.query.putAll(form(q));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) r.headers.put(h.getKey().toLowerCase(Locale.ENGLISH), h.getValue().get(0));
        r.raw = read(ex.getRequestBody());
        r.body = parseBody(r.raw, r.headers.get("content-type"));
        // An encrypted body ({"key": ...}) is opened with the client's key, and the answer goes back encrypted with it.
        String bodyKey = null;
        if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().size() == 1 && r.body.getAsJsonObject().has("key")
                && r.body.getAsJsonObject().get("key").isJsonPrimitive()) {
            Object[] opened = data.decrypt(r.body.getAsJsonObject().get("key").getAsString());
            if (opened != null) { r.key = bodyKey = (String) opened[0]; r.body = (JsonElement) opened[1]; }
        }
        String pyKey = null;
        if (bodyKey == null && r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("Data") && r.body.getAsJsonObject().get("Data").isJsonPrimitive()) {
            Object[] opened = data.openPython(r.body.getAsJsonObject().get("Data").getAsString(), r.str("DomainName"));
            if (opened != null) { pyKey = (String) opened[0]; r.body = (JsonElement) opened[1]; }
        }
        data.sawToken(r.str("TokenId"));
        Handler h = null;
        int at = -1;
        for (int i = segs.size() - 1; i >= 0 && h == null; i--) {
            if (i > 0) h = routes.get(key(segs.get(i - 1) + segs.get(i)));
            if (h == null) h = routes.get(key(segs.get(i)));
            if (h != null) at = i;
        }
        if (!segs.isEmpty() && DOMAINS.contains(segs.get(0).toUpperCase(Locale.ENGLISH))) r.domain = segs.get(0).toUpperCase(Locale.ENGLISH);
        String asked = r.str("Domain", "DomainName");
        if (r.domain == null) r.domain = asked == null || !DOMAINS.contains(asked.toUpperCase(Locale.ENGLISH)) ? "COM" : asked.toUpperCase(Locale.ENGLISH);
        if ("KW".equals(r.domain)) r.domain = "COM";
        int status = 200;
        JsonElement out;
        if (h == null) {
            status = 404;
            out = error("NotFound", "No call named by " + path);
        } else {
            r.route = segs.get(at);
            r.before.addAll(segs.subList(0, at));
            r.args.addAll(segs.subList(at + 1, segs.size()));
            try {
                out = h.handle(r);
            } catch (Failure f) {
                status = f.status;
                out = error(String.valueOf(f.status), f.getMessage());
            } catch (Exception e) {
                status = 500;
                out = error("ServerError", String.valueOf(e));
                e.printStackTrace();
            }
        }
        // Pictures and web pages are named from the server's root ("/images/...", "/web/..."); they go out whole, on the host the app called.
        if (out != null) out = whole(out.deepCopy(), "http://" + r.headers.getOrDefault("host", "127.0.0.1:" + port()));
        if (r.key != null && out != null) out = obj("response", Data.encrypt(out.toString(), r.key));
        if (pyKey != null && out != null && status == 200) out = obj("response", Data.sealPython(out.toString(), pyKey));
        System.out.println(r.httpMethod + " " + path + " -> " + status);
        boolean text = plain.contains(h) && out != null && out.isJsonPrimitive();
        byte[] bytes = (out == null ? "null" : text ? out.getAsString() : out.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text ? (pages.contains(h) ? "text/html" : "text/plain") + "; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static JsonElement whole(JsonElement e, String root) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(whole(f.getValue(), root));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, whole(e.getAsJsonArray().get(i), root));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && (e.getAsString().startsWith("/images/") || e.getAsString().startsWith("/web/"))) return new JsonPrimitive(root + e.getAsString());
        return e;
    }

    /** GET /images/<name>: a plain PNG in one solid colour computed from the name, so that items tell apart. */
    static byte[] image(String path) throws IOException {
        int h = path.hashCode(), w = 320, ht = 160;
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (64 + (h & 127));
            row[2 + 3 * x] = (byte) (64 + (h >> 8 & 127));
            row[3 + 3 * x] = (byte) (64 + (h >> 16 & 127));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(pixels)) {
            for (int y = 0; y < ht; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        // width, height, 8 bits a channel, RGB, no interlace
        chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(ht).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(name);
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A JSON object from name, value pairs (values: String, Number, Boolean, JsonElement or null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    /** A plain success: the status fields the app's DTOs read, plus the pairs given. */
    public static JsonObject ok(Object... kv) {
        JsonObject o = obj("isSuccess", true, "apiStatus", "true", "ApiStatus", true, "apiMessage", "Success", "ApiMessage", "Success");
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    /** The error shape the app's callbacks read. */
    public static JsonObject error(String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Error", error);
        o.addProperty("ErrorMessage", message);
        o.addProperty("isSuccess", false);
        o.addProperty("apiStatus", "fail");
        o.addProperty("apiMessage", message);
        o.addProperty("message", message);
        return o;
    }

    static JsonElement parseBody(String raw, String contentType) {
        if (raw == null || raw.isEmpty()) return null;
        String t = raw.trim();
        if (contentType != null && contentType.contains("x-www-form-urlencoded") && !t.startsWith("{") && !t.startsWith("[")) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : form(raw).entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }
        try {
            return JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            return new JsonPrimitive(raw);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return m;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        AppServer s = start(port, dir);
        System.out.println("app server stand-in on http://127.0.0.1:" + s.port() + "/ with data from " + dir);
    }
}
