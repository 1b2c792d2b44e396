/*
 * Candidate item for the current operation entry from OperationUtils; a click opens that entry's
 * target. Its red point depends on a click-counter pref that onClick increments, so a single click
 * clears it. A click also posts a statistics message and then follows redirect type 1 to a browser
 * URL or type 2 to an app URI; other types only record the click.
 */
package candidate.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.inputview.candidate.data.OperationInfoBean;
import com.brirevel.kb.util.OperationUtils;
import com.brirevel.kb.util.ToastUtil;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.errorlog.ExceptionReporter;
import theme.ConfigItem;

public final class OperationItem extends BaseCandidateItem {

    public OperationItem() {
        customKey = "candidate_operation";
    }

    @Override
    @Deprecated
    public final Drawable loadIcon(ConfigItem config, Context context, String key) {
        // Returns null; this item supplies no icon through loadIcon or getIconDrawable.
        return null;
    }

    @Override
    public final boolean hasRedPoint(Context context) {
        OperationInfoBean current = OperationUtils.getCurrentOperationInfo();
        // All of these must hold: an operation with an id exists, its showPoint is not 1, the
        // icon-shown pref is true, and the click count (default 0) is 0 or less.
        return current != null
                && current.getId() != null
                && current.getShowPoint() != 1
                && PrefUtils.getBoolean(AppContext.getContext(), "operation_icon_is_show", false)
                && PrefUtils.getInt(AppContext.getContext(), 0, OperationUtils.getIconClickTimesKey()) <= 0;
    }

    @Override
    @Deprecated
    public final Drawable getIconDrawable(Context context) {
        return null;
    }

    @Override
    public final void onClick(View view, KeyboardListener listener, boolean fromMenu) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // A hidden input view sends -16 and returns; with a null listener the click carries on as
        // if the view were shown.
        if (!inputViewSwitcher.isInputViewShown(0) && listener != null) {
            listener.sendKeyEvent(-16, -1, -1, false);
            listener.sendKeyCode(-16, false);
            return;
        }

        // The counter goes from 0 to 1 on the first click, which makes hasRedPoint false from then
        // on.
        String iconClickTimesKey = OperationUtils.getIconClickTimesKey();
        int i = PrefUtils.getInt(AppContext.getContext(), 0, OperationUtils.getIconClickTimesKey());
        PrefUtils.putInt(AppContext.getContext(), i + 1, iconClickTimesKey);

        OperationInfoBean current = OperationUtils.getCurrentOperationInfo();
        if (current != null) {
            String id = current.getId();
            // Posts message what=1 with the operation id and type 1 to the statistics handler,
            // then counts 100772, and 200798 with the operation's unique key.
            Handler handler = CountStatistics.handler;
            Message obtain = handler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putString("id", id);
            data.putInt("type", 1);
            obtain.setData(data);
            handler.sendMessage(obtain);
            CountStatistics.count(100772, null);
            CountStatistics.count(200798, OperationUtils.getOperationUniqueKey(current));
        }

        Context context = AppContext.getContext();

        // Nothing opens without a context and an operation, but the click counter has already been
        // incremented above.
        if (context == null || current == null) return;
        if (current.getRedirectType() == 1) {
            String url = current.getBrowserUrl();
            // An empty browser URL only shows the invalid-link toast.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.getInstance().show(R.string.operation_can_not_invalid_link, 0);
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    // First targets the system browser activity by class name. If that start
                    // throws, the catch retries with a plain VIEW intent that any app handling the
                    // URL can take.
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ExceptionReporter.report("com/brirevel/kb/util/OperationUtils", "jumpToBrowser", ex);
                    // Fall back to any app that handles the link
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ExceptionReporter.report("com/brirevel/kb/util/OperationUtils", "jumpToBrowser", e);
                        e.getMessage();
                    }
                }
            }
        } else if (current.getRedirectType() == 2) {
            // An app URI that starts successfully returns early. An empty URI and a failed start
            // both end at the app-not-found toast, and a failed start also sets
            // operation_icon_clicked_error.
            if (!TextUtils.isEmpty(current.getAppIntent())) {
                try {
                    Uri uri = Uri.parse(current.getAppIntent());
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/util/OperationUtils", "jumpToOtherApp", e);
                    e.printStackTrace();
                    PrefUtils.putBoolean(AppContext.getContext(), "operation_icon_clicked_error", true);
                }
            }
            ToastUtil.getInstance().show(R.string.operation_can_not_find_installed_app, 0);
        }
    }
}
