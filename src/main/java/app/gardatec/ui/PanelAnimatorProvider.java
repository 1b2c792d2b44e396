/*
 * Builds a fresh 400 ms ValueAnimator from 0 to 1 for a RecommendPanel. ExpandAnimationUpdater
 * handles each frame, PanelShowListener prepares the panel at start, and PanelAnimListener2
 * settles the height and flips collapsed at end.
 */
package app.gardatec.ui;

import android.animation.ValueAnimator;
import android.util.Base64;

public final class PanelAnimatorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RecommendPanel panel;

    public PanelAnimatorProvider(RecommendPanel recommendPanel) {
        super(0);
        this.panel = recommendPanel;
    }

    @Override
    public final Object invoke() {
        RecommendPanel recommendPanel = this.panel;
        recommendPanel.getClass();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        // 400 ms is the fixed length of one expand or collapse.
        ofFloat.setDuration(400L);
        ofFloat.addUpdateListener(new ExpandAnimationUpdater(recommendPanel));
        new String(Base64.decode("Z2VuUGFuZWxBbmltYXRvciRsYW1iZGEkMTI=\n", 0));
        // Listeners are notified in the order they are added, so PanelShowListener always runs
        // before PanelAnimListener2 for the same event.
        ofFloat.addListener(new PanelShowListener(recommendPanel));
        ofFloat.addListener(new PanelAnimListener2(recommendPanel));
        new String(Base64.decode("b2ZGbG9hdCgwZiwgMWYpLmFwcGx5IHsK4oCmcwogICAgICAgICAgICB9CiAgICAgICAgfQ==\n", 0));
        // Each call returns a new, unstarted animator; the caller must start it.
        return ofFloat;
    }
}
