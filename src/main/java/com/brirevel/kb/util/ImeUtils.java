/*
 * Restarts input on the running keyboard service, which it reaches through InputViewSwitcher.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

public final class ImeUtils {
    private ImeUtils() {
    }

    /** Starts input again on the editor (the host's, after a field of the keyboard's own let go). */
    public static void updateEditorInfo(Context context, EditorInfo editorInfo) {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // If there is no service yet or no editor info, there is nothing to restart.
        if (ime == null || editorInfo == null) {
            return;
        }
        // The true argument is the restarting flag, so the service treats this as the same editor
        // coming back.
        ime.onStartInput(editorInfo, true);
        // onStartInputView runs only while the input view is on screen; when the view is hidden,
        // only onStartInput runs.
        if (ime.isInputViewShown()) {
            ime.onStartInputView(editorInfo, true);
        }
    }
}
