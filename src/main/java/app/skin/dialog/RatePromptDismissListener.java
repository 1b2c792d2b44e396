/*
 * Dismiss listener for the rate prompt. It counts 100286 or 100249, chosen by statVariant, only
 * when neither button has set dismissedByAction, so other kinds of closing are counted on their
 * own. It then always dismisses the update dialog through InputViewSwitcher.
 */
package app.skin.dialog;

import android.content.DialogInterface;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.common.statistic.CountStatistics;

public final class RatePromptDismissListener implements DialogInterface.OnDismissListener {
    public final RatePromptHolder holder;
    public final boolean statVariant;

    public RatePromptDismissListener(RatePromptHolder holder, boolean statVariant) {
        this.holder = holder;
        this.statVariant = statVariant;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!this.holder.dismissedByAction) {
            CountStatistics.count(this.statVariant ? 100286 : 100249, null);
        }
        InputViewSwitcher.INSTANCE.dismissUpdateDialog();
    }
}
