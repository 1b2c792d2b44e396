package app.websearch;

/** The web search page as its presenter sees it (WebSearchActivity). */
public interface WebSearchHost {
}
