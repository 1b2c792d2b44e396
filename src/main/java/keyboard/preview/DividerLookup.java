/*
 * Row value holder: index, y and height are fixed at construction. The keys list is mutable and
 * starts empty.
 */
package keyboard.preview;

import com.android.inputmethod.keyboard.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a keyboard as the layout file gives it: its index, top edge, height and keys.
 */
public final class DividerLookup {
    public final int index;
    public final int y;
    public final int height;
    public final List<Key> keys = new ArrayList<>();

    public DividerLookup(int index, int y, int height) {
        this.index = index;
        this.y = y;
        this.height = height;
    }
}
