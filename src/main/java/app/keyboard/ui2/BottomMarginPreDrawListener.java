/*
 * One-shot pre-draw hook that sets the AI text generator view's bottom margin to the host's
 * getKeyboardTopY value, but only while that view is shown.
 */
package app.keyboard.ui2;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brirevel.kb.util.LayoutDirectionUtil;

public final class BottomMarginPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final InputViewSwitcher host;

    public BottomMarginPreDrawListener(InputViewSwitcher host) {
        this.host = host;
    }

    @Override
    public final boolean onPreDraw() {
        InputViewSwitcher host = this.host;
        // Unregisters itself first, so it runs once per registration even when it returns early
        // below.
        host.inputView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (!host.isAiTextGeneratorShown())
            return false;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) host.aiTextGeneratorView.getLayoutParams();
        if (null == params)
            return false;
        int bottomMargin = host.getKeyboardTopY();
        // A zero value, or a margin that already matches, skips the relayout.
        if (bottomMargin == 0 || params.bottomMargin == bottomMargin)
            return false;
        LayoutDirectionUtil.setMargins(params, 0, 0, 0, bottomMargin);
        host.aiTextGeneratorView.setLayoutParams(params);
        // Returns false on every path, which cancels the current draw pass so the next pass uses
        // the new layout.
        return false;
    }
}
