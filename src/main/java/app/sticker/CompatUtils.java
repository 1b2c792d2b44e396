/*
 * Thin wrappers over platform calls: opening an app's details screen through LauncherApps, raising
 * a popup's elevation to 30, and checking a PersistableBundle for the "EXTRA_WORK_SPEC_ID" key
 * that SystemCompatUtils.getWorkSpecId reads.
 */
package app.sticker;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.os.PersistableBundle;
import android.os.UserHandle;
import android.widget.PopupWindow;

public final class CompatUtils {
    public static void startAppDetails(LauncherApps launcherApps, ComponentName componentName, UserHandle userHandle) {
        // No source bounds or options are passed.
        launcherApps.startAppDetailsActivity(componentName, userHandle, null, null);
    }

    public static void setPopupElevation(PopupWindow popupWindow) {
        popupWindow.setElevation(30.0f);
    }

    public static boolean hasWorkSpecId(PersistableBundle persistableBundle) {
        return persistableBundle.containsKey("EXTRA_WORK_SPEC_ID");
    }
}
