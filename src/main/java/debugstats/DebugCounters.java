/*
 * Holds counts by int event id in one static SparseArray shared by all callers.
 */
package debugstats;

import android.util.SparseArray;

/** Debug counters by event id, cleared before each scheduled dictionary update. */
public final class DebugCounters {
    public static final SparseArray<Integer> counts = new SparseArray<>();

    private DebugCounters() {
    }
}
