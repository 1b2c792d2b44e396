/*
 * A Runnable that, when run, counts one event with CountStatistics under a fixed event id. The
 * value is the id and the path joined by "|", so 7 with "a/b" gives "7|a/b".
 */
package com.brirevel.kb.inputview.suggestions;

import com.brirevel.kb.common.statistic.CountStatistics;

/** Reports that a cloud word (its id and resource path) was shown in slot 0. */
public final class CloudWordShowTask implements Runnable {
    private final int cloudId;
    private final String cloudPath;

    public CloudWordShowTask(int cloudId, String cloudPath) {
        this.cloudId = cloudId;
        this.cloudPath = cloudPath;
    }

    @Override
    public void run() {
        CountStatistics.count(101251, this.cloudId + "|" + this.cloudPath);
    }
}
