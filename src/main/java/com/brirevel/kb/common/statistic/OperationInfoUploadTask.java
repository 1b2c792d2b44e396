/*
 * A Runnable that commits first, so that operation counts still in memory are written to the store
 * before the upload call for "operation" runs.
 */
package com.brirevel.kb.common.statistic;

import android.content.Context;

import dailyreport.DailyReporter;

/** Uploads the counted operation clicks and shows (the "operation" records) to the statistics server. */
public final class OperationInfoUploadTask implements Runnable {
    public final Context context;

    public OperationInfoUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CountStatistics.commit(context);
        DailyReporter.upload(context, "operation");
    }
}
