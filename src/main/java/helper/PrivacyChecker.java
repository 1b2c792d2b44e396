/*
 * Answers from a build-time flavor constant alone. The Context argument is not read, so every call
 * gives the same result.
 */
package helper;

import android.content.Context;

import com.config.AppFlavorConfig;

/** Whether switching the data-sharing setting is confirmed with a toast. */
public final class PrivacyChecker {

    private PrivacyChecker() {
    }

    /** True in builds whose flavor asks for the session-log (share data) notices. */
    public static boolean shouldShowPrivacyToast(Context context) {
        return AppFlavorConfig.SESSION_LOG_DIALOG_SWITCH;
    }
}
