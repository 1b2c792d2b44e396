/*
 * Stand-in for the trending sticker server (not the real service). Under /sticker/trending it
 * answers: GET /sticker/trending with {"data":[...]}, the categories it was given (each
 * {"category","title_langs","list":[{"name","icon","show_icon"}]}); GET /sticker/trending/file/<name>
 * with the bytes of the named file it was given, 404 for others.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public final class TrendingStickerServer implements HttpHandler {
    private final String categories;
    private final Map<String, byte[]> files;

    /** categories: the category list as a JSON array; files: the sticker images by name. */
    public TrendingStickerServer(String categories, Map<String, byte[]> files) {
        this.categories = categories;
        this.files = files;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/sticker/trending")) {
            StandInServer.reply(exchange, 200, "{\"data\":" + categories + "}");
            return;
        }
        if (path.startsWith("/sticker/trending/file/")) {
            byte[] bytes = files.get(path.substring("/sticker/trending/file/".length()));
            if (bytes != null) {
                StandInServer.send(exchange, "image/png", bytes);
                return;
            }
        }
        StandInServer.reply(exchange, 404, "");
    }
}
