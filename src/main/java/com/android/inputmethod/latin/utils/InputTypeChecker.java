/*
 * Tests whether an input type is any kind of password by dropping the flag bits and comparing the
 * class and the variation together.
 */
package com.android.inputmethod.latin.utils;

import android.text.InputType;

public final class InputTypeChecker {
    /** True for the text password variations and the numeric password variation. */
    public static boolean isPasswordType(int inputType) {
        // Keeping both masks makes each comparison exact: a number-class type with the text
        // password variation bits matches none of the text cases, and flags such as
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS are removed first.
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
