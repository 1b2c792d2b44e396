/*
 * Static accessors that reach the keyboard service through InputViewSwitcher.INSTANCE and return
 * null whenever no service is set there.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/** The running keyboard's input session: the editors it types into and its input logic. */
public final class InputSessionHolder {
    private InputSessionHolder() {
    }

    /** The host app's editor, even while a field of the keyboard's own takes the input. */
    public static EditorInfo getHostEditorInfo() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        return ime != null ? ime.getBaseEditorInfo() : null;
    }

    /** The editor the keys go to now. */
    public static EditorInfo getCurrentEditorInfo() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        return ime != null ? ime.getCurrentInputEditorInfo() : null;
    }

    public static w3.InputLogicImpl getInputProcessor() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // Goes through the service's imeComponents on each call, so the logic returned belongs to
        // whichever service is current at the time.
        return ime != null ? ime.imeComponents.inputLogic : null;
    }
}
