// Stand-in for the app's own servers (the member, phone-verification, keyword, call-lookup,
// point, membership-card, QR and NFC servers at the *.example host names, and the pages the app
// opens on them). The hosts file stubs/hosts points those names at 127.0.0.1; this class listens
// there on port 80 (http) and 443 (https, with the certificate the build makes in
// target/server.jks) and hands each request to Services, which answers from what earlier
// requests stored. Tests and the start command call start() before the app runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Password of target/server.jks, a PKCS12 file made by build/server-cert.sh. */
    static final String KEYSTORE_PASSWORD = "standin";

    private static boolean started;
    /** The StandInServer class (of another Robolectric sandbox of this JVM) whose server holds the ports, or null. */
    private static Class<?> owner;
    private static HttpServer http;
    private static HttpsServer https;

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            Services.get();
            ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            };
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", handler);
            http.setExecutor(pool);

            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            https.setExecutor(pool);

            http.start();
            https.start();
            started = true;
            // Test classes whose Robolectric sandboxes differ load their own copy of this class;
            // the copy that holds the ports is found here, and its state is the one served.
            System.getProperties().put("standin.server", StandInServer.class);
        } catch (java.net.BindException e) {
            // Another JVM on this machine (a parallel test run) already serves these ports; its
            // stand-in answers the requests of this one too.
            if (http != null) http.stop(0);
            Object o = System.getProperties().get("standin.server");
            if (o instanceof Class && o != StandInServer.class) owner = (Class<?>) o;
            System.err.println("stand-in server: ports 80/443 are taken (" + e.getMessage() + "); using the server already there");
            started = true;
        } catch (Exception e) {
            if (http != null) http.stop(0);
            if (https != null) https.stop(0);
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /**
     * Forgets everything earlier requests stored and reads the data file again, so a test can
     * start from the server's first state.
     */
    public static void reset() {
        if (owner != null) {
            ownerCall("reset", new Class<?>[0]);
            return;
        }
        Services.reset();
    }

    /**
     * The telephone network's part of phone verification: a call from callerNumber reached the
     * verification (ARS) number arsNumber that install_app handed out. confirm_auth then confirms
     * the install that holds that number, with callerNumber as its phone number.
     */
    public static void arsCall(String arsNumber, String callerNumber) {
        if (owner != null) {
            ownerCall("arsCall", new Class<?>[]{String.class, String.class}, arsNumber, callerNumber);
            return;
        }
        Services.get().arsCall(arsNumber, callerNumber);
    }

    private static void ownerCall(String name, Class<?>[] types, Object... args) {
        try {
            owner.getMethod(name, types).invoke(null, args);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + name, e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("standin.keystore", "target/server.jks");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = Request.read(ex);
            res = Services.get().handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.text(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        byte[] body = res.body;
        ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    /** One request: its host, path, and the parameters of its query and form body together. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final String query;
        final String body;
        final Map<String, String> params = new LinkedHashMap<>();

        private Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        static Request read(HttpExchange ex) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "";
            host = host.replaceAll(":\\d+$", "").toLowerCase();
            String query = ex.getRequestURI().getRawQuery();
            Request r = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getRawPath(), query == null ? "" : query, body);
            // The query is percent-decoded (the app builds it with URLEncoder where it encodes at
            // all). The form body is split as the app writes it: on "&" and the first "=", with
            // nothing decoded, because the app writes its values unencoded.
            for (String pair : r.query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                r.params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                r.params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            return r;
        }

        /** A parameter as sent, or "" when absent. */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** A parameter the app URL-encodes before sending, decoded. */
        String decoded(String name) {
            return decode(get(name));
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** A reply: status, content type and body. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response html(String title, String bodyHtml) {
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h1>"
                    + title + "</h1>\n" + bodyHtml + "\n</body></html>\n";
            return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static Response png(byte[] data) {
            return new Response(200, "image/png", data);
        }
    }
}
