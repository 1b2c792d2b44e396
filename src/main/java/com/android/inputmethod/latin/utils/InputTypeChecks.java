/*
 * Holds a single test of an input type's class bits, which tells text fields from number, phone
 * and date-time ones.
 */
package com.android.inputmethod.latin.utils;

import android.text.InputType;

/** Checks on an editor's input type. */
public final class InputTypeChecks {
    private InputTypeChecks() {
    }

    /** Whether the field takes text, rather than numbers, phone numbers or dates. */
    public static boolean isTextInput(int inputType) {
        return (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
    }
}
