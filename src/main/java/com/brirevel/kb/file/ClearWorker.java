/*
 * A WorkManager worker scheduled once a day under a unique name. Each run empties the cache folder
 * recursively, then walks the files folder deleting only files whose names end in ".temp".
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

/** Once a day deletes the app's temporary files: the cache folder's content and "*.temp" downloads. */
public final class ClearWorker extends Worker {

    public ClearWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ClearWorker.class, 1, TimeUnit.DAYS).build();
        // KEEP with a fixed name means calling schedule again leaves any existing schedule and its
        // period as they are.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("ClearWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Only the cache folder's children are removed, not the folder itself.
        File[] cached = getApplicationContext().getCacheDir().listFiles();
        if (cached != null) {
            for (File file : cached) {
                delete(file);
            }
        }
        deleteTemp(getApplicationContext().getFilesDir());
        // Failed deletions are ignored; the run always reports success.
        return Result.success();
    }

    private static void deleteTemp(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteTemp(file);
            } else if (file.getName().endsWith(".temp")) {
                file.delete();
            }
        }
    }

    private static void delete(File file) {
        // Children go first because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
