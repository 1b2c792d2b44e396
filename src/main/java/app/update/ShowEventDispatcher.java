/*
 * Holds the offered update in a static volatile field. It decides from that update, the installed
 * versionCode and one stored code whether to prompt. recordShown stores the code, and openUrl
 * sends the user to the update page.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brirevel.kb.popupwindow.update.UpdateInfoBean;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The update on offer and whether its prompt was shown. The prompt is offered once per update
 * code, and only for a build newer than the installed one.
 */
public final class ShowEventDispatcher {
    /** The latest update info handed over by the config; null while none is known. */
    public static volatile UpdateInfoBean updateInfo;

    public static boolean hasUpdateInfo() {
        // One read of the volatile field, so every check below uses the same object even if the
        // field is replaced meanwhile.
        UpdateInfoBean info = updateInfo;
        // Only one shown code is kept, and it defaults to 0. With versionCode 100 and info.code
        // 105, the prompt is offered until recordShown(105) is called; a later code 106 prompts
        // again.
        return info != null && info.code > AppContext.versionCode
                && PrefUtils.getInt(AppContext.getInstance(), 0, "key_update_dialog_shown_code") != info.code;
    }

    public static UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }

    /** Marks the prompt for this update code as shown. */
    public static void recordShown(int code) {
        // Overwrites the previous code, so only the latest shown update is remembered.
        PrefUtils.putInt(AppContext.getInstance(), code, "key_update_dialog_shown_code");
    }

    /** Opens the update page; nothing happens without a URL or an app that opens it. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app to handle the intent, startActivity would throw ActivityNotFoundException;
        // this check avoids that.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
