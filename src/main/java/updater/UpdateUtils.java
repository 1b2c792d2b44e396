/*
 * Thin pass-throughs: update lookup and the newer check go to UpdateChecker, and opening the link
 * goes to ShowEventDispatcher.openUrl. Like UpdateChecker.isNewer, isUpdateAvailable is false for
 * null info.
 */
package updater;

import android.content.Context;

import com.brirevel.kb.popupwindow.update.UpdateInfoBean;

import app.update.ShowEventDispatcher;
import update.UpdateChecker;

/**
 * The app update the server offered, as the toolbar's update entry uses it.
 */
public final class UpdateUtils {

    public static UpdateInfoBean getLatestUpdate() {
        return UpdateChecker.getLatestInfo();
    }

    public static boolean isUpdateAvailable(UpdateInfoBean info) {
        return UpdateChecker.isNewer(info);
    }

    public static void openUpdateUrl(Context context, String url) {
        ShowEventDispatcher.openUrl(context, url);
    }
}
