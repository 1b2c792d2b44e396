/*
 * Stand-in for the app's suggestion server (not the real service): answers the half-screen
 * suggestion panel's request (Constants.Links.SUG_HOT_URL) with the hot words and recommended
 * items it was given, as JSON {"hotWords": [...], "items": [{name, packageName, icon, redirectUrl}]}.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.suggest.RedirectInfo;

public final class SugServer implements HttpHandler {
    private final List<String> hotWords;
    private final List<RedirectInfo> items;

    public SugServer(List<String> hotWords, List<RedirectInfo> items) {
        this.hotWords = new ArrayList<>(hotWords);
        this.items = new ArrayList<>(items);
    }

    /** An item as the server lists it. */
    public static RedirectInfo item(String name, String packageName, String redirectUrl) {
        RedirectInfo info = new RedirectInfo();
        info.name = name;
        info.packageName = packageName;
        info.redirectUrl = redirectUrl;
        return info;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hotWords", hotWords);
        answer.put("items", items);
        StandInServer.reply(exchange, 200, new Gson().toJson(answer));
    }
}
