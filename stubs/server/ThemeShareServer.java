/*
 * Stand-in for the theme share upload server (not the real service): answers the multipart POST
 * to Constants.Links.UPLOAD_URL with {"data":{"h5_url":"<pageBase>/<n>"}}, n counting the uploads
 * from 1, when the form holds every field it was told to expect; 400 otherwise.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThemeShareServer implements HttpHandler {
    private final String pageBase;
    private final List<String> fields;
    private final AtomicInteger uploads = new AtomicInteger();

    /** pageBase: where shared themes are shown; fields: the form fields an upload must hold. */
    public ThemeShareServer(String pageBase, List<String> fields) {
        this.pageBase = pageBase;
        this.fields = fields;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = (String) exchange.getAttribute("body");
        for (String field : fields) {
            if (body == null || !body.contains("name=\"" + field + "\"")) {
                StandInServer.reply(exchange, 400, "");
                return;
            }
        }
        StandInServer.reply(exchange, 200, "{\"data\":{\"h5_url\":\"" + pageBase + "/" + uploads.incrementAndGet() + "\"}}");
    }
}
