/*
 * One-shot layout listener on the anchor view that removes itself and calls updateLayout after
 * layout has run.
 */
package floating;

import android.view.ViewTreeObserver;

public final class LayoutSettleListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingController controller;

    public LayoutSettleListener(FloatingController FloatingControllerimpl) {
        controller = FloatingControllerimpl;
    }

    @Override
    public final void onGlobalLayout() {
        FloatingController controller = this.controller;
        controller.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        controller.updateLayout();
    }
}
