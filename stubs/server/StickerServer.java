/*
 * Stand-in for the app's sticker store server (not the real service). Under /sticker it answers:
 * GET /sticker/list?page=N with {"errno":0,"data":{"list":[...],"total_page":T}}, the given
 * stickers pageSize at a time (an empty list past the last page); GET /sticker/file/<name> with
 * the bytes of the named file it was given (a pack's container zip or APK), 404 for others.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class StickerServer implements HttpHandler {
    private final List<String> stickers;
    private final int pageSize;
    private final Map<String, byte[]> files;

    /** stickers: one JSON object per sticker pack, in list order; files: downloadable files by name. */
    public StickerServer(List<String> stickers, int pageSize, Map<String, byte[]> files) {
        this.stickers = stickers;
        this.pageSize = pageSize;
        this.files = files;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/sticker/list")) {
            int page = 1;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("page=")) {
                        page = Integer.parseInt(pair.substring(5));
                    }
                }
            }
            int totalPage = (stickers.size() + pageSize - 1) / pageSize;
            int from = Math.min(stickers.size(), (page - 1) * pageSize);
            int to = Math.min(stickers.size(), from + pageSize);
            String list = "[" + String.join(",", stickers.subList(from, to)) + "]";
            StandInServer.reply(exchange, 200,
                    "{\"errno\":0,\"data\":{\"list\":" + list + ",\"total_page\":" + totalPage + "}}");
            return;
        }
        if (path.startsWith("/sticker/file/")) {
            byte[] bytes = files.get(path.substring("/sticker/file/".length()));
            if (bytes != null) {
                StandInServer.send(exchange, "application/octet-stream", bytes);
                return;
            }
        }
        StandInServer.reply(exchange, 404, "");
    }
}
