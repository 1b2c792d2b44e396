/*
 * Static-only entry point with a private constructor. Each call reports a single count for the id.
 */
package usage;

import com.brirevel.kb.common.statistic.CountStatistics;

/** Counts the uses of a keyboard feature by its statistic id. */
public final class FeatureUsage {
    private FeatureUsage() {
    }

    /** Counts one use of the feature, with no parameters. */
    public static void record(int id) {
        CountStatistics.count(id, null);
    }
}
