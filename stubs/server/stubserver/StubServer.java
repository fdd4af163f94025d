/*
 * Stand-in for the app's servers (the JSON API, the coupon service, the ad and wall servers).
 * One in-process HTTP server on port 80 of the address that "localhost" resolves to: stubs/hosts
 * maps localhost and every placeholder host the app names to 127.0.0.1, so the app's own URLs
 * reach it unchanged. Each area adds its routes, keyed by host and path prefix, in its own class,
 * registered in start(). Data files live in stubs/data. The same routes answer https on port 443,
 * with a self-signed certificate naming every host of stubs/hosts (stubs/data/tls/server.p12); the
 * tests' JVM trusts it through stubs/data/tls/truststore.p12 (-Djavax.net.ssl.trustStore).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Answers one request; the body has been read already. */
    public interface Route {
        void handle(Request req) throws IOException;
    }

    /** A request as the server received it. */
    public static final class Request {
        public final HttpExchange exchange;
        public final String method, host, path, query;
        public final byte[] body;

        Request(HttpExchange ex, byte[] body) {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            this.path = ex.getRequestURI().getRawPath();
            this.query = ex.getRequestURI().getRawQuery();
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query and form-body parameters, decoded as UTF-8. */
        public Map<String, String> params() {
            Map<String, String> out = new LinkedHashMap<String, String>();
            parse(query, out);
            String type = header("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) parse(bodyText(), out);
            return out;
        }

        private static void parse(String s, Map<String, String> out) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                try {
                    out.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    // a malformed pair is left out
                }
            }
        }

        public void reply(int code, String type, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            OutputStream os = exchange.getResponseBody();
            os.write(data);
            os.close();
        }

        public void reply(int code, String type, String text) throws IOException {
            reply(code, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<String, Route>();
    /** Every request received, oldest first, so that tests can check what the app sent. */
    public static final List<Request> RECEIVED = Collections.synchronizedList(new ArrayList<Request>());
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per JVM with every area's routes. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 80), 50);
        server.createContext("/", StubServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 443), 50);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tls.createContext("/", StubServer::dispatch);
        tls.setExecutor(Executors.newCachedThreadPool());
        tls.start();
        // each area's routes
        WpRoutes.register();
        GeoRoutes.register();
        ThriftRoutes.register();
        AdViewRoutes.register();
        ApiRoutes.register();
        BravanexRoutes.register();
        YiRoutes.register();
        DrRoutes.register();
        WebRoutes.register();
    }

    private static SSLContext tlsContext() throws IOException {
        try (FileInputStream in = new FileInputStream(dataFile("tls/server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stubserver".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubserver".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("no TLS for the stand-in server", e);
        }
    }

    /** Adds a route for a host ("*" for any host) and a path prefix. */
    public static synchronized void route(String host, String pathPrefix, Route route) {
        ROUTES.put(host.toLowerCase() + pathPrefix, route);
    }

    public static File dataFile(String name) {
        return new File("stubs/data", name);
    }

    public static byte[] data(String name) throws IOException {
        return Files.readAllBytes(dataFile(name).toPath());
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
            Request req = new Request(ex, bos.toByteArray());
            RECEIVED.add(req);
            Route best = null;
            int bestLen = -1;
            synchronized (StubServer.class) {
                for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                    String key = e.getKey();
                    for (String prefix : new String[] {req.host, "*"}) {
                        if (key.startsWith(prefix + "/") && req.path.startsWith(key.substring(prefix.length()))
                                && key.length() - prefix.length() > bestLen) {
                            best = e.getValue();
                            bestLen = key.length() - prefix.length();
                        }
                    }
                }
            }
            if (best == null) {
                req.reply(404, "text/plain", "no route for " + req.host + req.path);
            } else {
                best.handle(req);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the reply was already under way
            }
        } finally {
            ex.close();
        }
    }
}
