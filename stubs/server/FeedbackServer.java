/*
 * Stand-in for the feedback server (not the real service): for a POST of a FeedbackRequest (JSON)
 * it answers {"errno":0,"errmsg":"","data":null} and adds the request's JSON to the list given to
 * its constructor; a body without "content" gets {"errno":1,"errmsg":"no content"}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

public final class FeedbackServer implements HttpHandler {
    private final List<JSONObject> received;

    public FeedbackServer(List<JSONObject> received) {
        this.received = received;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(StandInServer.body(exchange));
            if (request.optString("content").isEmpty()) {
                StandInServer.reply(exchange, 200, new JSONObject().put("errno", 1).put("errmsg", "no content").toString());
                return;
            }
            received.add(request);
            StandInServer.reply(exchange, 200, new JSONObject().put("errno", 0).put("errmsg", "").put("data", JSONObject.NULL).toString());
        } catch (JSONException e) {
            StandInServer.reply(exchange, 400, e.toString());
        }
    }
}
