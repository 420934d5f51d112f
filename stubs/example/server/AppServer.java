package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own servers (the *.example hosts in the code): the JDK's HttpServer on
 * 127.0.0.1 at a free port. start() sets the system property "bgbedu.server" to its address, which
 * the app's HTTP layer reads to send those hosts here. Each area registers its endpoints by path;
 * an endpoint stores what it is sent and answers from what it holds. A request no endpoint serves
 * is kept in unmatched and answered 404.
 */
public class AppServer {

    public static final String PROPERTY = "bgbedu.server";

    /** One endpoint: answers a request with a body, or null for 404. */
    public interface Endpoint {
        String handle(Request request) throws IOException;
    }

    /** What a request carries: host, method, path, query and form parameters, and the raw body. */
    public static class Request {
        public String host;
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public byte[] body;
        /** Raw bytes to answer instead of the text the endpoint returns. */
        public byte[] answer;
    }

    private static HttpServer server;
    private static final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    public static final List<Request> unmatched = Collections.synchronizedList(new ArrayList<Request>());

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", AppServer::serve);
            server.start();
            FileEndpoints.register();
            StatisticsEndpoints.register();
            PayEndpoints.register();
            FeedbackEndpoints.register();
            SyncEndpoints.register();
            MineEndpoints.register();
            ChapterEndpoints.register();
            SelectionEndpoints.register();
        }
        // Set on every call: a test run may hold more than one copy of this class (one per
        // Robolectric sandbox), and each points the app at the server whose endpoints it holds.
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return System.getProperty(PROPERTY);
    }

    public static synchronized void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        try (InputStream in = exchange.getRequestBody()) {
            request.body = readAll(in);
        }
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        Endpoint endpoint;
        synchronized (AppServer.class) {
            endpoint = endpoints.get(request.path);
        }
        if (endpoint == null) {
            unmatched.add(request);
        }
        String answer = endpoint == null ? null : endpoint.handle(request);
        byte[] bytes = answer == null ? new byte[0] : request.answer != null ? request.answer : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
