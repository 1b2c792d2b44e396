/*
 * Calls the two KeyboardHeight resets in order, the height lock first and then the geometry flag;
 * it keeps no state of its own.
 */
package tracker;

import app.keyboard.ui2.KeyboardHeight;

/**
 * Drops the landscape width fixed by an earlier resize, so the keyboard width is worked out
 * again for the new size of the input view.
 */
public final class LayoutTracker {
    private LayoutTracker() {
    }

    public static void refresh() {
        KeyboardHeight.resetHeightLock();
        KeyboardHeight.markGeometryDirty();
    }
}
