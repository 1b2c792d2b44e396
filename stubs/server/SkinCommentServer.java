/*
 * Stand-in for the app's skin comment and report server (not the real service). It answers
 * COMMENT_URL and REPORT_URL requests: a comment or report on a skin it was given is accepted
 * (errno 0) and kept; one on any other skin, or one without access_token, gets errno 1.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SkinCommentServer implements HttpHandler {
    private final Set<String> skinIds;
    /** Accepted requests' query parameters, in the order received. */
    public final List<Map<String, String>> accepted = new CopyOnWriteArrayList<>();

    /** skinIds: the skins that can be commented on and reported. */
    public SkinCommentServer(Set<String> skinIds) {
        this.skinIds = skinIds;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String token = query.get("access_token");
        if (token == null || token.isEmpty() || !skinIds.contains(query.get("skin_param"))) {
            StandInServer.reply(exchange, 200, "{\"errno\":1}");
            return;
        }
        accepted.add(query);
        StandInServer.reply(exchange, 200, "{\"errno\":0}");
    }
}
