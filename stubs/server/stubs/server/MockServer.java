// Small working replacement of the app's backend server (https://server.example/mobile/index.php,
// the release build's address), for the tests and the start command. The app reaches it through the
// JVM's https.proxyHost and https.proxyPort (a CONNECT tunnel into its TLS port; the JVM trusts its
// certificate through javax.net.ssl.trustStore) and, for the http:// images and pages, through
// http.proxyHost and http.proxyPort; it answers the act/op form POSTs the app makes in the app's
// JSON envelope, over in-memory state seeded from data.json, and serves the pages and images the app
// loads.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MockServer {

    static final String BASE = "http://server.example/";
    static final int PUBLIC = 0, MEMBER = 1, BINDING = 2;

    interface Handler {
        Object handle(Req r);
    }

    static final class Route {
        final int auth;
        final Handler handler;

        Route(int auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A refused request: answered with code 400 and the message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One page of a list (or an object holding one), answered with hasmore and page_total beside datas. */
    static final class Page {
        final Object datas;
        final boolean hasmore;
        final int total;

        Page(Object datas, boolean hasmore, int total) {
            this.datas = datas;
            this.hasmore = hasmore;
            this.total = total;
        }
    }

    /** One API request: its form fields (query and body), uploaded files and member. */
    static final class Req {
        final Map<String, String> p;
        final Map<String, Db.Upload> files;
        Db.Member member;
        Db.Session session;
        String msg = "操作成功";

        Req(Map<String, String> p, Map<String, Db.Upload> files) {
            this.p = p;
            this.files = files;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        long l(String k) {
            String v = s(k);
            if (v.isEmpty()) return 0;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                return (long) d(k);
            }
        }

        int i(String k) {
            return (int) l(k);
        }

        double d(String k) {
            String v = s(k);
            try {
                return v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        String need(String k, String message) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(message);
            return v;
        }
    }

    private final HttpServer http;
    final Db db;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    volatile boolean log;
    private static final char[] TLS_PASSWORD = "changeit".toCharArray();
    private HttpsServer https;
    private ServerSocket tunnel;
    private File trustStore;
    private final Map<String, Boolean> overTls = new ConcurrentHashMap<>();

    private MockServer(HttpServer http, Db.Seed seed) {
        this.http = http;
        this.db = new Db(seed);
        new CatalogApi(this).register();
        new MemberApi(this).register();
        new TradeApi(this).register();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port). */
    public static MockServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final MockServer server = new MockServer(http, loadSeed());
        http.createContext("/", ex -> server.exchange(ex));
        http.start();
        server.startTls();
        return server;
    }

    /**
     * The same routes over TLS, for the release build's https://server.example: a certificate for
     * server.example made by the JDK's keytool, a trust store that holds it (trustStore(), password
     * changeit), and a CONNECT tunnel (tunnelPort(), the https.proxyPort) into the TLS port.
     */
    private void startTls() throws IOException {
        File dir = Files.createTempDirectory("mockserver-tls").toFile();
        File keys = new File(dir, "server.p12");
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=server.example", "-ext", "SAN=dns:server.example",
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", String.valueOf(TLS_PASSWORD))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore serverKeys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                serverKeys.load(in, TLS_PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("server.example", serverKeys.getCertificate("server"));
            trustStore = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, TLS_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(serverKeys, TLS_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::exchange);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = tunnel.accept();
                    Thread t = new Thread(() -> connect(client));
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers one CONNECT request and then passes bytes both ways between the client and the TLS port. */
    private void connect(Socket client) {
        try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            int ends = 0; // \r\n\r\n ends the request's headers
            while (ends < 4) {
                int b = in.read();
                if (b < 0) return;
                ends = b == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : b == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> pipe(in, target));
            up.setDaemon(true);
            up.start();
            pipe(target.getInputStream(), c);
        } catch (IOException gone) {
            // either side closed
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException gone) {
            // either side closed
        }
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public String trustStore() {
        return trustStore.getPath();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The last SMS code the server sent to the phone (the SMS gateway itself is outside), or null. */
    public String lastSmsCode(String phone) {
        synchronized (db) {
            return lastCodes.get(phone);
        }
    }

    /** The photo the member last uploaded as avatar, or null. */
    public byte[] avatar(String phone) {
        synchronized (db) {
            Db.Member m = db.memberByPhone(phone);
            Db.Upload u = m == null || m.avatar == null ? null : db.uploads.get(m.avatar);
            return u == null ? null : u.data;
        }
    }

    /** The payment gateway's notice that a WeChat or Alipay payment of pay_sn succeeded. */
    public void payNotify(String paySn) {
        synchronized (db) {
            TradeApi.settle(db, db.payments.get(paySn));
        }
    }

    /** Whether the last act/op request (such as "login/index") came over TLS. */
    public boolean overTls(String actOp) {
        return Boolean.TRUE.equals(overTls.get(actOp));
    }

    /** Lets every login token expire now. */
    public void expireSessions() {
        synchronized (db) {
            for (Db.Session s : db.sessions.values()) s.expires = 0;
        }
    }

    /** Seconds the store takes to ship a paid order (120 by default). */
    public void setDispatchDelay(int seconds) {
        synchronized (db) {
            db.dispatchSeconds = seconds;
        }
    }

    public static void main(String[] args) throws IOException {
        MockServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.log = true;
        System.out.println("MockServer (backend replacement) on 127.0.0.1:" + server.port()
                + " - run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.tunnelPort()
                + " -Djavax.net.ssl.trustStore=" + server.trustStore() + " -Djavax.net.ssl.trustStorePassword=changeit");
    }

    static Db.Seed loadSeed() throws IOException {
        InputStream in = MockServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("mockserver.data", "stubs/server/stubs/server/data.json")));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Db.Seed.class);
        }
    }

    void route(String actOp, int auth, Handler handler) {
        routes.put(actOp, new Route(auth, handler));
    }

    /** Stores an SMS code for the phone and purpose; only tests and the start command's log read it. */
    String sendSms(String phone, int type) {
        Db.Sms s = new Db.Sms();
        s.phone = phone;
        s.type = type;
        s.code = db.digits(6);
        s.expires = Db.now() + 600;
        db.sms.add(s);
        lastCodes.put(phone, s.code);
        if (log) System.out.println("SMS to " + phone + ": code " + s.code);
        return s.code;
    }

    /** Checks and uses up an SMS code. */
    void checkSms(String phone, int type, String code) {
        for (Db.Sms s : db.sms) {
            if (s.phone.equals(phone) && s.type == type && s.code.equals(code) && s.expires >= Db.now()) {
                db.sms.remove(s);
                return;
            }
        }
        throw new Fail("验证码错误或已过期");
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Page page(List<?> all, int curpage, int size) {
        int p = Math.max(curpage, 1), from = Math.min((p - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return new Page(new ArrayList<>(all.subList(from, to)), to < all.size(), (all.size() + size - 1) / size);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (path.equals("/mobile/index.php")) {
                api(ex, uri);
            } else {
                file(ex, URLDecoder.decode(path, "UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, URI uri) throws IOException {
        String raw = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        Map<String, String> p = new LinkedHashMap<>();
        form(raw, p);
        String route = p.containsKey("act") ? p.get("act").trim() + "/" + p.getOrDefault("op", "").trim()
                : URLDecoder.decode(raw, "UTF-8").trim();
        p.remove("act");
        p.remove("op");
        overTls.put(route, ex instanceof HttpsExchange);
        if (route.startsWith("document/")) {
            String html = db.seed.pages.get(route);
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (route.equals("goods/goods_body")) {
            String html;
            synchronized (db) {
                html = CatalogApi.body(db, new Req(p, new HashMap<>()).l("goods_id"));
            }
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        Map<String, Db.Upload> files = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim(), p, files);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        String json;
        synchronized (db) {
            json = gson.toJson(call(route, new Req(p, files)));
        }
        if (log) System.out.println(route + " " + p.keySet() + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> call(String route, Req r) {
        Route rt = routes.get(route);
        if (rt == null) return o("code", 400, "message", "接口不存在：" + route, "login", 1);
        db.tick();
        String key = r.s(route.startsWith("user/") ? "token" : "key");
        Db.Session s = db.sessions.get(key);
        if (s != null && s.expires < Db.now()) {
            db.sessions.remove(key);
            s = null;
        }
        if ((rt.auth == MEMBER && (s == null || s.temp)) || (rt.auth == BINDING && s == null)) {
            Map<String, Object> m = o("code", -100, "message", key.isEmpty() ? "请登录" : "登录已失效，请重新登录", "login", 0);
            // the package-card list screen reads datas before it checks the code
            if (route.equals("member_package_card/card_list")) m.put("datas", o("package_cards", new ArrayList<>(), "totalCount", 0));
            return m;
        }
        if (s != null) {
            r.session = s;
            if (!s.temp) r.member = db.member(s.memberId);
        }
        try {
            Object datas = rt.handler.handle(r);
            Map<String, Object> m = o("code", 200, "message", r.msg, "login", 1);
            if (datas instanceof Page) {
                Page pg = (Page) datas;
                m.put("datas", pg.datas);
                m.put("hasmore", pg.hasmore);
                m.put("page_total", pg.total);
            } else {
                if (datas != null) m.put("datas", datas);
                m.put("hasmore", false);
            }
            return m;
        } catch (Fail f) {
            return o("code", 400, "message", f.getMessage(), "login", 1);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return o("code", 400, "message", "参数错误", "login", 1);
        }
    }

    /** Pages, uploaded files and the seed's images (plain solid-colour PNGs). */
    private void file(HttpExchange ex, String path) throws IOException {
        String html = db.seed.pages.get(path);
        Db.Upload up;
        synchronized (db) {
            up = db.uploads.get(BASE + path.substring(1));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (html != null) {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (up != null) {
            send(ex, 200, up.type, up.data);
        } else if ((path.startsWith("/data/upload/shop/") || path.startsWith("/wap/")) && db.seed.images.containsKey(name)) {
            send(ex, 200, "image/png", png(Integer.parseInt(db.seed.images.get(name).substring(1), 16)));
        } else if (path.equals(URI.create(db.seed.app_version.url).getPath())) {
            // the offered update's package: there is no newer build here, so an empty archive stands for it
            send(ex, 200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Db.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            if (name != null && filename != null) {
                Db.Upload u = new Db.Upload();
                u.name = filename;
                u.data = data;
                String ct = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                }
                u.type = ct != null ? ct : "application/octet-stream";
                files.put(name, u);
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        String needle = " " + param + "=\"";
        int i = head.indexOf(needle);
        if (i < 0) i = head.indexOf(";" + param + "=\"");
        if (i < 0) return null;
        int from = i + needle.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int rgb) {
        int w = 32;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + w * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int[] ints = {data.length, (int) crc.getValue()};
        write(out, ints[0]);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        write(out, ints[1]);
    }

    private static void write(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
