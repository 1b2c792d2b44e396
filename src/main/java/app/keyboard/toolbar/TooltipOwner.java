/*
 * Reacts to each top-apps tooltip value. A usable tip is written into the bubble loaded from
 * vs_cps_tips, and the shared TopAppsTooltipHelper.showing flag is set, so a later empty tip knows
 * there is a bubble to take down.
 */
package app.keyboard.toolbar;

import android.text.TextUtils;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.minovik.business.TopAppsTooltipHelper;
import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

/**
 * Shows the top-apps search tip in the toolbar's tip bubble; a tap on it opens the keyboard search
 * (SearchClickListener). A tip without text, or none, takes the bubble down.
 */
public final class TooltipOwner implements kotlin.jvm.functions.Function1<TopAppsTooltipsBean, kotlin.Unit> {
    public final CandidateMenuView menuView;

    public TooltipOwner(CandidateMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public kotlin.Unit invoke(TopAppsTooltipsBean tooltip) {
        // No tip is shown in the keyboard preview either.
        if (tooltip == null || TextUtils.isEmpty(tooltip.getTip()) || menuView.inPreview) {
            // The bubble is dismissed only while the shared flag says a tip is up.
            if (TopAppsTooltipHelper.showing) {
                menuView.dismissBubble();
            }
            return kotlin.Unit.INSTANCE;
        }
        menuView.loadBubble(R.id.vs_cps_tips, bubble -> {
            bubble.setText(tooltip.getTip());
            bubble.setVisibility(View.VISIBLE);
            bubble.setOnClickListener(new SearchClickListener(menuView, tooltip));
            return kotlin.Unit.INSTANCE;
        });
        TopAppsTooltipHelper.showing = true;
        return kotlin.Unit.INSTANCE;
    }
}
