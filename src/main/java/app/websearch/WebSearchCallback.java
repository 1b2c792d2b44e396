package app.websearch;

/**
 * Presenter API used by the web search page.
 */
public interface WebSearchCallback extends SearchLifecycle {

    /** Formats the given query into the search URL and loads it. */
    void loadUrl(String query);

    /** Records the given value and completes the page progress. */
    void recordQuery(String query);

    /** Notify the presenter that a new page has begun loading at the given URL. */
    void onPageStarted(String url);
}
