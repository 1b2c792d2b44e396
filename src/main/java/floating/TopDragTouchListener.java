/*
 * Passes touches to FloatingController.handleEdgeTouch with four fixed flags. In RTL it passes the
 * set BottomDragTouchListener uses in LTR, and in LTR the set Bottom uses in RTL. RTL only swaps
 * the first and third flags.
 */
package floating;

import android.view.MotionEvent;
import android.view.View;

import com.brirevel.kb.util.LayoutDirectionUtil;

public final class TopDragTouchListener implements View.OnTouchListener {
    public final FloatingController controller;

    public TopDragTouchListener(FloatingController floatingcontroller) {
        controller = floatingcontroller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        boolean xx = LayoutDirectionUtil.isRtlLayout();
        if (xx) {
            return FloatingController.handleEdgeTouch(controller, motionevent, false, true,
                    true, false);
        }
        return FloatingController.handleEdgeTouch(controller, motionevent, true,
                                    true, false, false);
    }
}
