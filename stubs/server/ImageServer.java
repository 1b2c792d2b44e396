/*
 * Stand-in for the image host (not the real service): answers GET <path> with the image bytes it
 * was given for that path, as image/png, and 404 for any other path.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public final class ImageServer implements HttpHandler {
    private final Map<String, byte[]> images;

    /** @param images the image bytes by request path, e.g. "/banner.png" */
    public ImageServer(Map<String, byte[]> images) {
        this.images = images;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] bytes = images.get(exchange.getRequestURI().getPath());
        if (bytes == null) {
            StandInServer.reply(exchange, 404, "");
            return;
        }
        StandInServer.send(exchange, "image/png", bytes);
    }
}
