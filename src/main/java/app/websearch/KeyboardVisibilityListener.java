/*
 * Flags whether the soft keyboard is up on each global layout pass, by measuring how far the
 * visible window frame falls short of the root view's bottom. The result is written into the
 * activity's keyboardShown field, which the web search page checks before showing suggestions.
 */
package app.websearch;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brirevel.kb.minovik.business.WebSearchActivity;

import app.tracking.DisplayMetricsHelper;

/**
 * Tracks whether the soft keyboard is shown by comparing the visible window frame
 * with the root view's bottom.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WebSearchActivity activity;
    public final View contentView;
    public final View rootView;
    public final int thresholdPx;
    public final Rect visibleFrame = new Rect();

    public KeyboardVisibilityListener(WebSearchActivity activity, View view, View view2) {
        this.activity = activity;
        this.contentView = view;
        this.rootView = view2;
        // A gap of 60dp or less still counts as hidden, so small insets such as a navigation bar
        // don't register as a keyboard.
        this.thresholdPx = DisplayMetricsHelper.dpToPx(activity, 60.0F);
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);

        // Example: root bottom 2000px and visible frame bottom 1200px give a gap of 800px; with a
        // 60dp threshold of about 165px on a 2.75 density screen, this counts as shown.
        boolean visible
                = rootView.getRootView().getBottom() - visibleFrame.bottom > thresholdPx;
        WebSearchActivity activity2 = activity;
        // The activity's flag is written only when the state changes.
        if (visible == activity2.keyboardShown) {
            return;
        }
        activity2.keyboardShown = visible;
    }
}
