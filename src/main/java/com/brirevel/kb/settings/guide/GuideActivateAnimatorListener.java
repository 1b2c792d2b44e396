/*
 * Restarts the guide activity's animator set 200 ms after an observed animation ends, posting the
 * restart through the activity's handler. The start, cancel and repeat callbacks do nothing.
 */
package com.brirevel.kb.settings.guide;

import android.animation.Animator;

public final class GuideActivateAnimatorListener implements Animator.AnimatorListener {
    public final GuideActivateActivity activity;

    public GuideActivateAnimatorListener(final GuideActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The restart runs from the handler after this end callback returns, not inside it, and
        // the 200 ms delay leaves a pause between runs.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.animatorSet.start();
            }
        }, 200L);
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }
}
