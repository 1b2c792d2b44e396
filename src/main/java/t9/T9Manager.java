/*
 * Reads the T9 preference on every call, and an unset preference means off.
 */
package t9;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Whether the user types on the T9 (phone pad) layout. */
public final class T9Manager {

    private T9Manager() {
    }

    public static boolean isEnabled() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_t9_enabled", false);
    }
}
