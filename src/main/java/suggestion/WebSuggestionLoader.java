package suggestion;

import android.os.Handler;
import android.os.Looper;

import app.tasks.Constants;

import search.SearchResult;

/**
 * Loads the search engine's suggestions for a query (through the suggestion server's web route)
 * off the main thread and hands them to the callback on the main thread. Only the latest task
 * reports: a newer load or a cleared {@link #task} drops older answers.
 */
public final class WebSuggestionLoader {

    /** Hears the suggestions of a query; the result is null when none could be loaded. */
    public interface WebLoaderCallback {
        void onSuggestionsLoaded(SearchResult result, String query);
    }

    public WebLoaderCallback callback;
    /** The load in flight; null once released. */
    public Runnable task;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(String query) {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                SearchResult result = SuggestionLoader.fetch(Constants.Links.webSearchSugUrl, query);
                mainHandler.post(() -> {
                    if (task == this && callback != null) {
                        callback.onSuggestionsLoaded(result, query);
                    }
                });
            }
        };
        task = loadTask;
        SuggestionLoader.EXECUTOR.execute(loadTask);
    }
}
