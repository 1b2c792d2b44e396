/*
 * Closes a StickerApplyDialog when a touch on its root lifts (ACTION_UP). Every touch event is
 * reported as handled, including those that do not close it.
 */
package app.sticker;

import android.view.MotionEvent;
import android.view.View;

public final class DialogTouchListener implements View.OnTouchListener {
    public final StickerApplyDialog dialog;
    public DialogTouchListener(StickerApplyDialog dialog) { this.dialog = dialog; }
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) { dialog.dismiss(); return true; }
        return true;
    }
}
