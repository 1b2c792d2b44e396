/*
 * Hosts a sync adapter as a bound service, and all service instances share one static adapter.
 * onCreate creates it at most once under lock, and onBind returns its binder.
 */
package com.brirevel.kb.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import io.SyncAdapter;

import app.errorlog.ExceptionReporter;

public class SyncService extends Service {
    public static final Object lock = new Object();
    public static SyncAdapter syncAdapter = null;


    @Override
    public final void onCreate() {
        // The lock makes concurrent onCreate calls build only one adapter.
        synchronized (lock) {
            try {
                if (syncAdapter == null) {
                    // The application context is passed, so the shared adapter does not keep this
                    // service instance.
                    syncAdapter = new SyncAdapter(getApplicationContext());
                }
            } catch (Throwable e) {
                // The failure is reported and then rethrown, so service creation still fails.
                ExceptionReporter.report("com/brirevel/kb/sync/SyncService", "onCreate", e);
                throw e;
            }
        }
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
