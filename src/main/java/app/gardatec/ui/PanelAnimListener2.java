/*
 * Listens to a RecommendPanel's animation and acts only when it ends. If the panel was expanded,
 * it calls applyHeight(false) and moves the header background back to offset 0; in every case it
 * then flips the panel's collapsed flag. The cancel, repeat and start callbacks only check that
 * the animator argument is non-null.
 */
package app.gardatec.ui;

import android.animation.Animator;
import android.util.Base64;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class PanelAnimListener2 implements Animator.AnimatorListener {
    public final RecommendPanel panel;

    public PanelAnimListener2(RecommendPanel recommendPanel) {
        this.panel = recommendPanel;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
        RecommendPanel recommendPanel = this.panel;
        // Only a panel that was expanded when the animation ran is reset here; a collapsed one
        // goes straight to the flag flip.
        if (!recommendPanel.collapsed) {
            recommendPanel.applyHeight(false);
            View view = (View) recommendPanel.headerBg.getValue();
            if (view != null) {
                // An offset of 0 undoes the shift applied at animation start.
                view.setTranslationY(0.0f);
            }
        }
        // The flag changes only here at the end, so start-time listeners see the state from before
        // the animation. Android also calls onAnimationEnd after a cancel, so a cancelled
        // animation flips the flag too.
        recommendPanel.collapsed = !recommendPanel.collapsed;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
    }
}
