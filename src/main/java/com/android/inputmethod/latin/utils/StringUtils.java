/*
 * Holds one membership test over a string array, which compares the elements by equals.
 */
package com.android.inputmethod.latin.utils;

/** String helpers for the input side. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Whether the array holds the text. A null array holds nothing. */
    public static boolean b(String text, String[] array) {
        if (array == null) {
            return false;
        }
        for (String element : array) {
            // text must be non-null, since equals is called on it; null elements never match.
            if (text.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
