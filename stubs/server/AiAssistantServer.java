/*
 * Stand-in for the AI text assistant's server (not the real service): answers the keyboard's
 * category request (Links.aiAssistantUrl, /ai/assistant) with the categories given to its
 * constructor, as the JSON array of CategoryData that AiAssistantManager reads. The generator's
 * WebSocket (/ai/text) is not served: the JDK's HTTP server cannot upgrade a connection.
 */
package server;

import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

public final class AiAssistantServer implements HttpHandler {
    private final List<CategoryData> categories;

    public AiAssistantServer(List<CategoryData> categories) {
        this.categories = categories;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StandInServer.reply(exchange, 405, "GET only");
            return;
        }
        StandInServer.reply(exchange, 200, new Gson().toJson(categories));
    }
}
