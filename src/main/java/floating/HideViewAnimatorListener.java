/*
 * Hides the move hint as GONE when its fade ends, so it no longer takes layout space.
 */
package floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final FloatingController controller;

    public HideViewAnimatorListener(FloatingController FloatingControllerimpl) {
        controller = FloatingControllerimpl;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (controller.moveHintView != null) {
            controller.moveHintView.setVisibility(View.GONE);
        }
    }
}
