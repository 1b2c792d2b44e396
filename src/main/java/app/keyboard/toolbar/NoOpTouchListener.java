/*
 * A touch listener that never consumes events, leaving normal touch handling to the view.
 */
package app.keyboard.toolbar;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View _ignored, MotionEvent event) {
        return false;
    }
}
