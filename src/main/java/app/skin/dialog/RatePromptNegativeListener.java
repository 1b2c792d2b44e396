/*
 * Negative button of the rate prompt. It flags the holder as closed by action, counts 100285 or
 * 100246 by statVariant, and dismisses and clears the held dialog if one is present.
 */
package app.skin.dialog;

import android.app.Dialog;
import android.view.View;

import app.errorlog.ClickLogger;

import com.brirevel.kb.common.statistic.CountStatistics;

public final class RatePromptNegativeListener implements View.OnClickListener {
    public final RatePromptHolder holder;
    public final boolean statVariant;

    public RatePromptNegativeListener(RatePromptHolder holder, boolean statVariant) {
        this.holder = holder;
        this.statVariant = statVariant;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        RatePromptHolder h = this.holder;
        // Set before dismiss, so the dismiss listener sees it and skips its own statistic.
        h.dismissedByAction = true;
        CountStatistics.count(this.statVariant ? 100285 : 100246, null);
        Dialog d = h.dialog;
        if (d != null) {
            d.dismiss();
            h.dialog = null;
        }
    }
}
