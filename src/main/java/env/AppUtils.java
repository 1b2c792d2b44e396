package env;

import android.view.inputmethod.EditorInfo;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;

/**
 * Reaches the running input service and the field it types into.
 */
public final class AppUtils {

    /** The running input service, null while the keyboard service is not created. */
    public static LatinIME currentService() {
        return InputViewSwitcher.INSTANCE.latinIme;
    }

    /** The field being typed into, null when there is none. */
    public static EditorInfo getEditorInfo() {
        LatinIME ime = currentService();
        return ime != null ? ime.getCurrentInputEditorInfo() : null;
    }
}
