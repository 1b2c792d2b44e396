/*
 * Passes the refresh on to the shared InputViewSwitcher and keeps no state of its own.
 */
package controller;

import app.keyboard.ui2.InputViewSwitcher;

/** The keyboard of the running input view. */
public final class KeyboardController {
    /** Rebuilds the keyboard for the editor the keys now go to. */
    public void refresh() {
        InputViewSwitcher.INSTANCE.refreshKeyboard(false);
    }
}
