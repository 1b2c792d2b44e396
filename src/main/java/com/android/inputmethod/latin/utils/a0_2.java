package com.android.inputmethod.latin.utils;

import language.EmotionConfigUtil;

/**
 * Language helpers for statistics and requests.
 */
public final class a0_2 {
    private a0_2() {
    }

    /** The current input language's locale string, e.g. "en_US", sent as the "lang" value. */
    public static String b() {
        return EmotionConfigUtil.getCurrentLanguageName();
    }
}
