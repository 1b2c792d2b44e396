/*
 * A plain holder of one engine's settings, made either as the fixed placeholder or from one JSON
 * object of the engine list. Fields are public and mutable. Neither factory sets selected, so it
 * starts false.
 */
package engine;

import org.json.JSONObject;

/**
 * A web search engine the keyboard's search can use: the URL a query is put into (%s), the prefix
 * that tells its result pages apart, the query parameter, and how its page is shown.
 */
public final class SearchEngine {
    /** The placeholder engine used when no engine list is configured. */
    static final String DEFAULT_NAME = "default";
    static final String DEFAULT_URL_PREFIX = "https://m.search.example/search?search_term=%s";

    public String name;
    /** The engine's colour, e.g. "#4285F4", for the search page's bar. */
    public String color;
    /** The search URL with %s where the query goes. */
    public String urlPrefix;
    /** The start of the engine's result-page URLs. */
    public String urlIdentityPrefix;
    /** The query parameter with its "=", e.g. "search_term=". */
    public String queryPrefix;
    public boolean showCloseButton;
    public boolean lightStatusBar;
    /** Set on the engine the search uses now. */
    public boolean selected;

    /**
     * showCloseButton and lightStatusBar stay false; urlIdentityPrefix is urlPrefix up to its
     * query string.
     */
    public static SearchEngine createDefault() {
        SearchEngine engine = new SearchEngine();
        engine.name = DEFAULT_NAME;
        engine.color = "#4285F4";
        engine.urlPrefix = DEFAULT_URL_PREFIX;
        engine.urlIdentityPrefix = "https://m.search.example/search";
        engine.queryPrefix = "search_term=";
        return engine;
    }

    /** Reads an engine from its configuration object. */
    public static SearchEngine fromJson(JSONObject json) {
        // optString and optBoolean give "" and false for missing keys, never null, so a partial
        // object yields empty strings; selected is left false.
        SearchEngine engine = new SearchEngine();
        engine.name = json.optString("name");
        engine.color = json.optString("color");
        engine.urlPrefix = json.optString("url_prefix");
        engine.urlIdentityPrefix = json.optString("url_identity_prefix");
        engine.queryPrefix = json.optString("query_prefix");
        engine.showCloseButton = json.optBoolean("show_close_button");
        engine.lightStatusBar = json.optBoolean("light_status_bar");
        return engine;
    }
}
