/*
 * Animator listener that makes the ad card visible at the start of its slide, so the movement
 * shows from the first frame.
 */
package app.gardatec.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Shows the ad card when its slide starts. */
public final class AdCardShowListener extends AnimatorListenerAdapter {
    public final AdCardHolder holder;

    public AdCardShowListener(AdCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // With no container set, the start of the animation does nothing.
        if (holder.containerView != null) {
            holder.containerView.setVisibility(View.VISIBLE);
        }
    }
}
