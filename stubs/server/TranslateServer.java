/*
 * Stand-in for the translation server (not the real service): answers the keyboard's two requests,
 * the supported languages (/translate/languages) and a translation (/translate?from=&to=&query=),
 * from the languages and word lists given to its constructor. A text is translated word by word;
 * a word the list lacks stays as it is.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TranslateServer implements HttpHandler {
    /** Language code to shown name, e.g. "en" to "English". */
    private final Map<String, String> languages;
    /** Word lists by pair, e.g. "en|fr" to {"hello": "bonjour"}. */
    private final Map<String, Map<String, String>> words;

    public TranslateServer(Map<String, String> languages, Map<String, Map<String, String>> words) {
        this.languages = languages;
        this.words = words;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/languages")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> language : languages.entrySet()) {
                    list.put(new JSONObject().put("name", language.getValue()).put("local", language.getKey()));
                }
                StandInServer.reply(exchange, 200, new JSONObject().put("from", list.toString()).put("to", list.toString()).toString());
                return;
            }
            Map<String, String> query = StandInServer.query(exchange);
            Map<String, String> list = words.get(query.get("from") + "|" + query.get("to"));
            String text = query.get("query");
            if (list == null || text == null) {
                StandInServer.reply(exchange, 400, "unsupported language pair");
                return;
            }
            StringBuilder result = new StringBuilder();
            for (String word : text.trim().split("\\s+")) {
                String translated = list.get(word.toLowerCase(Locale.ROOT));
                result.append(result.length() == 0 ? "" : " ").append(translated != null ? translated : word);
            }
            StandInServer.reply(exchange, 200, new JSONObject().put("content", result.toString()).toString());
        } catch (JSONException e) {
            StandInServer.reply(exchange, 500, e.getMessage());
        }
    }

}
