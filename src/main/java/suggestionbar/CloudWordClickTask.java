/*
 * Takes a cloud word's id and path when created and records one count event with them when run.
 */
package suggestionbar;

import com.brirevel.kb.common.statistic.CountStatistics;

/** Reports that the cloud word (its id and resource path) in slot 0 was picked. */
public final class CloudWordClickTask implements Runnable {
    private final int cloudId;
    private final String cloudPath;

    public CloudWordClickTask(int cloudId, String cloudPath) {
        this.cloudId = cloudId;
        this.cloudPath = cloudPath;
    }

    @Override
    public void run() {
        // Both are sent as one value, "id|path". Example: 12 and "a/b" give "12|a/b".
        CountStatistics.count(101252, this.cloudId + "|" + this.cloudPath);
    }
}
