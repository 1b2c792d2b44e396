/*
 * Dims a view to half opacity during ACTION_DOWN or ACTION_MOVE and restores full opacity
 * otherwise; it never consumes the touch, so clicks still fire.
 */
package translate;

import android.view.MotionEvent;
import android.view.View;

public final class FadeOnTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        if (action != 0 && action != 2) {
            view.setAlpha(1.0f);
        } else if (view != null) {
            view.setAlpha(0.5f);
        }
        return false;
    }
}
