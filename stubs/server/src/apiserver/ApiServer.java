package apiserver;

// STAND-IN for the app's backend (base URL Config.url), for local development and tests only; it
// is not the real service. Plain Java 17 (com.sun.net.httpserver) + fastjson 1.2.83.
// HTTP on 127.0.0.1:<port>: every /api/* path answers HTTP 200 with {errorCode, msg, data};
// other paths are plain files from the www directory next to the data file (acl.acl, wap pages,
// images, the update APK) plus uploaded avatars kept in memory under /uploads/.
// State lives in memory, seeded from data.json. Nothing in a start, setting or the data file
// grants membership, a card code or a paid order; only the test hooks below can.
//
// Start: java -cp <classes>:<fastjson.jar> apiserver.ApiServer [port] [data.json]
//        port: argument, else -Dapiserver.port, else "port" in data.json, else 8089;
//        data file: argument, else -Dapiserver.data, else stubs/server/data.json (or ./data.json).
// Port 0 (tests): the HTTP port and every node port are picked by the system.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private final Api api;
    private final HttpServer http;
    private final NodeSockets sockets;
    private final ExecutorService exec;
    private final boolean ephemeral;

    public static void main(String[] args) throws Exception {
        String def = Files.exists(Path.of("stubs/server/data.json")) ? "stubs/server/data.json" : "data.json";
        Path data = Path.of(args.length > 1 ? args[1] : System.getProperty("apiserver.data", def));
        Integer fromFile = JSON.parseObject(Files.readString(data)).getInteger("port");
        int port = Integer.parseInt(args.length > 0 ? args[0]
                : System.getProperty("apiserver.port", String.valueOf(fromFile == null ? 8089 : fromFile)));
        ApiServer s = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    /** Starts the HTTP side and one listener per node. Port 0 picks free ports for all of them. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        Api api = new Api(Files.readString(dataFile));
        String www = api.cfg.getString("www_dir") == null ? "www" : api.cfg.getString("www_dir");
        api.wwwDir = dataFile.toAbsolutePath().getParent().resolve(www).normalize();
        return new ApiServer(api, port);
    }

    private ApiServer(Api api, int port) throws IOException {
        this.api = api;
        this.ephemeral = port == 0;
        try { sockets = new NodeSockets(api); } catch (GeneralSecurityException e) { throw new IOException(e); }
        synchronized (api) { for (JSONObject n : api.nodes.values()) openNode(n); }
        exec = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "apiserver-http"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        http.createContext("/", this::handle);
        http.setExecutor(exec);
        http.start();
        api.defaultBase = "http://127.0.0.1:" + port();
        StringJoiner j = new StringJoiner(", ");
        api.nodes.values().forEach(n -> j.add(n.getLongValue("id") + "=" + n.getIntValue("port")));
        Api.log("stand-in backend on " + baseUrl() + " (www " + api.wwwDir + "); node ports: " + j);
    }

    private void openNode(JSONObject n) throws IOException {
        n.put("port", sockets.open(n.getLongValue("id"), ephemeral ? 0 : n.getIntValue("port")));
    }

    public void stop() {
        http.stop(0);
        sockets.stop();
        exec.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();   // not getPath(): "//api/.." would parse as an authority
            raw = raw.contains("://") ? ex.getRequestURI().getRawPath() : raw.replaceFirst("[?#].*$", "");
            String path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
            if (path.startsWith("/api/")) api(ex, path);
            else file(ex, path);
        } catch (RuntimeException | IOException e) {
            Api.log("http error: " + e);
            send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, String> h = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        String ct = h.getOrDefault("content-type", "").toLowerCase();
        JSONObject body = new JSONObject();
        Object[] file = new Object[2];
        JSONObject env;
        try {
            form(ex.getRequestURI().getRawQuery(), body);
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (ct.startsWith("multipart/form-data")) multipart(raw, h.get("content-type"), body, file);
            else if (ct.contains("x-www-form-urlencoded")) form(text, body);
            else if (!text.isEmpty()) body.putAll(JSON.parseObject(text));
            String host = h.get("host");
            env = api.dispatch(path, body, h, host == null ? null : "http://" + host,
                    ex.getRemoteAddress().getAddress().getHostAddress(), (byte[]) file[0], (String) file[1]);
        } catch (RuntimeException e) {   // unreadable body
            env = Api.jo("errorCode", String.valueOf(Api.E_ARG), "msg", "请求体无法解析", "data", new JSONObject());
        }
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String q, JSONObject body) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) body.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text fields go to body, the file field "image" (or the first file) to file[0..1]. */
    private static void multipart(byte[] raw, String ct, JSONObject body, Object[] file) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;   // delimiter + CRLF (or "--" at the end)
            if (start > raw.length || raw[start - 2] == '-') break;
            int next = indexOf(raw, delim, start), headEnd = indexOf(raw, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (fn != null) { if (file[0] == null || "image".equals(name)) { file[0] = content; file[1] = fn; } }
            else if (name != null) body.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] up;
        synchronized (api) { up = api.uploads.get(path); }
        if (up != null) { send(ex, 200, type(path), up); return; }
        Path root = api.wwwDir, f = root.resolve(path.substring(1)).normalize();
        if (!f.startsWith(root)) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        if (Files.isDirectory(f)) f = f.resolve("index.html");
        if (!Files.isRegularFile(f) && Files.isRegularFile(Path.of(f + ".html"))) f = Path.of(f + ".html");
        if (!Files.isRegularFile(f)) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        send(ex, 200, type(f.toString()), Files.readAllBytes(f));
    }

    private static String type(String p) {
        String e = p.substring(p.lastIndexOf('.') + 1).toLowerCase();
        return switch (e) {
            case "html", "htm" -> "text/html; charset=utf-8";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "js" -> "application/javascript";
            case "css" -> "text/css";
            case "json" -> "application/json";
            case "apk" -> "application/vnd.android.package-archive";
            case "acl", "txt" -> "text/plain; charset=utf-8";
            default -> "application/octet-stream";
        };
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : b.length);
        if (!head) ex.getResponseBody().write(b);
    }

    // ---- hooks for tests (the only way to grant membership or mark an order paid) ----

    /** Adds a card code (null = generate one) worth number×unit of class cls; usable once. */
    public String addCardCode(String code, int cls, int number, String unit) {
        synchronized (api) {
            String c = code == null ? api.random(16, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789") : code;
            api.cards.put(c, Api.jo("class", cls, "number", number, "unit", unit, "used_by", 0, "used_at", 0));
            return c;
        }
    }

    /** Marks an unpaid order paid: membership (or balance), coupon use and commissions follow. */
    public boolean markOrderPaid(long orderId) { return api.markPaid(orderId); }

    /** The last code /api/send mailed to this address, or null. */
    public String lastEmailCode(String email) {
        synchronized (api) { String[] m = api.mail.get(email.toLowerCase()); return m == null ? null : m[0]; }
    }

    /** The text of the last mail to this address (codes, reset passwords), or null. */
    public String lastMail(String email) {
        synchronized (api) { String[] m = api.mail.get(email.toLowerCase()); return m == null ? null : m[2]; }
    }

    /** Gives the user a coupon from the template with this id; returns the coupon id, or -1. */
    public long grantCoupon(String email, int templateId) {
        synchronized (api) {
            Api.User u = api.byEmail(email);
            for (Object o : api.arr("coupons"))
                if (u != null && ((JSONObject) o).getIntValue("id") == templateId) return api.grant(u, (JSONObject) o);
            return -1;
        }
    }

    public boolean addProfit(String email, long points) {
        synchronized (api) { Api.User u = api.byEmail(email); if (u == null) return false; api.credit(u, null, "奖励", points, 0); return true; }
    }

    /** status 1 normal, 2 banned until banExpire (unix s), -1 banned for good. */
    public boolean setUserStatus(String email, int status, long banExpire, String reason) {
        synchronized (api) {
            Api.User u = api.byEmail(email);
            if (u == null) return false;
            u.status = status; u.banExpire = banExpire; u.banReason = reason == null ? "" : reason;
            return true;
        }
    }

    /** Settles a pending withdrawal: 2 processed, 0 failed (refunded). */
    public boolean setWithdrawalStatus(long id, int status, String reason) { return api.setWithdrawal(id, status, reason); }

    /** Adds or replaces a node (JSON as in data.json); /api/node/modifyNodeData reports it. */
    public void putNode(String nodeJson) throws IOException {
        synchronized (api) {
            JSONObject n = JSON.parseObject(nodeJson);
            long id = n.getLongValue("id");
            JSONObject old = api.nodes.get(id);
            if (old != null && !n.containsKey("port")) n.put("port", old.getIntValue("port"));
            openNode(n);
            api.nodes.put(id, n);
            api.nodeChanged.put(id, Api.now());
            api.nodeDeleted.remove(id);
        }
    }

    public boolean removeNode(long id) {
        synchronized (api) {
            if (api.nodes.remove(id) == null) return false;
            sockets.close(id);
            api.nodeDeleted.put(id, Api.now());
            api.nodeChanged.remove(id);
            return true;
        }
    }

    public int nodePort(long nodeId) {
        synchronized (api) { JSONObject n = api.nodes.get(nodeId); return n == null ? -1 : n.getIntValue("port"); }
    }

    /** The node's hash as the API hands it out (see hash_format in data.json). */
    public String nodeHash(long nodeId) {
        synchronized (api) { JSONObject n = api.nodes.get(nodeId); return n == null ? null : api.hash(n); }
    }

    /** A JSON snapshot of the kept records: users (summary), orders, cards, coupons, withdrawals, incomes, reports, ad counts. */
    public String state() {
        synchronized (api) {
            JSONArray users = new JSONArray();
            for (Api.User u : api.users.values())
                users.add(Api.jo("id", u.id, "email", u.email, "user_name", u.name, "class", api.cls(u), "class_expire", u.expire,
                        "tourist", u.tourist, "profit", u.profit, "money", u.money, "parent", u.parent, "login_info", u.loginInfo));
            JSONObject ads = new JSONObject(true);
            api.adCounts.forEach((id, c) -> ads.put(String.valueOf(id), Api.jo("pop_times", c[0], "finish_times", c[1], "click_times", c[2], "close_times", c[3])));
            return JSON.toJSONString(Api.jo("users", users, "orders", api.orders.values(), "cards", api.cards,
                    "coupons", api.coupons.values(), "withdrawals", api.withdrawals.values(), "incomes", api.incomes,
                    "exchanges", api.exchanges, "reports", api.reports, "ad_counts", ads), SerializerFeature.WriteMapNullValue);
        }
    }
}
