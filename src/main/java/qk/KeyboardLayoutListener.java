/*
 * On every layout pass, tells the bar's listeners. When the parent's size has changed, it first
 * reapplies both margins so their clamping fits the new size.
 */
package qk;

import android.view.View;

/**
 * Keeps the desk-mode keyboard inside its parent when the parent is laid out again.
 */
public final class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    public final SoftKeyBar bar;

    public KeyboardLayoutListener(SoftKeyBar bar) {
        this.bar = bar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size needs new clamping; a pure move keeps the same width and height.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            bar.setBottomMargin(bar.bottomMargin);
            bar.setStartMargin(bar.startMargin);
        }
        bar.notifyLayoutChanged();
    }
}
