/*
 * Provides one process-wide debug preference store, created lazily with double-checked locking, so
 * every caller shares the same underlying prefs.
 */
package app.debug;

import android.content.Context;

import app.errorlog.ExceptionReporter;

import debug.prefs.DebugPrefsStore;

public final class DebugPreferences extends DebugPrefsStore {

    /**
     * volatile is needed for double-checked locking, so a thread that skips the lock still sees a
     * fully built instance.
     */
    public static volatile DebugPreferences instance;

    public DebugPreferences(Context context) {
        super(context);
    }

    public static DebugPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugPreferences.class) {
                try {
                    if (instance == null) {
                        // Building on the application context keeps the singleton from holding on
                        // to whatever Activity made the first call. Any failure is reported and
                        // then rethrown.
                        instance = new DebugPreferences(context.getApplicationContext());
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/debug/DebugPreferences", "getInstance", e);
                    throw e;
                }
            }
        }
        return instance;
    }
}
