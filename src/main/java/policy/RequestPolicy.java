/*
 * Reads one preference flag. Requests stay blocked until that flag has been stored as true.
 */
package policy;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Whether the app may send requests to its servers. */
public final class RequestPolicy {
    /** Only after the user has agreed to the privacy terms. */
    public static boolean isAllowed() {
        // A missing flag reads as false.
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_use_had_agree_privacy", false);
    }
}
