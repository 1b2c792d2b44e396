/*
 * Extends PopupWindow with one helper that moves the window in place.
 */
package popup;

import android.widget.PopupWindow;

/** The bar shown in a popup window next to the keyboard; it follows the keyboard when it moves or resizes. */
public class RootBarPopup extends PopupWindow {

    /** Moves the shown bar to x, y on screen, keeping its size. */
    public void updatePosition(int x, int y) {
        if (isShowing()) {
            // Passing -1 for width and height tells update to keep the current size. A hidden
            // window is left alone.
            update(x, y, -1, -1);
        }
    }
}
