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
public final class TooltipOwner implements gr.l_2<TopAppsTooltipsBean, sq.t_2> {
    public final CandidateMenuView menuView;

    public TooltipOwner(CandidateMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public sq.t_2 k(TopAppsTooltipsBean tooltip) {
        if (tooltip == null || TextUtils.isEmpty(tooltip.getTip()) || menuView.inPreview) {
            if (TopAppsTooltipHelper.showing) {
                menuView.dismissBubble();
            }
            return sq.t_2.a;
        }
        menuView.loadBubble(R.id.vs_cps_tips, bubble -> {
            bubble.setText(tooltip.getTip());
            bubble.setVisibility(View.VISIBLE);
            bubble.setOnClickListener(new SearchClickListener(menuView, tooltip));
            return sq.t_2.a;
        });
        TopAppsTooltipHelper.showing = true;
        return sq.t_2.a;
    }
}
