/*
 * Handles the two system broadcasts that InputMediator.registerReceivers registers this receiver
 * for. A ringer mode change makes the input session manager update its ringer mode and returns at
 * once. A connectivity change runs SettingsLoader work through CrashReporter.execute.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.CrashReporter;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.tasks.AppContext;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.media.RINGER_MODE_CHANGED")) {
            v3.InputSessionManager.getInstance().updateRingerMode(null);
            return;
        }
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            AppContext appContext = AppContext.getContext();
            ReentrantReadWriteLock lock = rg.NetworkState.lock;
            CrashReporter crashReporter = CrashReporter.INSTANCE;
            rg.SettingsLoader settingsLoader = new rg.SettingsLoader(appContext);
            crashReporter.getClass();
            // Each connectivity change runs two separate loaders, each built over a freshly
            // fetched application context. Any other action fails both tests and does nothing.
            CrashReporter.execute(settingsLoader, false);
            AppContext appContext2 = AppContext.getContext();
            rg.SettingsLoader settingsLoader2 = new rg.SettingsLoader(appContext2);
            crashReporter.getClass();
            CrashReporter.execute(settingsLoader2, false);
        }
    }
}
