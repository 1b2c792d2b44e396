/*
 * Stand-in for the emoji operation banner server (not the real service): answers
 * GET Constants.Links.bannerUrl with the banner it was given, a JSON object such as
 * {"bannerImg":"...","jumpUrl":"..."}, or the text null when it was given none.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class BannerServer implements HttpHandler {
    private final String banner;

    /** @param banner the banner as a JSON object, or null for no banner */
    public BannerServer(String banner) {
        this.banner = banner;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StandInServer.reply(exchange, 200, banner != null ? banner : "null");
    }
}
