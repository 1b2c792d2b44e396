/*
 * Ties a bar's lifetime to its view: once the view is detached, the bar's callback is told to
 * dismiss.
 */
package app.snackbar;

import android.view.View;

/** When a shown bar's view leaves the window, the bar is dismissed so the manager moves on. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    private final XSnackbar bar;

    public AttachStateListener(XSnackbar bar) {
        this.bar = bar;
    }

    /**
     * Attaching needs no action; only removal from the window matters.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Posted, since the view is still being removed from its parent here.
        bar.getCallback().dismiss();
    }
}
