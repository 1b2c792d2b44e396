/*
 * When run, applies one of the panel's measured heights to the floating keyboard.
 */
package com.brirevel.kb.inputview.lornelio;

import app.keyboard.ui2.KeyboardModeManager;

import floating.FloatingController;

/**
 * Sizes the floating keyboard to the emoji search panel once the panel is laid out: kind 2 to its
 * root's height (with a custom keyboard), kind 1 to its content's height. Nothing happens unless
 * the floating keyboard is showing.
 */
public final class PanelResizeRunnable implements Runnable {
    public final LorneLioView view;
    public final int kind;

    public PanelResizeRunnable(LorneLioView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        FloatingController floating = FloatingController.getInstance();
        // Kind 2 also needs a custom keyboard and uses the root view. Every other kind, not just
        // 1, uses the content view. A view that has not been measured yet reports a height of 0.
        if (kind == 2) {
            if (KeyboardModeManager.hasCustomKeyboard() && floating.isShowing() && view.rootView != null) {
                floating.updateHeight(view.rootView.getMeasuredHeight(), false);
            }
        } else if (floating.isShowing() && view.contentView != null) {
            floating.updateHeight(view.contentView.getMeasuredHeight(), false);
        }
    }
}
