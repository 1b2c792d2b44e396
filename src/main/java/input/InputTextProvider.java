package input;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * The text of the field being typed in, as the AI writing entries need it.
 */
public final class InputTextProvider {

    /** True while a text field (not a password) is bound, so its text can be read and replaced. */
    public static boolean isAvailable() {
        LatinIME ime = InputViewSwitcher.instance.latinIme;
        EditorInfo editor = ime != null ? ime.getCurrentInputEditorInfo() : null;
        if (editor == null || ime.getCurrentInputConnection() == null) {
            return false;
        }
        return (editor.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && !com.android.inputmethod.latin.utils.g_2.j(editor.inputType);
    }
}
