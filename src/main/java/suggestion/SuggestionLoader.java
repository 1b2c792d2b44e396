/*
 * Runs each query's fetch on one shared background thread, so the loads of every loader run one
 * after another. Each result is posted back through a main-thread handler. The task field marks
 * the newest load. A result is delivered only while its own Runnable is still that field, so a
 * later load, or setting the field to null, silences every earlier load.
 */
package suggestion;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.tasks.Constants;

import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import search.SearchResult;

/**
 * Loads the app's own search suggestions for a query from the suggestion server, off the main
 * thread, and hands them to the callback on the main thread. Only the latest task reports: a
 * newer load or a cleared {@link #task} drops older answers.
 */
public class SuggestionLoader {
    /**
     * Shared by all loaders, subclasses included, so one slow fetch delays every fetch queued
     * after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Hears the suggestions of a query; the result is null when none could be loaded. */
    public interface LoaderCallback {
        void onSuggestionsLoaded(SearchResult result, String query);
    }

    public LoaderCallback callback;
    /** The load in flight; null once released. */
    public Runnable task;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;

    public SuggestionLoader() {
        this(Constants.Links.searchSugUrl);
    }

    /**
     * Package-private so that WebSuggestionLoader can point the same logic at another route.
     */
    SuggestionLoader(String url) {
        this.url = url;
    }

    public void load(String query) {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                SearchResult result = fetch(url, query);
                mainHandler.post(() -> {
                    // Here this is the anonymous Runnable, and the check runs on the main thread.
                    // Example: loads of "a" and then "ab" both fetch, but only "ab" reaches the
                    // callback.
                    if (task == this && callback != null) {
                        callback.onSuggestionsLoaded(result, query);
                    }
                });
            }
        };
        // The field is set before the task is submitted, so the task is already current when its
        // result is posted.
        task = loadTask;
        EXECUTOR.execute(loadTask);
    }

    /** GETs url?q=query and reads the answer's "data" entries; null on a failure. */
    private static SearchResult fetch(String url, String query) {
        // Uri.encode escapes the query, so a space becomes %20 and a & cannot split the parameter.
        String body = NetworkUtils.get(url + "?q=" + Uri.encode(query), null);
        if (body == null) {
            return null;
        }
        try {
            SearchResult result = new SearchResult();
            // A failed parse also gives null, so the callback gets a single null for a network,
            // JSON or content failure alike.
            return result.parseJson(new JSONObject(body)) ? result : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
