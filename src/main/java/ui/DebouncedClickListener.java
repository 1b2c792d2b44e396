/*
 * Removes the target view on a click, except within one second after clickTime: with clickTime at
 * 10,000 ms, a click at 10,500 is ignored and one at 11,200 removes it.
 */
package ui;

import android.view.View;

import com.brirevel.kb.util.ViewUtils;

public final class DebouncedClickListener implements View.OnClickListener {
    public final long clickTime;
    public final View targetView;

    public DebouncedClickListener(long clickTime, View targetView) {
        this.clickTime = clickTime;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        long elapsed = now - clickTime;
        // A negative elapsed time, as when the clock is set back, also removes the view.
        if (elapsed < 0 || elapsed > 1000L) {
            ViewUtils.removeFromParent(targetView);
        }
    }
}
