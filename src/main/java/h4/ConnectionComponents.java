/*
 * Single shared holder that links the running LatinIME to its connection handler. Both fields are
 * public and set by other code, so they are null until then. getEditorInfo asks the service for
 * its current editor on each call, and isInputRestricted builds on that answer.
 */
package h4;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

/**
 * The connection side of the IME: the service whose editor receives the text and the handler
 * that ties the connection to the input logic. There is one, shared by the service's components.
 */
public final class ConnectionComponents {
    public static final ConnectionComponents INSTANCE = new ConnectionComponents();

    /** The running service; set in LatinIME.onCreate. */
    public LatinIME ime;
    public i4.ConnectionHandler connectionHandler;

    /** The editor that input goes to now, or null without a service or editor. */
    public EditorInfo getEditorInfo() {
        return ime != null ? ime.getCurrentInputEditorInfo() : null;
    }

    /** True when the editor takes no free text: no editor, a null input type or a password field. */
    public boolean isInputRestricted() {
        EditorInfo editorInfo = getEditorInfo();
        if (editorInfo == null || editorInfo.inputType == InputType.TYPE_NULL) {
            return true;
        }
        // Variation values are reused across classes, so the class decides which list applies:
        // TYPE_NUMBER_VARIATION_PASSWORD equals TYPE_TEXT_VARIATION_URI, and a URI text field is
        // not counted as a number password. Flags such as TYPE_TEXT_FLAG_MULTI_LINE lie outside
        // both masks.
        int inputClass = editorInfo.inputType & InputType.TYPE_MASK_CLASS;
        int variation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
        // A text field with TYPE_TEXT_VARIATION_PASSWORD is restricted, while an email-address
        // text field is not.
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        // Phone, date-time and plain number fields return false.
        return inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
