/*
 * A singleton that checks every permission asked for, then either reports success at once or
 * starts a system request with a fixed request code. The result of a system request goes to the
 * activity, not to the callback.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import media.PermissionCallback;

/** Asks for runtime permissions; the answer comes to the activity's onRequestPermissionsResult. */
public final class PermissionHelper {
    /** The request code of the requests made here. */
    public static final int REQUEST_CODE = 105;
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /** Already granted: tells the callback at once. Otherwise asks, unless the callback declines. */
    public void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        boolean granted = true;
        // The loop stops at the first missing permission. An empty array counts as all granted and
        // calls onGranted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onGranted();
        } else if (callback.shouldAsk()) {
            // Asks for the whole array, including any permissions that are already granted.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}
