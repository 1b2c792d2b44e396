/*
 * A daily WorkManager worker that sums file sizes under the files and cache folders recursively
 * and replaces FileScanLog's text with the result.
 */
package com.brirevel.kb.file;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Once a day measures how much storage the app's folders take, into FileScanLog. */
public final class RomScanWorker extends Worker {

    public RomScanWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RomScanWorker.class, 1, TimeUnit.DAYS).build();
        // The unique name with KEEP means repeated scheduling keeps the one existing daily run.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("RomScanWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The scan is built in a local buffer, so the shared log is locked only for the quick
        // swap.
        StringBuilder log = new StringBuilder();
        for (File dir : new File[] {context.getFilesDir(), context.getCacheDir()}) {
            log.append(dir.getPath()).append(' ').append(size(dir)).append('\n');
        }
        synchronized (FileScanLog.log) {
            FileScanLog.log.setLength(0);
            FileScanLog.log.append(log);
        }
        return Result.success();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, and also for a folder it cannot read, whose own
        // length then stands in for its contents.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
