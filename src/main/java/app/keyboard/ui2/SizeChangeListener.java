/*
 * When the soft key bar's layout changes, moves the root bar and, while shown, the clipboard popup
 * to the window x and the keyboard's bottom y. Hiding the bar needs no action.
 */
package app.keyboard.ui2;

import popup.RootBarPopup;

import qk.SoftKeyBar;
import qk.SoftKeyBarListener;

public final class SizeChangeListener implements SoftKeyBarListener {
    public final InputViewSwitcher controller;

    public SizeChangeListener(InputViewSwitcher controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChanged() {
        RootBarPopup rootBar = controller.rootBar;
        if (null != rootBar) {
            // The root bar follows only while the soft key bar is showing.
            if (SoftKeyBar.instance.isShowing()) {
                rootBar.updatePosition(controller.getWindowX(), controller.getKeyboardBottomY());
            }
        }
        if (null != controller.clipboardPopView) {
            if (controller.isClipboardViewShown()) {
                controller.clipboardPopView.updateLayout(controller.getWindowX(), controller.getKeyboardBottomY());
            }
        }
    }

    @Override
    public final void onHidden() {
    }
}
