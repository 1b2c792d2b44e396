/*
 * Click handler whose kind picks one of three actions and decides how first and second are cast.
 * Kind 0 is the NetworkErrorDialog close button, kind 1 reports a tap on an emoji banner entry,
 * and any other kind runs an ActionHandler with a Context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.inputmethod.latin.utils.DialogUtils;
import com.brirevel.kb.common.statistic.StatisticReporter;

import action.ActionHandler;
import banner.EmojiBanner;
import core.AppUtils;
import emoji.EmojiStatistics;

public final class GuideButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first, second;

    public GuideButtonClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                // Same cast order as the OK handler, but cancel is reported before the dialog is
                // closed and its field cleared.
                NetworkErrorDialog.NetworkErrorListener networkErrorListener = (NetworkErrorDialog.NetworkErrorListener) obj2;
                NetworkErrorDialog networkErrorDialog = (NetworkErrorDialog) obj;
                networkErrorListener.onCancel();
                Dialog dialog = networkErrorDialog.dialog;
                if (dialog != null) {
                    DialogUtils.dismiss(dialog);
                    networkErrorDialog.dialog = null;
                    return;
                }
                return;
            case 1:
                // Kind 1 expects first to be the tapped TextView and second the banner; the view's
                // current text is what gets reported as the emoji.
                TextView textView = (TextView) obj2;
                EmojiBanner emojiBanner = (EmojiBanner) obj;
                EmojiStatistics.onEmojiClicked(AppUtils.getContext(), textView.getText().toString(), view, "EmojiBanner", false);
                EditorInfo editorInfo = emojiBanner.editorInfo;
                // With no EditorInfo on the banner, event 201182 goes out with an empty package
                // name instead of failing.
                StatisticReporter.report(201182, editorInfo != null ? editorInfo.packageName : "");
                return;
            default:
                ActionHandler actionHandler = (ActionHandler) obj2;
                Context context = (Context) obj;
                actionHandler.handleClick(context);
                return;
        }
    }
}
