/*
 * One-shot layout listener that lifts the floating keyboard when it reaches past the container's
 * bottom. After removing itself, it adds bottomMargin to the shell's visible bottom and compares
 * the sum with the container bottom. If the shell overhangs, Y is set to container bottom minus
 * measured shell height minus bottomMargin, and the position is applied.
 */
package floating;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class FloatingAdjustLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingController controller;

    public FloatingAdjustLayoutListener(FloatingController FloatingControllerimpl) {
        controller = FloatingControllerimpl;
    }

    @Override
    public final void onGlobalLayout() {
        FloatingController controller = this.controller;
        if (controller.containerView != null) {
            // Removed first, so it runs only once even when the checks below return early.
            controller.containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (!controller.isShowing() || controller.containerView == null || controller.keyboardShell == null || controller.dismissAreaView == null || controller.keyboardShell.getBottom() == 0 || controller.containerView.getBottom() == 0) {
            return;
        }
        Rect rect = new Rect();
        controller.keyboardShell.getGlobalVisibleRect(rect);
        // For example, a visible bottom of 990, container bottom 1000 and margin 16 give 6, which
        // is above zero, so the keyboard is moved up.
        if ((float) rect.bottom - (float) controller.containerView.getBottom() + controller.bottomMargin <= 0.0F) {
            return;
        }
        // Zero specs are UNSPECIFIED, so getMeasuredHeight gives the shell's own wanted height.
        controller.keyboardShell.measure(0, 0);
        controller.adjustPositionY((float) controller.containerView.getBottom() - (float) controller.keyboardShell.getMeasuredHeight() - controller.bottomMargin);
        controller.applyPosition();
    }
}
