/*
 * Stand-in for the search suggestion server (not the real service): for GET ?q=<query> it answers
 * {"data":[{"id","word","prefix"}]} with the words given to its constructor that start with the
 * query (any case), in their order, at most `limit` of them; an empty query gets the first ones.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class SearchSugServer implements HttpHandler {
    private final List<String> words;
    private final int limit;

    public SearchSugServer(List<String> words, int limit) {
        this.words = words;
        this.limit = limit;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = StandInServer.query(exchange).getOrDefault("q", "");
        String prefix = query.trim().toLowerCase(Locale.ROOT);
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < words.size() && data.length() < limit; i++) {
                String word = words.get(i);
                if (word.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    data.put(new JSONObject().put("id", String.valueOf(i)).put("word", word).put("prefix", ""));
                }
            }
            StandInServer.reply(exchange, 200, new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            StandInServer.reply(exchange, 500, e.toString());
        }
    }
}
