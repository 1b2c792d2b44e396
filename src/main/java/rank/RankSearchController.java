/*
 * Two state queries, plus a search call that takes the query text and two flags.
 */
package rank;

/** The top-apps ranking shown in the search panel, searched from the strip's rank entry. */
public interface RankSearchController {
    boolean isAvailable();

    boolean isShowing();

    /** Searches the ranking for query. */
    void search(String query, boolean fromUser, boolean reset);
}
