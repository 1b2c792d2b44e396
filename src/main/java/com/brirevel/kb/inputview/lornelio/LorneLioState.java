package com.brirevel.kb.inputview.lornelio;

/**
 * The emoji search's shared state: the query being searched and whether its search is done.
 */
public final class LorneLioState {
    public static final LorneLioState INSTANCE = new LorneLioState();

    public String query;
    public boolean searchDone;

    /** Forgets the query and its search. */
    public void reset() {
        query = null;
        searchDone = false;
    }
}
