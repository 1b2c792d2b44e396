/*
 * Holds the input connection tracker and uses the IME it references to send key events to the
 * editor.
 */
package ui;

import android.view.KeyEvent;

import v3.InputConnectionTracker;

/** The keyboard view's link to the editor it types into. */
public final class KeyboardView {
    public final InputConnectionTracker inputTracker;

    public KeyboardView(InputConnectionTracker inputTracker) {
        this.inputTracker = inputTracker;
    }

    /**
     * A delete with nothing before the cursor: the editor gets a raw delete key press, as some
     * editors act on it (e.g. removing a chip) though there is no text to delete.
     */
    public void handleEmptyDelete() {
        // Press and release go as a pair, so the editor sees one complete key stroke.
        inputTracker.ime.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
    }
}
