package app.keyboard.ui2;

import popup.RootBarPopup;

import softkey.SoftKeyBar;
import softkey.SoftKeyBarListener;

public final class SizeChangeListener implements SoftKeyBarListener {
    public final ImeHolder controller;

    public SizeChangeListener(ImeHolder controller) {
        this.controller = controller;
    }

    /**
     * The root bar is moved only while the SoftKeyBar is showing, and the clipboard view only
     * while it is shown. Both go to window X and keyboard bottom Y.
     */
    @Override
    public final void onLayoutChanged() {
        RootBarPopup rootBar = controller.rootBar;
        if (null != rootBar) {
            if (SoftKeyBar.instance.isShowing()) {
                rootBar.updatePosition(controller.getWindowX(), controller.getKeyboardBottomY());
            }
        }
        if (null != controller.clipboardPopView) {
            if (controller.isClipboardViewShown()) {
                controller.clipboardPopView.updatePosition(controller.getWindowX(), controller.getKeyboardBottomY());
            }
        }
    }

    @Override
    public final void onHidden() {
    }
}
