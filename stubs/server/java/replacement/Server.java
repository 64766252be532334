package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had: answers every host and path the app posts
 * to. Form fields (query and body, UTF-8) go to the command named by "common" (for appAction.do:
 * by "method"); /upload/... serves images, *.jsp / *.html / nextPage=... serve small pages.
 * Folder (seed/, server.p12): system property replacement.dir, default stubs/server.
 */
public final class Server {

    /** Password of server.p12 and trust.p12. */
    public static final String KEY_PASSWORD = "replacement";

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static Store store;
    private static Registry registry;

    public static Path dir() {
        return Paths.get(System.getProperty("replacement.dir", "stubs/server"));
    }

    /** Where the app's made-up hosts resolve (the hosts file), else the loopback address. */
    static InetAddress address() {
        try {
            return InetAddress.getByName("www.portal.example");
        } catch (Exception e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    /** Starts on address(); httpsPort 0 leaves https off. Seed data is loaded anew. */
    public static synchronized void start(int httpPort, int httpsPort) throws Exception {
        if (http != null) return;
        stop();
        System.getProperties().put(RUNNING, (Runnable) Server::stop);
        store = Store.load(dir().resolve("seed"));
        registry = Registry.build(store);
        pool = Executors.newFixedThreadPool(4);
        http = HttpServer.create(new InetSocketAddress(address(), httpPort), 0);
        http.createContext("/", Server::handle);
        http.setExecutor(pool);
        http.start();
        if (httpsPort > 0) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir().resolve("server.p12"))) {
                ks.load(in, KEY_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEY_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(address(), httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", Server::handle);
            https.setExecutor(pool);
            https.start();
        }
    }

    /** Key of the running server's stopper in the system properties, seen by every class loader. */
    private static final String RUNNING = "replacement.running";

    public static synchronized void stop() {
        Object other = System.getProperties().remove(RUNNING);
        if (other instanceof Runnable) ((Runnable) other).run();
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    /** The running server's data, for tests that look at what was kept. */
    public static Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? Integer.parseInt(args[1]) : 443);
        System.out.println("replacement server up on " + http.getAddress() + (https != null ? " and " + https.getAddress() : ""));
    }

    static Map<String, String> parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return into;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(dec(k), dec(v));
        }
        return into;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            // "clientAction.do?files/ads/x.png" and "?html/info.html": the query is a file path
            if (rawQuery != null && !rawQuery.isEmpty() && !rawQuery.contains("=")) {
                path = "/" + dec(rawQuery);
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(rawQuery != null && rawQuery.contains("=") ? rawQuery : null, p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || ct.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            Req q = new Req(p);
            if (path.startsWith("/upload/") || path.startsWith("/template/") || path.startsWith("/files/")) {
                byte[] img = Pages.image(store, path.substring(path.lastIndexOf('/') + 1));
                send(ex, 200, "image/png", img);
            } else if (p.containsKey("nextPage") || path.endsWith(".jsp") || path.endsWith(".html")) {
                String page = p.containsKey("nextPage") ? p.get("nextPage") : path;
                String html;
                synchronized (store) {
                    html = Pages.html(store, page, q);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                String key = path.endsWith("appAction.do") ? "app:" + q.s("method") : q.s("common").trim();
                Registry.Command c = registry.get(key);
                if (c == null) {
                    System.err.println("replacement: no command " + key + " " + p.keySet());
                    json(ex, 404, Reply.code("9999", "unknown command " + key));
                    return;
                }
                Object out;
                synchronized (store) {
                    out = c.handle(q);
                }
                json(ex, 200, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, Reply.code("9999", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void json(HttpExchange ex, int status, Object out) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // One connection per request: the server restarts between test classes, and a client
        // must not reuse a kept-alive connection to an instance that is gone.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
