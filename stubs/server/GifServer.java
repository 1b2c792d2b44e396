/*
 * Stand-in for the GIF provider and emoji keyword server (not the real services): answers the
 * emoji search's requests from the GIFs and emojis given to its constructor.
 *   /gif/featured?offset=        the featured GIFs, a page of 24 from the offset
 *   /gif/search?keyword=&offset= the GIFs of the keyword (URL-safe Base64, as the keyboard sends it)
 *   /gif/search/v3?q=            the large stickers of the query: its GIFs, first page
 *   /emoji/default               the default emojis
 *   /lornelio?keyword=           the emojis and keyword chips of the keyword
 * Every answer is {"errno": 0, "data": ...}; GIF pages are {"next": offset or "", "results":
 * [{"id", "url", "preview", "width", "height"}]}, emoji answers {"emojis": [...], "keywords": [...]}.
 * A GIF's url is http://<host>/gif/file/<id>.gif.
 */
package server;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GifServer implements HttpHandler {
    private static final int PAGE = 24;
    /** GIF ids by keyword (lower case); "" holds the featured ones. */
    private final Map<String, List<String>> gifs;
    /** Emojis by keyword (lower case); "" holds the defaults. */
    private final Map<String, List<String>> emojis;
    /** Keyword chips by keyword (lower case). */
    private final Map<String, List<String>> keywords;

    public GifServer(Map<String, List<String>> gifs, Map<String, List<String>> emojis, Map<String, List<String>> keywords) {
        this.gifs = gifs;
        this.emojis = emojis;
        this.keywords = keywords;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        try {
            Object data;
            if (path.startsWith("/gif/search/v3")) {
                data = page(exchange, gifs.get(query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT)), "0");
            } else if (path.startsWith("/gif/featured")) {
                data = page(exchange, gifs.get(""), query.get("offset"));
            } else if (path.startsWith("/gif/search")) {
                data = page(exchange, gifs.get(keyword(query)), query.get("offset"));
            } else if (path.startsWith("/emoji/default")) {
                data = emojiAnswer("");
            } else if (path.startsWith("/lornelio")) {
                data = emojiAnswer(keyword(query));
            } else {
                StandInServer.reply(exchange, 404, "unknown path");
                return;
            }
            StandInServer.reply(exchange, 200, new JSONObject().put("errno", 0).put("data", data).toString());
        } catch (JSONException e) {
            StandInServer.reply(exchange, 500, e.getMessage());
        }
    }

    private static String keyword(Map<String, String> query) {
        String encoded = query.get("keyword");
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        byte[] bytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new String(bytes, StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
    }

    private JSONObject page(HttpExchange exchange, List<String> ids, String offsetText) throws JSONException {
        List<String> list = ids != null ? ids : Collections.<String>emptyList();
        int offset = offsetText == null || offsetText.isEmpty() ? 0 : Integer.parseInt(offsetText);
        String host = exchange.getRequestHeaders().getFirst("Host");
        JSONArray results = new JSONArray();
        int end = Math.min(list.size(), offset + PAGE);
        for (int i = offset; i < end; i++) {
            String url = "http://" + host + "/gif/file/" + list.get(i) + ".gif";
            results.put(new JSONObject().put("id", list.get(i)).put("url", url).put("preview", url)
                    .put("width", 200).put("height", 200));
        }
        return new JSONObject().put("next", end < list.size() ? String.valueOf(end) : "").put("results", results);
    }

    private JSONObject emojiAnswer(String keyword) throws JSONException {
        List<String> found = emojis.get(keyword);
        List<String> chips = keywords.get(keyword);
        return new JSONObject()
                .put("emojis", new JSONArray(found != null ? found : Collections.<String>emptyList()))
                .put("keywords", new JSONArray(chips != null ? chips : Collections.<String>emptyList()));
    }

}
