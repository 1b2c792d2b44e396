/*
 * Compares the offered update's code with the installed versionCode.
 */
package update;

import android.content.pm.PackageManager;

import com.brirevel.kb.popupwindow.update.UpdateInfoBean;

import app.tasks.AppContext;
import app.update.ShowEventDispatcher;

/**
 * The app update the server offered, and whether it is newer than the app installed.
 */
public final class UpdateChecker {

    public static UpdateInfoBean getLatestInfo() {
        return ShowEventDispatcher.updateInfo;
    }

    public static boolean isNewer(UpdateInfoBean info) {
        // Example: an offered code of 120 against an installed 118 is newer. Equal codes are not
        // newer, and null info never is.
        return info != null && info.code > installedVersionCode();
    }

    public static int installedVersionCode() {
        AppContext context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package counts as version 0, so any offer with a positive code is newer.
            return 0;
        }
    }
}
