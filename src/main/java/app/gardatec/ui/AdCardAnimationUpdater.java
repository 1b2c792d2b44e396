/*
 * Per-frame listener that moves the ad card's container from below the card to its rest position.
 */
package app.gardatec.ui;

import android.animation.ValueAnimator;
import android.view.View;

/** Slides the ad card up with the animator's 0-to-1 fraction: at 0 it sits a card's height lower, at 1 in place. */
public final class AdCardAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AdCardHolder holder;

    public AdCardAnimationUpdater(AdCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View card = holder.containerView;
        if (card != null) {
            // The cast assumes a float animator, such as one built with ValueAnimator.ofFloat.
            float fraction = (Float) animation.getAnimatedValue();
            // The offset is (1 - fraction) × height: a 200 px card at fraction 0.25 sits 150 px
            // lower.
            card.setTranslationY((1.0f - fraction) * card.getHeight());
        }
    }
}
