/*
 * Input handler that edits the bound field only through the editor's InputConnectionTracker and
 * never through a raw connection.
 */
package keyboard;

import input.InputHandler;
import v3.InputConnectionTracker;
import w3.InputLogicImpl;

/**
 * The keyboard's input handler: edits the bound field through the input logic (editor), so the
 * word being composed and the cached text stay in step with the field.
 */
public final class KeyboardInputHandler implements InputHandler {
    public final InputLogicImpl editor;

    public KeyboardInputHandler(InputLogicImpl editor) {
        this.editor = editor;
    }

    /** Replaces the whole text of the field with text (the selection too); "" empties it. */
    public void setText(String text) {
        InputConnectionTracker tracker = this.editor.connectionTracker;
        // Counts the text on each side of the cursor, capped at 10000 chars, through the tracker.
        // These counts size the delete that follows.
        int before = tracker.getTextBeforeCursor(10000, 0).length();
        int after = tracker.getTextAfterCursor(10000, 0).length();
        // Deletes the counted text around the cursor, then commits text at the emptied spot, with
        // the cursor after it. For a field "ab|cd" and text "x": before is 2, after is 2, and the
        // result is "x|".
        tracker.deleteText(before, false, after, 0);
        tracker.commitText(text, 1, true);
    }
}
