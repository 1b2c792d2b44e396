/*
 * Stand-in for the user-word (word ranking) server (not the real service): for a POST of
 * {"guid", "tag", "words": [{"candidate", "stroke"}]} it refuses words already known to it (the
 * list given to its constructor, as "stroke=candidate") with {"errno":1}, and otherwise adds them
 * to that list and answers {"errno":0}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class UserWordServer implements HttpHandler {
    private final List<String> words;

    public UserWordServer(List<String> words) {
        this.words = words;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONArray posted = new JSONObject(StandInServer.body(exchange)).getJSONArray("words");
            List<String> added = new ArrayList<>();
            for (int i = 0; i < posted.length(); i++) {
                JSONObject word = posted.getJSONObject(i);
                String entry = word.getString("stroke") + "=" + word.getString("candidate");
                if (words.contains(entry) || added.contains(entry)) {
                    StandInServer.reply(exchange, 200, new JSONObject().put("errno", 1).put("errmsg", "known word").toString());
                    return;
                }
                added.add(entry);
            }
            words.addAll(added);
            StandInServer.reply(exchange, 200, new JSONObject().put("errno", 0).put("errmsg", "").toString());
        } catch (JSONException e) {
            StandInServer.reply(exchange, 400, e.toString());
        }
    }
}
