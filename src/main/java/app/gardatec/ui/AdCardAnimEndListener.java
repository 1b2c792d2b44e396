/*
 * Animator listener that sets the ad card's vertical offset back to zero when its slide finishes.
 */
package app.gardatec.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Leaves the ad card in place when its slide ends (also after a cancel). */
public final class AdCardAnimEndListener extends AnimatorListenerAdapter {
    public final AdCardHolder holder;

    public AdCardAnimEndListener(AdCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With no container set, the end of the animation does nothing.
        if (holder.containerView != null) {
            holder.containerView.setTranslationY(0.0f);
        }
    }
}
