/*
 * Keeps the root bar and candidate popup positioned while the keyboard is moved or resized. Both
 * callbacks act only while an input view exists. The root bar receives the first value and the
 * screen height minus the second, then the suggestion-bar visibility is rechecked. When a move
 * ends with an active account session, any pending floating-window refresh or relayout flag is
 * acted on.
 */
package app.keyboard.ui2;

import session.AccountSession;

import floating.FloatingFlags;

import floatwindow.FloatingWindowHelper;

import onehand.KeyboardSizeCallback;

import popup.RootBarPopup;

import display.DensityUtils;

public final class KeyboardSizeListener implements KeyboardSizeCallback {
    public final InputViewSwitcher controller;

    public KeyboardSizeListener(InputViewSwitcher controller) {
        this.controller = controller;
    }
    @Override
    public final void onMove(int w, int h) {
        if (controller.inputView != null) {
            RootBarPopup rootBar = controller.rootBar;
            if (null != rootBar) {
                // The y position is the screen height minus h; for example, a 2400 screen height
                // and h of 800 give 1600.
                rootBar.updatePosition(w, DensityUtils.getScreenHeight() - h);
                controller.updateSuggestionBarVisibility();
            }
            // The candidate popup is repositioned only while it is showing.
            if (controller.candidateController.isPopupShowing()) {
                controller.candidateController.updatePopupPosition();
            }
        }
    }

    @Override
    public final void onMoveEnd(int keyboardHeight, int blankHeight) {
        if (controller.inputView != null) {
            RootBarPopup rootBar = controller.rootBar;
            if (null != rootBar) {
                rootBar.updatePosition(keyboardHeight, DensityUtils.getScreenHeight() - blankHeight);
                controller.updateSuggestionBarVisibility();
            }
            if (controller.candidateController.isPopupShowing()) {
                controller.candidateController.updatePopupPosition();
            }
            if (controller.candidateController.isPopupShowing()) {
                controller.candidateController.updatePopupPosition();
            }
            if (null != AccountSession.getInstance().activeSession) {
                // The refresh and relayout run only while their pending flags are set.
                if (FloatingFlags.refreshPending) {
                    FloatingWindowHelper.refresh();
                }
                if (FloatingFlags.relayoutPending) {
                    FloatingWindowHelper.relayout();
                }
            }
        }
    }
}
