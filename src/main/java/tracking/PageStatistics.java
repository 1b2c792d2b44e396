/*
 * A single static field; reset puts back the same "other" default it starts with.
 */
package tracking;

/** The page the user came from, as the store screens report it; reset once a download starts. */
public final class PageStatistics {
    public static String currentPage = "other";

    private PageStatistics() {
    }

    public static void reset() {
        currentPage = "other";
    }
}
