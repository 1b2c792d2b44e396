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

    /**
     * Reports the entries shown in a list (event 201435: the keys in order, the source and whether
     * the list was changed by the user).
     */
    public static void reportItems(java.util.List<? extends BaseCandidateItem> items, String from, boolean changed) {
        StringBuilder keys = new StringBuilder();
        for (BaseCandidateItem item : items) {
            if (keys.length() > 0) {
                keys.append(',');
            }
            keys.append(item.key);
        }
        com.brirevel.kb.common.statistic.StatisticEvent event = new com.brirevel.kb.common.statistic.StatisticEvent(201435);
        event.put(keys.toString(), "items");
        event.put(from, "from");
        event.put(changed, "changed");
        event.send();
    }
}
