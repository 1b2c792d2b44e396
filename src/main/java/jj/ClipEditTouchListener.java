/*
 * On finger-up over the new-clip field, focuses the edit area and asks it for a fresh
 * InputConnection. LatinIME then restarts input on that connection with the field's imeOptions, so
 * keys go to the pop view's field and not to the app's. The listener never consumes the touch.
 */
package jj;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.candidate.clipboard.ClipPopEditText;
import com.brirevel.kb.inputview.candidate.clipboard.ClipboardPopView;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * A tap on the new-clip field makes the keyboard type into it: input restarts on the field's own
 * connection. The touch itself goes on to the field (cursor placement).
 */
public final class ClipEditTouchListener implements View.OnTouchListener {
    public final ClipboardPopView popView;

    public ClipEditTouchListener(ClipboardPopView popView) {
        this.popView = popView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts. Down and move events pass through unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ClipPopEditText editArea = popView.getEditArea();
            LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
            if (editArea != null && ime != null) {
                editArea.requestFocus();
                // onCreateInputConnection fills this new EditorInfo, and only its imeOptions are
                // passed on.
                EditorInfo info = new EditorInfo();
                InputConnection connection = editArea.onCreateInputConnection(info);
                ime.restartInputWithMode(connection, info.imeOptions);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still places the cursor.
        return false;
    }
}
