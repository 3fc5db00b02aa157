/*
 * Stand-in for the app's backend servers (the hosts that ApiUrls, the video API and the other URLs in the
 * code name), which cannot be had here. It serves, on this machine, only the endpoints that the jobs call,
 * each computing its answer from its own state and the request. The app reaches it through the setting
 * NetUtil.SERVER_SETTING ("everstar.server" = host:port), which start() sets.
 */
package com.tellenix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final String SETTING = "everstar.server";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** One HTTP request as the endpoints see it. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** form fields of an application/x-www-form-urlencoded body; empty otherwise */
        public final Map<String, String> form;
        public final byte[] body;
        /** groups of the route's pattern */
        public final List<String> groups = new ArrayList<>();
        /** request headers, by lower-case name */
        public final Map<String, String> headers = new LinkedHashMap<>();

        Req(String method, String path, Map<String, String> query, Map<String, String> form, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        /** a query or form parameter, or null */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        public String bodyText() {
            return new String(body, UTF8);
        }

        /** a request header (any case), or null */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String group(int i) {
            return groups.get(i - 1);
        }
    }

    /** An answer: status, content type and bytes. */
    public static class Resp {
        public final int status;
        public final String type;
        public final byte[] bytes;
        /** further headers of the answer (e.g. Content-Range) */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Resp(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Resp json(String json) {
            return new Resp(200, "application/json; charset=utf-8", json.getBytes(UTF8));
        }

        public static Resp text(String text) {
            return new Resp(200, "text/plain; charset=utf-8", text.getBytes(UTF8));
        }

        public static Resp bytes(String type, byte[] bytes) {
            return new Resp(200, type, bytes);
        }

        public static Resp status(int status) {
            return new Resp(status, "text/plain", new byte[0]);
        }
    }

    public interface Endpoint {
        Resp handle(Req req) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Endpoint endpoint;

        Route(String method, Pattern pattern, Endpoint endpoint) {
            this.method = method;
            this.pattern = pattern;
            this.endpoint = endpoint;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<java.io.Closeable> closeOnStop = new ArrayList<>();
    /** the setting before start (the build's own, see pom.xml), put back by stop */
    private String previousSetting;
    /** what the server knows, shared by the endpoint groups */
    public final ServerState state = new ServerState();

    /**
     * Adds a route. method is "GET", "POST", ... or null for any; pathRegex must match the whole path
     * (without the query), and its groups reach the endpoint as req.group(i).
     */
    public StubServer route(String method, String pathRegex, Endpoint endpoint) {
        routes.add(new Route(method, Pattern.compile(pathRegex), endpoint));
        return this;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with every endpoint group, and sets the app's setting. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        Endpoints.registerAll(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        server.http.start();
        server.previousSetting = System.getProperty(SETTING);
        System.setProperty(SETTING, "127.0.0.1:" + server.getPort());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base url of this server, e.g. http://127.0.0.1:40000 */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Closes c (e.g. a group's own listening socket; null is ignored) when the server stops. */
    public void closeOnStop(java.io.Closeable c) {
        if (c != null) {
            closeOnStop.add(c);
        }
    }

    public void stop() {
        if (previousSetting == null) {
            System.clearProperty(SETTING);
        } else {
            System.setProperty(SETTING, previousSetting);
        }
        http.stop(0);
        executor.shutdownNow();
        for (java.io.Closeable c : closeOnStop) {
            try {
                c.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Resp resp;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseQuery(new String(body, UTF8)) : new LinkedHashMap<String, String>();
            Req req = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()), form, body);
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                req.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            resp = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> header : resp.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(resp.bytes);
        out.close();
    }

    Resp dispatch(Req req) throws Exception {
        for (Route route : routes) {
            if (route.method != null && !route.method.equalsIgnoreCase(req.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(req.path);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    req.groups.add(m.group(i));
                }
                return route.endpoint.handle(req);
            }
        }
        return Resp.status(404);
    }

    static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
