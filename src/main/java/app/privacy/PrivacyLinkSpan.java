/*
 * Clickable text span that opens a link and then dismisses the dialog or dialog fragment that
 * showed it. The privacy policy URL opens the in-app privacy screen. Any other URL is sent to a
 * VIEW intent, and a toast appears when no activity can handle it.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brirevel.kb.R;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.util.ToastUtil;

import web.IntentUtil;
import app.tasks.Constants;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final String url;
    /**
     * Each constructor sets only one of fragment and dialog; the other stays null unless it is
     * assigned later.
     */
    public DialogFragment fragment;
    public Dialog dialog;
    public final Context context;

    public PrivacyLinkSpan(String url, Dialog dialog, FragmentActivity context) {
        this.url = url;
        this.dialog = dialog;
        this.context = context;
    }

    public PrivacyLinkSpan(String url, DialogFragment dialogFragment, FragmentActivity context) {
        this.url = url;
        this.fragment = dialogFragment;
        this.context = context;
    }

    @Override
    public final void onClick(@NonNull View view) {
        String url = this.url;
        // A null or empty URL returns before the dismiss steps, so the dialog stays open.
        if (TextUtils.isEmpty(url))
            return;
        Context context = this.context;
        // A null context also returns early, without dismissing anything.
        if (null == context)
            return;
        if (Constants.Links.PRIVACY_POLICY_URL.equals(url))
            PrivacyActivity.start(context);
        else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The URL goes through IntentUtil.buildUrl before it is parsed.
            intent.setData(Uri.parse(IntentUtil.buildUrl(url)));
            // Checking for a handler first avoids ActivityNotFoundException; a device without one
            // shows the toast instead.
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
            else
                ToastUtil.getInstance().show(R.string.failed_to_open_the_browser, Toast.LENGTH_SHORT);
        }

        DialogFragment fragment = this.fragment;
        if (null != fragment)
            fragment.dismissAllowingStateLoss();
        Dialog dialog = this.dialog;
        if (null != dialog)
            dialog.dismiss();
    }
}
