/*
 * Reuses all of SuggestionLoader's fetch, parse and newest-task logic, and changes only the
 * endpoint that is queried.
 */
package suggestion;

import app.tasks.Constants;

/**
 * Loads the search engine's suggestions for a query, through the suggestion server's web route,
 * the way {@link SuggestionLoader} loads the app's own.
 */
public final class WebSuggestionLoader extends SuggestionLoader {

    /** Hears the suggestions of a query; the result is null when none could be loaded. */
    public interface WebLoaderCallback extends LoaderCallback {
    }

    public WebSuggestionLoader() {
        // Passes the web route to the package-private constructor of SuggestionLoader.
        super(Constants.Links.webSearchSugUrl);
    }
}
