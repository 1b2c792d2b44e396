/*
 * Fetches app suggestions for a typed query. request builds the server URL with the query as
 * parameter q. It then runs the GET and the Gson parse as a background task through CrashReporter,
 * and posts the resulting list to the main thread through AppGlobals.handler. The listener is read
 * only when the result is delivered, so setListener may change or clear it while a request is in
 * flight.
 */
package app.sugdata;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.minovik.business.AppGlobals;

import java.util.ArrayList;
import java.util.List;

import app.observer.Consumer;
import app.suggest.RedirectInfo;
import utils.CrashReporter;
import app.tasks.Constants;
import network.NetworkUtils;

/**
 * The app suggestions of the suggestion server: GETs the apps of a typed query in the background
 * and hands their list (empty when the server has none or fails) to the listener on the main
 * thread.
 */
public final class AppSugSource implements SugSource {
    /**
     * volatile because callers write it and the runnable posted to the main thread reads it.
     */
    private volatile Consumer listener;

    /** The server's answer: the apps of the query. */
    static final class AppData {
        /**
         * Filled by Gson from the JSON field "items"; it is null when the answer lacks that field.
         */
        List<RedirectInfo> items;
    }

    @Override
    public void setListener(Consumer listener) {
        this.listener = listener;
    }

    @Override
    public void request(String query) {
        // appendQueryParameter encodes the query, so spaces or "&" in it don't break the URL.
        String url = Uri.parse(Constants.Links.APP_SUG_URL).buildUpon().appendQueryParameter("q", query).build().toString();
        CrashReporter.execute(() -> {
            String json = NetworkUtils.get(url, null);
            List<RedirectInfo> items = new ArrayList<>();
            // A null body from the GET falls through to the empty list.
            if (json != null) {
                try {
                    AppData data = new Gson().fromJson(json, AppData.class);
                    if (data != null && data.items != null) {
                        items = data.items;
                    }
                } catch (JsonParseException e) {
                    // An answer that is not the expected JSON gives no apps.
                }
            }
            // Copied into an effectively final variable so the posted lambda can capture it.
            List<RedirectInfo> loaded = items;
            AppGlobals.handler.post(() -> {
                // Read once into a local, so the check and the call use the same listener even if
                // it is cleared in between.
                Consumer to = listener;
                if (to != null) {
                    to.accept(loaded);
                }
            });
        }, false);
    }
}
