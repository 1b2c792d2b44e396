/*
 * Consumes touches only while the font size popup exists and is showing; otherwise it reports them
 * as unhandled.
 */
package app.fontsize;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PopupWindow popupWindow = FontSizeDialog.popWin;
        return (popupWindow != null) ? popupWindow.isShowing() : false;
    }
}
