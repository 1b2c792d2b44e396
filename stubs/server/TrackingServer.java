/*
 * Stand-in for the app's suggestion-log server (not the real service): receives the batches that
 * SugLogManager POSTs (its report URL, with the log's type in the query) and keeps each one's type
 * and entries; it answers every batch with the given status code.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackingServer implements HttpHandler {
    /** One batch as received: the query of its URL and its entries. */
    public static final class Batch {
        public final String query;
        public final JSONArray entries;

        Batch(String query, JSONArray entries) {
            this.query = query;
            this.entries = entries;
        }
    }

    private final int status;
    private final List<Batch> batches = new CopyOnWriteArrayList<>();

    public TrackingServer(int status) {
        this.status = status;
    }

    public List<Batch> batches() {
        return batches;
    }

    /**
     * The body is the batch as a JSON array, either bare or as the string in the "content" field
     * of a JSON object; a body of neither form is answered 400.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange).trim();
        JSONArray entries;
        try {
            if (body.startsWith("[")) {
                entries = new JSONArray(body);
            } else {
                entries = new JSONArray(new JSONObject(body).getString("content"));
            }
        } catch (JSONException e) {
            StandInServer.reply(exchange, 400, "bad batch");
            return;
        }
        batches.add(new Batch(exchange.getRequestURI().getRawQuery(), entries));
        StandInServer.reply(exchange, status, "{\"received\":" + entries.length() + "}");
    }
}
