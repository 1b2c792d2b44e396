/*
 * Static access to the keyboard height, read from KeyboardHeight for the application context on
 * every call and never cached.
 */
package app.ime;

import app.keyboard.ui2.KeyboardHeight;
import app.tasks.AppContext;

/** Sizes of the keyboard the suggestion features lay themselves out by. */
public final class ImeMetrics {
    private ImeMetrics() {
    }

    /** The keyboard's total height in px. */
    public static int getHeight() {
        return KeyboardHeight.getHeight(AppContext.getInstance());
    }
}
