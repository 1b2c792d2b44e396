/*
 * Static helpers over the application instance's "sync_prefs" preferences file. isSyncEnabled
 * checks AccountSession for a signed-in user, while putSync and sync write whatever that check
 * says.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.AppContext;
import session.AccountSession;

/**
 * The settings store that follows the signed-in account to other devices. It is in use only while
 * an account is signed in.
 */
public final class SyncHelper {

    public static boolean isSyncEnabled() {
        return AccountSession.getInstance().currentUser != null;
    }

    /** Writes the sync store's pending changes to disk now. */
    public static void sync() {
        // commit runs on the calling thread and returns once it is done, unlike the apply in
        // putSync.
        AppContext.getInstance().getSharedPreferences("sync_prefs", Context.MODE_PRIVATE).edit().commit();
    }

    /** Writes a switch into the account's sync store. */
    public static void putSync(String key, boolean value) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("sync_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }
}
