package app.websearch;

import engine.SearchEngineSet;

/**
 * API of the keyboard search presenter.
 */
public interface SearchPresenterContract extends SearchLifecycle {

    /**
     * Switch between Google suggestions (mode 0) and minovik search (mode != 0).
     * The given index is persisted.
     *
     * @param mode 0 = Google suggestions; any other value = minovik search.
     */
    void setEngineIndex(int mode);

    /**
     * Forward a typed query to the suggestion loader of the current mode.
     */
    void requestSuggestions(String query);

    /**
     * Returns {@code true} once a query has been requested since the last release().
     */
    boolean isQueryTyped();

    /**
     * Handle a submitted query.
     *
     * Mode 0: opens WebSearchActivity with the trimmed query and stores it in the search history.
     * <p>
     * Mode != 0: hands the query to the keyboard's own search views.
     */
    void submitQuery(String query);

    /**
     * Returns the loaded {@link SearchEngineSet}.
     */
    SearchEngineSet getEngineSet();

    /** Returns 0 for Google suggestions mode, non-zero for engine-backed search mode. */
    int getSearchMode();

    /** Clears the suggestions of the input method. */
    void hideSuggestions();
}
