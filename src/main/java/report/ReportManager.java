/*
 * An eager singleton whose only job is to flush the statistic reporter on demand. getInstance
 * always returns the same object, and that object holds no state.
 */
package report;

import com.brirevel.kb.common.statistic.StatisticReporter;

/**
 * Hands the statistics gathered so far to the store; the toolbar calls it after opening a panel.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Writes the reported events to the store now. */
    public void report() {
        StatisticReporter.flush();
    }
}
