/*
 * Keeps the last language passed to notifyLanguage in a volatile static field, so any thread reads
 * the latest value.
 */
package com.android.inputmethod.latin.utils;

import language.InputLanguage;

/** Remembers the language of the suggestions last handed to the suggestion strip. */
public final class LanguageNotifier {
    public static volatile InputLanguage current;

    private LanguageNotifier() {
    }

    public static void notifyLanguage(InputLanguage language) {
        current = language;
    }
}
