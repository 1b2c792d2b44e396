package candidatecore;

import candidate.menu.BaseCandidateItem;

import java.util.HashMap;

/**
 * Counts the uses of the candidate menu's entries, per source ("from_toolbar",
 * "from_candidate_item_page") and item key.
 */
public final class CandidateStatistics {
    /** Uses counted since the last report, keyed "source|item key". */
    public static final HashMap<String, Integer> reportCache = new HashMap<>();

    private CandidateStatistics() {
    }

    /** Counts one use of the item from the given source. */
    public static void record(BaseCandidateItem item, String from) {
        String key = from + "|" + item.getKey();
        Integer count = reportCache.get(key);
        reportCache.put(key, count == null ? 1 : count + 1);
    }

    /** Counts one tap on the item in the entry grid. */
    public static void recordItemClick(BaseCandidateItem item, String from) {
        record(item, from);
    }
}
