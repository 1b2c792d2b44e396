/*
 * A Kotlin Function0 whose invoke builds a new 400 ms float animator for the half-screen panel
 * each time it is called. One listener moves the header every frame, PanelAnimListener handles the
 * start, and a final end listener settles the region's height and flips collapsed.
 */
package app.gardatec.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Builds the half-screen panel's 0-to-1 expand animator (collapse runs it in reverse): the panel
 * slides up from its strip as the fraction grows; PanelAnimListener gives the region its full
 * height at the start of an expand, and the end of a collapse gives it back the strip's height.
 * Each end flips collapsed.
 */
public final class AnimatorFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HalfSugPanel panel;

    public AnimatorFactory(HalfSugPanel panel) {
        // Arity 0 for Kotlin's Lambda base, matching Function0.
        super(0);
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        HalfSugPanel panel = this.panel;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(400L);
        animator.addUpdateListener(animation -> {
            // When headerBg yields null, this frame moves nothing.
            View header = (View) panel.headerBg.getValue();
            if (header != null) {
                float fraction = (Float) animation.getAnimatedValue();
                // The offset is (1 - fraction) × (expandedHeight - collapsedHeight): with 600 and
                // 100, fraction 0.2 puts the header 400 lower and fraction 1 rests it.
                header.setTranslationY((1.0f - fraction) * (panel.expandedHeight - HalfSugPanel.collapsedHeight));
            }
        });
        animator.addListener(new PanelAnimListener(panel));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // collapsed still holds the state from before the animation.
                if (!panel.collapsed) {
                    // Only the end of a collapse gets here: the region returns to the strip's
                    // height, and the offset left at the bottom of the slide is cleared.
                    panel.applyHeight(false);
                    View header = (View) panel.headerBg.getValue();
                    if (header != null) {
                        header.setTranslationY(0.0f);
                    }
                }
                // An animator cancel also calls onAnimationEnd, so a cancelled slide still flips
                // the flag.
                panel.collapsed = !panel.collapsed;
            }
        });
        return animator;
    }
}
