/*
 * Listens to a HalfSugPanel's animation and acts only when it starts. If the panel is collapsed at
 * that moment, it shifts the header background down by the gap between expanded and collapsed
 * heights, then calls applyHeight(true). The cancel, end and repeat callbacks only check that the
 * animator argument is non-null.
 */
package app.gardatec.ui;

import android.animation.Animator;
import android.util.Base64;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class PanelAnimListener implements Animator.AnimatorListener {
    public final HalfSugPanel panel;

    public PanelAnimListener(HalfSugPanel halfSugPanel) {
        this.panel = halfSugPanel;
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
        HalfSugPanel halfSugPanel = this.panel;
        // An expanded panel gets no changes at start.
        if (halfSugPanel.collapsed) {
            View value = (View) halfSugPanel.headerBg.getValue();
            if (value != null) {
                // For example, an expandedHeight of 600 and a collapsedHeight of 200 give a
                // translationY of 400; a positive value moves the header down.
                value.setTranslationY(halfSugPanel.expandedHeight - HalfSugPanel.collapsedHeight);
            }
            // The offset is set before applyHeight(true), so the header is already shifted when
            // the height changes.
            halfSugPanel.applyHeight(true);
        }
    }
}
