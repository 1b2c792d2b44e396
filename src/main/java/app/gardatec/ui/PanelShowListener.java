/*
 * Listens to a RecommendPanel's animation and acts only when it starts. If the panel is collapsed,
 * it shifts the header background down by the height gap and then calls applyHeight(true), before
 * PanelAnimListener2 acts at the end. The cancel, end and repeat callbacks only check that the
 * animator argument is non-null.
 */
package app.gardatec.ui;

import android.animation.Animator;
import android.util.Base64;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class PanelShowListener implements Animator.AnimatorListener {
    public final RecommendPanel panel;

    public PanelShowListener(RecommendPanel recommendPanel) {
        this.panel = recommendPanel;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(@NotNull Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(@NotNull Animator animator) {
        // Throws if the animator is null; the decoded string only names the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, new String(Base64.decode("YW5pbWF0b3I=\n", 0)));
        RecommendPanel recommendPanel = this.panel;
        // collapsed still holds its pre-animation value here, because it is flipped only when the
        // animation ends.
        if (recommendPanel.collapsed) {
            View view = (View) recommendPanel.headerBg.getValue();
            if (view != null) {
                // For example, an expandedHeight of 500 and a collapsedHeight of 120 give a
                // translationY of 380.
                view.setTranslationY(recommendPanel.expandedHeight - RecommendPanel.collapsedHeight);
            }
            // The header offset is applied before the height change.
            recommendPanel.applyHeight(true);
        }
    }
}
