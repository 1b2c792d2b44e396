/*
 * Holds a lazily created singleton and a static on/off switch stored under the emoji search
 * preference key. The switch is read once from preferences, using the flavor's default.
 */
package app.lornelio;

import app.tasks.AppContext;

import com.config.LatinFlavorConfig;

import app.skin.util.PrefUtils;

import app.errorlog.ExceptionReporter;

public final class LorneLioMode {
    public static Boolean lorneLioSwitch;
    public static volatile LorneLioMode instance = null;

    public boolean enabled = false;


    public static LorneLioMode getInstance() {
        if (instance == null) {
            synchronized (LorneLioMode.class) {
                try {
                    // Double-checked locking. The volatile field lets readers outside the lock see
                    // a fully built instance, and the second null check stops two threads from
                    // each creating one.
                    if (instance == null) {
                        instance = new LorneLioMode();
                    }
                } catch (Throwable th) {
                    // Any failure is reported and then rethrown, so callers still receive it.
                    ExceptionReporter.report("com/brirevel/kb/lornelio/LorneLioMode", "getInstance", th);
                    throw th;
                }
            }
        }
        return instance;
    }

    public static boolean isLorneLioEnabled() {
        // Cached after the first read; later preference changes are not seen unless the field is
        // reset to null.
        if (lorneLioSwitch == null) {
            boolean EMOJI_SEARCH_LOCAL_SWITCH = LatinFlavorConfig.EMOJI_SEARCH_LOCAL_SWITCH;
            lorneLioSwitch = PrefUtils.getBoolean(AppContext.getContext(), "key_emoji_search_switch", EMOJI_SEARCH_LOCAL_SWITCH);
        }
        return lorneLioSwitch;
    }
}
