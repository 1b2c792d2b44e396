/*
 * A single shared holder for the active keyboard view; callers must handle null when no session
 * runs.
 */
package session;

import ui.KeyboardView;

/** The keyboard's current input session: the keyboard view typing into the editor, or null. */
public final class InputSession {
    public static final InputSession instance = new InputSession();

    public KeyboardView keyboardView;
}
