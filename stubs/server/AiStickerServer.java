/*
 * Stand-in for the app's AI sticker server (not the real service). POST /ai/sticker/generate with
 * JSON {"prompt", "category"} "generates" a sticker by picking, among the images it was given, the
 * one whose keyword is a word of the prompt, for a category it was given; it answers
 * {"errno":0,"data":{"url":".../ai/sticker/image/<keyword>.png"}}, or {"errno":n,"msg":...} for a blank
 * prompt (1), an unknown category (2) or a prompt no image matches (3). GET /ai/sticker/image/<keyword>.png
 * serves that image's bytes, 404 for others.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AiStickerServer implements HttpHandler {
    private final Set<Integer> categories;
    private final Map<String, byte[]> imagesByKeyword;

    /** categories: the category ids it draws in; imagesByKeyword: a PNG per lower-case keyword. */
    public AiStickerServer(Set<Integer> categories, Map<String, byte[]> imagesByKeyword) {
        this.categories = categories;
        this.imagesByKeyword = imagesByKeyword;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/ai/sticker/generate") && exchange.getRequestMethod().equals("POST")) {
            JsonObject request = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
            String prompt = request.has("prompt") ? request.get("prompt").getAsString().trim() : "";
            int category = request.has("category") ? request.get("category").getAsInt() : 0;
            if (prompt.isEmpty()) {
                StandInServer.reply(exchange, 200, error(1, "Please enter a description"));
                return;
            }
            if (!categories.contains(category)) {
                StandInServer.reply(exchange, 200, error(2, "Unknown style"));
                return;
            }
            for (String word : prompt.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (imagesByKeyword.containsKey(word)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host")
                            + "/ai/sticker/image/" + word + ".png");
                    JsonObject answer = new JsonObject();
                    answer.addProperty("errno", 0);
                    answer.add("data", data);
                    StandInServer.reply(exchange, 200, answer.toString());
                    return;
                }
            }
            StandInServer.reply(exchange, 200, error(3, "No sticker matches this description"));
            return;
        }
        if (path.startsWith("/ai/sticker/image/") && path.endsWith(".png")) {
            byte[] bytes = imagesByKeyword.get(path.substring("/ai/sticker/image/".length(), path.length() - 4));
            if (bytes != null) {
                StandInServer.send(exchange, "image/png", bytes);
                return;
            }
        }
        StandInServer.reply(exchange, 404, "");
    }

    private static String error(int errno, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", errno);
        answer.addProperty("msg", message);
        return answer.toString();
    }
}
