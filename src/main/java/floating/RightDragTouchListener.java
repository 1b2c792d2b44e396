/*
 * Passes touches to FloatingController.handleEdgeTouch with four fixed flags. In RTL it passes the
 * set LeftDragTouchListener uses in LTR, and in LTR the set Left uses in RTL, so the two swap
 * roles. RTL only swaps the first and third flags.
 */
package floating;

import android.view.MotionEvent;
import android.view.View;

import com.brirevel.kb.util.LayoutDirectionUtil;

public final class RightDragTouchListener implements View.OnTouchListener {
    public final FloatingController controller;

    public RightDragTouchListener(FloatingController floatingcontroller) {
        controller = floatingcontroller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        boolean xx = LayoutDirectionUtil.isRtlLayout();
        if (xx) {
            return FloatingController.handleEdgeTouch(controller, motionevent, true,
                        false, false, true);
        }

        return FloatingController.handleEdgeTouch(controller, motionevent, false,
                        false, true, true);
    }
}
