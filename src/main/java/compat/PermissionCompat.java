/*
 * Asks the rationale question for several permissions at once.
 */
package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Permission questions asked in one call for several permissions. */
public final class PermissionCompat {

    private PermissionCompat() {
    }

    /** True when the system would explain any of the permissions before asking again. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Returns at the first permission that would get an explanation; an empty array gives
            // false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
