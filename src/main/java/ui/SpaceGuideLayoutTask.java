/*
 * Resizes and re-places the guide view that SpaceGuide is showing. It uses the keyboard's current
 * width for the mode and its total height, pinned to the bottom of the keyboard region. It does
 * nothing when no guide is showing.
 */
package ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

public final class SpaceGuideLayoutTask implements Runnable {
    public final Context context;
    public final SpaceGuide guide;

    public SpaceGuideLayoutTask(Context context) {
        this.context = context;
        this.guide = SpaceGuide.instance;
    }

    @Override
    public final void run() {
        SpaceGuide s = this.guide;
        View view = s.view;
        // The view is read when the task runs, not when it is built, so a guide dismissed in
        // between is skipped.
        if (view != null) {
            Context context = this.context;
            int width = KeyboardHeight.getWidthForMode(context);
            int height = KeyboardHeight.getKeyboardTotalHeight(context);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
            ll.gravity = Gravity.BOTTOM;
            view.setLayoutParams(ll);
            InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
            switcher.placeView(view, switcher.keyboardRegion, 0, 0, false);
        }
    }
}
