/*
 * Keeps a per-name tally in a plain HashMap on one shared instance.
 */
package tracking;

import java.util.HashMap;
import java.util.Map;

/** Counts the user's actions by name (e.g. "delete"). */
public final class ActionTracker {
    private static final ActionTracker INSTANCE = new ActionTracker();

    public final Map<String, Integer> counts = new HashMap<>();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    public void track(String action) {
        Integer count = counts.get(action);
        // A first call stores 1 and later calls add one; for example, three "delete" calls leave
        // 3.
        counts.put(action, count == null ? 1 : count + 1);
    }
}
