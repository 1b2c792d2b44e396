package debug.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base class for wrappers around the debug-only
 * {@link android.content.SharedPreferences} named "debug_prefs".
 */
public abstract class DebugPrefsStore {
    public final SharedPreferences prefs;

    public DebugPrefsStore(Context context) {
        // Using the application context keeps the store from holding an Activity.
        this.prefs = context.getApplicationContext()
                .getSharedPreferences("debug_prefs", 0);
    }

    /**
     * Argument order is value then key, the reverse of Editor.putInt.
     */
    public final void putInt(int value, String key) {
        SharedPreferences p = this.prefs;
        if (p != null) {
            SharedPreferences.Editor e = p.edit();
            e.putInt(key, value);
            // Fall back to commit() where apply() is not implemented.
            try {
                e.apply();
            } catch (AbstractMethodError e3) {
                e.commit();
            }
        }
    }
}
