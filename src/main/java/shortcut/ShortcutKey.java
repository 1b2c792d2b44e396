/*
 * Adds no behaviour to Key; its type alone marks shortcut keys, and the constructor passes all
 * geometry straight to Key.
 */
package shortcut;

import com.android.inputmethod.keyboard.Key;

/** A shortcut key; a skin gives such keys the first entry of their row, whatever their column. */
public class ShortcutKey extends Key {
    public ShortcutKey(int code, String label, int x, int top, int width, int height, int horizontalGap, int verticalGap) {
        super(code, label, x, top, width, height, horizontalGap, verticalGap);
    }
}
