/*
 * An EditText that, on gaining focus, restarts the keyboard's input on a connection built from
 * itself, with the search action as the mode. On losing focus it restarts the input with no
 * connection. While selectionLocked is set, every selection change is turned back into a caret at
 * the end. The keyboard instance comes from InputViewSwitcher; when there is none, focus changes
 * do only the default EditText work.
 */
package com.brirevel.kb.inputview.lornelio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;

/**
 * The emoji search field inside the keyboard. While it has focus the keyboard types into it (the
 * keyboard's input goes to this field's connection); when it loses focus the input goes back to
 * the app's field. While the selection is locked the caret stays at the end of the text.
 */
public final class SearchEditText extends EditText {
    /** A watcher of the search text. */
    public interface TextChangeListener extends TextWatcher {
    }

    /** Set once the caret has been placed after the first change since resetEditState. */
    public boolean cursorInitialized;
    public int initialSelectionStart;
    public int initialSelectionEnd;
    public boolean selectionLocked;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The next change places the caret again. */
    public void resetEditState() {
        cursorInitialized = false;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = length();
        // setSelection(end) calls back here with end, end, which fails the test, so the correction
        // does not repeat. For example, a tap at 2 in a five-character text moves the caret to 5.
        if (selectionLocked && (selStart != end || selEnd != end)) {
            setSelection(end);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Nothing is redirected while no keyboard instance is registered.
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime == null) {
            return;
        }
        if (focused) {
            // Each focus gain builds the connection from a new, empty EditorInfo, which
            // onCreateInputConnection fills.
            ime.restartInputWithMode(onCreateInputConnection(new EditorInfo()), EditorInfo.IME_ACTION_SEARCH);
        } else {
            ime.restartInputWithMode(null, 0);
        }
    }
}
