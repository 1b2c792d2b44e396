/*
 * Shared click listener that uses an action code to pick one of four targets. Action 0 leaves a
 * grammar-check session and returns to the keyboard, 1 dismisses a clipboard view's dialog, 2
 * finishes a web search activity, and any other code dismisses a DialogHolder's dialog. Each
 * branch casts the target to its own type, so the target passed to the constructor must match the
 * action.
 */
package app.keyboard.ui2;

import android.app.Activity;
import android.view.View;

import app.dialogholder.DialogHolder;
import app.keyboard.toolbar.ToolbarPanel;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.clipboard.CandidateClipboardView;
import com.brirevel.kb.minovik.business.WebSearchActivity;

import java.lang.ref.Reference;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                GrammarCheckSession session = (GrammarCheckSession) target;
                StatisticEvent statisticEvent = new StatisticEvent(201578);
                statisticEvent.put("main", "type");
                statisticEvent.send();
                ToolbarPanel panel = session.toolbarPanel;
                // The panel may be null, so it is checked before isShowing is called.
                if (null != panel && panel.isShowing())
                    session.toolbarPanel.dismiss();
                // The view type is reset before the key is sent, so the key event reaches the
                // regular keyboard state.
                InputViewSwitcher.INSTANCE.resetViewType();
                LatinIME ime = session.latinIme;
                // Sends a full press of key code -16, first the input and then the release,
                // through the input dispatcher, the same way a tapped key would.
                ime.inputController.inputDispatcher.onCodeInput(-16, 0, 0, false);
                ime.inputController.inputDispatcher.onReleaseKey(-16, false);
                return;
            case 1:
                CandidateClipboardView v = (CandidateClipboardView) target;
                // The dialog is held through a Reference; a null reference and one that has
                // already been cleared are both skipped.
                Reference reference = v.getDialogRef();
                if (reference != null) {
                    android.app.Dialog dialog = (android.app.Dialog) reference.get();
                    if (null != dialog)
                        dialog.dismiss();
                }
                return;
            case 2:
                Activity webActivity = (WebSearchActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webActivity, "this$0");
                webActivity.finish();
                return;
            default:
                DialogHolder dialog1 = (DialogHolder) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog1, "this$0");
                android.app.Dialog dialog2 = dialog1.dialog;
                if (null != dialog2)
                    dialog2.dismiss();
                // Clears the field so later clicks find no dialog and the holder no longer points
                // to the dismissed one.
                dialog1.dialog = null;
                return;
        }
    }
}
