/*
 * A one-shot hook that waits for the bar's first layout before showing it.
 */
package app.snackbar;

import android.view.View;

/** Runs the bar's show step after its first layout pass, then removes itself. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final XSnackbar bar;

    public LayoutChangeListener(XSnackbar bar) {
        this.bar = bar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistered first, so the show step runs only once even if show causes further layout
        // passes.
        bar.getLayout().setOnLayoutChangeListener(null);
        bar.show();
    }
}
