/*
 * Reads the text on both sides of the cursor, and the selection, through the keyboard's
 * InputConnectionTracker.
 */
package compose;

import android.view.inputmethod.InputConnection;

import v3.InputConnectionTracker;

/**
 * The text of the field being typed into, read through the keyboard's connection tracker. The
 * input mediator keeps one in AccountSession.inputState.
 */
public final class ComposingWord {
    /** How much text is read on each side of the cursor. */
    private static final int MAX_LENGTH = 1024;

    public final InputConnectionTracker connectionTracker;

    public ComposingWord(InputConnectionTracker connectionTracker) {
        this.connectionTracker = connectionTracker;
    }

    /** The field's text around the cursor; "" without a connection. */
    public CharSequence getText() {
        // Reads up to 1024 characters on each side with flags 0, so a longer field yields only the
        // 2048 characters nearest the cursor.
        CharSequence before = connectionTracker.getTextBeforeCursor(MAX_LENGTH, 0);
        CharSequence after = connectionTracker.getTextAfterCursor(MAX_LENGTH, 0);
        // A new StringBuilder is made on each call, so the result is a snapshot the caller may
        // change.
        return new StringBuilder(before).append(after);
    }

    /** The selected text of the field; null when nothing is selected or there is no connection. */
    public CharSequence getSelectedText() {
        // The tracker is refreshed first because the next line reads its inputConnection field
        // directly.
        connectionTracker.refresh();
        InputConnection connection = connectionTracker.inputConnection;
        // Flag 0 asks for plain text without styles.
        return connection != null ? connection.getSelectedText(0) : null;
    }
}
