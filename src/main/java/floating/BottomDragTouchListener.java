/*
 * Passes every touch to FloatingController.handleEdgeTouch with four fixed flags. In RTL it passes
 * the set TopDragTouchListener uses in LTR, and in LTR the set Top uses in RTL. RTL only swaps the
 * first and third flags.
 */
package floating;

import android.view.MotionEvent;
import android.view.View;

import com.brirevel.kb.util.LayoutDirectionUtil;

public final class BottomDragTouchListener implements View.OnTouchListener {
    public final FloatingController controller;

    public BottomDragTouchListener(FloatingController floatingcontroller) {
        controller = floatingcontroller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        boolean xx = LayoutDirectionUtil.isRtlLayout();
        if (xx) {
            return FloatingController.handleEdgeTouch(controller, motionevent, true, true, false, false);
        }
        return FloatingController.handleEdgeTouch(controller, motionevent, false,
                                    true, true, false);
    }

}
