/*
 * Reads the current input language from EmotionConfigUtil and returns only its id string, for
 * statistics to record.
 */
package com.android.inputmethod.latin.utils;

import language.EmotionConfigUtil;

/** The current input language as statistics record it. */
public final class InputLanguageHelper {
    private InputLanguageHelper() {
    }

    /** The current language's id, for example "en_US". */
    public static String getCurrentLanguage() {
        return EmotionConfigUtil.getCurrentLanguage().id;
    }
}
