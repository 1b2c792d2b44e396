/*
 * Gives a touched view a press effect. On ACTION_DOWN its scale is reset to 1 and animated to 1.25
 * over 100 ms, and ACTION_UP or ACTION_CANCEL animates it back. It always returns false, so the
 * view's own touch handling still runs.
 */
package app.sticker;

import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener  implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.animate().scaleX(1.25f).scaleY(1.25f).setDuration(100);
        }
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
            return false;
        }
        return false;
    }
}
