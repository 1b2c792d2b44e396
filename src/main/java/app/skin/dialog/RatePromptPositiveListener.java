/*
 * Positive button of the rate prompt. Like the negative button, it flags the holder, counts 100284
 * or 100245 by statVariant and closes the held dialog. It then opens the store page through
 * DefaultImeRateDialog.openMarketRate with the stored context.
 */
package app.skin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.errorlog.ClickLogger;

import com.brirevel.kb.common.statistic.CountStatistics;

public final class RatePromptPositiveListener implements View.OnClickListener {
    public final RatePromptHolder holder;
    public final boolean statVariant;
    public final Context context;

    public RatePromptPositiveListener(RatePromptHolder holder, boolean statVariant, Context context) {
        this.holder = holder;
        this.statVariant = statVariant;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        RatePromptHolder h = this.holder;
        // Set first so the dismiss listener does not also count this as a plain close.
        h.dismissedByAction = true;
        CountStatistics.count(this.statVariant ? 100284 : 100245, null);
        Dialog d = h.dialog;
        if (d != null) {
            d.dismiss();
            h.dialog = null;
        }
        DefaultImeRateDialog.openMarketRate(this.context);
    }
}
