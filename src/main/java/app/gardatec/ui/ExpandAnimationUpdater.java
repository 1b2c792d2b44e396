/*
 * Per-frame listener that offsets the recommend panel's header by the animator's fraction.
 */
package app.gardatec.ui;

import android.animation.ValueAnimator;
import android.view.View;

/** Slides the recommend panel's header with the animator's 0-to-1 fraction: at 1 it rests, at 0 it sits a full panel lower. */
public final class ExpandAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final RecommendPanel panel;

    public ExpandAnimationUpdater(RecommendPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View header = (View) panel.headerBg.getValue();
        if (header != null) {
            float fraction = (Float) animation.getAnimatedValue();
            // Example: expandedHeight 500 and collapsedHeight 100 at fraction 0.5 give an offset
            // of 200.
            header.setTranslationY((1.0f - fraction) * (panel.expandedHeight - RecommendPanel.collapsedHeight));
        }
    }
}
