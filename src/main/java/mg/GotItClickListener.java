/*
 * A click handler that closes the keyboard window's overlay only when its own result view is the
 * overlay currently shown.
 */
package mg;

import android.view.View;

import keyboard.KeyboardWindow;

/** "Got it" on the result view's error: the result view goes and the keyboard shows again. */
public final class GotItClickListener implements View.OnClickListener {
    public final View resultView;
    public final int type;

    public GotItClickListener(View resultView, int type) {
        this.resultView = resultView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The identity check stops a listener from dismissing an overlay that has already replaced
        // its view.
        if (KeyboardWindow.instance.overlayView == resultView) {
            KeyboardWindow.instance.dismissOverlay();
        }
    }
}
