/*
 * Stand-in for the app-suggestion server (not the real service): for GET ?q=<query> it answers
 * {"items": [{name, packageName, icon, redirectUrl}]} with the apps given to its constructor whose
 * name contains the query (any case), in their order; an empty query gets none.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.suggest.RedirectInfo;

public final class AppSugServer implements HttpHandler {
    private final List<RedirectInfo> apps;

    public AppSugServer(List<RedirectInfo> apps) {
        this.apps = new ArrayList<>(apps);
    }

    /** An app as the server lists it: no icon and no link of its own (the store page opens). */
    public static RedirectInfo app(String name, String packageName) {
        RedirectInfo info = new RedirectInfo();
        info.name = name;
        info.packageName = packageName;
        info.icon = "";
        info.redirectUrl = "";
        return info;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = StandInServer.query(exchange).getOrDefault("q", "");
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<RedirectInfo> found = new ArrayList<>();
        for (RedirectInfo app : apps) {
            if (!needle.isEmpty() && app.name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(app);
            }
        }
        StandInServer.reply(exchange, 200, new Gson().toJson(Collections.singletonMap("items", found)));
    }
}
