/*
 * Runs FloatingController.updateLayout once, on the first global layout pass after the listener is
 * added to the keyboard shell's observer.
 */
package floating;

import android.view.ViewTreeObserver;

/**
 * One-shot: removes itself from the floating shell's observer, then lays the keyboard out once.
 */
public final class FloatingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingController controller;

    public FloatingLayoutListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onGlobalLayout() {
        if (controller.keyboardShell != null) {
            // The listener is removed before updateLayout runs, so layout changes that
            // updateLayout makes do not call it again.
            controller.keyboardShell.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        controller.updateLayout();
    }
}
