/*
 * Reads, checks and replaces the text of the field bound to the running LatinIME through its
 * InputConnection. getText joins the text before, inside and after the selection. commit uses that
 * length to select everything and write the new text in one batch edit, and revert is the same
 * call.
 */
package input;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * The text of the field being typed in, as the AI writing entries need it.
 */
public final class InputTextProvider {

    /** The whole text of the bound field (before, in and after the selection); empty when none is bound. */
    public static String getText() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        android.view.inputmethod.InputConnection connection = ime != null ? ime.getCurrentInputConnection() : null;
        if (connection == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Half of Integer.MAX_VALUE asks for as much text as the editor will give. For example,
        // "Hello world" with "world" selected yields "Hello ", "world" and "", joined back to
        // "Hello world".
        CharSequence before = connection.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
        CharSequence selected = connection.getSelectedText(0);
        CharSequence after = connection.getTextAfterCursor(Integer.MAX_VALUE / 2, 0);
        if (before != null) {
            text.append(before);
        }
        if (selected != null) {
            text.append(selected);
        }
        if (after != null) {
            text.append(after);
        }
        return text.toString();
    }

    /** True while a text field (not a password) is bound, so its text can be read and replaced. */
    public static boolean isAvailable() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        EditorInfo editor = ime != null ? ime.getCurrentInputEditorInfo() : null;
        if (editor == null || ime.getCurrentInputConnection() == null) {
            return false;
        }
        // The class bits must be TYPE_CLASS_TEXT, so number, phone and date fields are excluded,
        // and password variations are excluded as well.
        return (editor.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isPasswordInput(editor.inputType);
    }

    /** Replaces the bound field's whole text with {@code text} (the grammar panel's apply). */
    public static void commit(String text) {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        android.view.inputmethod.InputConnection connection = ime != null ? ime.getCurrentInputConnection() : null;
        if (connection == null) {
            return;
        }
        int length = getText().length();
        // The batch makes the editor apply the finish, the selection and the commit as one change.
        connection.beginBatchEdit();
        connection.finishComposingText();
        // Selecting from 0 to length covers the whole text. commitText then replaces the selection
        // with the new text and puts the cursor after it (newCursorPosition 1).
        connection.setSelection(0, length);
        connection.commitText(text, 1);
        connection.endBatchEdit();
    }

    /** Puts {@code text} back as the field's whole text (the grammar panel's undo). */
    public static void revert(String text) {
        commit(text);
    }
}
