/*
 * Looks up the current EditorInfo through the LatinIME held by InputViewSwitcher.INSTANCE, giving
 * null while that is not set.
 */
package editor;

import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * The editor the keyboard is typing into.
 */
public final class EditorState {
    private EditorState() {
    }

    /** The current editor's info; null when no input has started. */
    public static EditorInfo getCurrent() {
        LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
        return latinIme != null ? latinIme.getCurrentInputEditorInfo() : null;
    }
}
