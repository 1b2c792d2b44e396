/*
 * Stand-in for the app's servers (not the real service): a small local HTTP server on the port of the
 * kb.server system property that app.tasks.Constants reads (default http://127.0.0.1:8080). Each area's
 * stand-in is an HttpHandler in this folder, answering from the data it is given; a test or a run starts
 * the server, adds the routes it needs and reads back what was received.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {
    /** One request as received: method, path with query, and body. */
    public static final class Received {
        public final String method, path, body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the host and port of kb.server. */
    public static StandInServer start() throws IOException {
        URI base = URI.create(System.getProperty("kb.server", "http://127.0.0.1:8080"));
        HttpServer http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        http.start();
        return new StandInServer(http);
    }

    /** Answers requests under the path with the handler; the request is logged first. */
    public StandInServer route(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body));
            exchange.setAttribute("body", body);
            handler.handle(exchange);
        });
        return this;
    }

    public List<Received> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    /** The request body the route read before the handler ran. */
    public static String body(HttpExchange exchange) {
        return (String) exchange.getAttribute("body");
    }

    /** Sends a reply with the given status and text (JSON unless the text says otherwise). */
    public static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's query parameters, decoded. */
    public static java.util.Map<String, String> query(HttpExchange exchange) {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                values.put(eq < 0 ? pair : pair.substring(0, eq),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** Sends a 200 reply of the given content type with the bytes. */
    public static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
