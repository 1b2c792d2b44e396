/*
 * Plain static fields with no methods. The code that opens, hides or closes the popup keeps them
 * in step, since nothing here does.
 */
package handwrite;

import android.view.View;
import android.widget.PopupWindow;

/** The full-screen handwriting popup while one is open; all null otherwise. */
public final class FloatingHolder {
    /** The popup that holds the handwriting view. */
    public static PopupWindow popupWindow;
    /** The handwriting view inside the popup. */
    public static View handWriteView;
    /** Set while the popup is kept open but hidden. */
    public static boolean isHidden;

    private FloatingHolder() {
    }
}
