/*
 * Keeps one boolean flag in the preferences. isGranted reads it, and a missing flag counts as
 * false; grant sets it to true. Nothing here clears the flag again, so once granted it stays
 * granted.
 */
package permissionstate;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * Whether the user allowed the strip's search and GIF search, which send the typed word to a
 * search service. The answer is kept in the preferences once the permission dialog is agreed to.
 */
public final class PermissionChecker {
    /**
     * Package-visible, so other code in this package reads and writes the same preference entry.
     */
    static final String KEY_GRANTED = "key_search_permission_granted";

    private PermissionChecker() {
    }

    public static boolean isGranted() {
        return PrefUtils.getBoolean(AppContext.getContext(), KEY_GRANTED, false);
    }

    public static void grant() {
        PrefUtils.putBoolean(AppContext.getContext(), KEY_GRANTED, true);
    }
}
