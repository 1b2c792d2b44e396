/*
 * Keeps, in a static flag, whether the cool-font feature applies to a locale name, as decided by
 * EmotionConfigUtil.
 */
package nh;

import android.view.inputmethod.EditorInfo;

import language.EmotionConfigUtil;

/** Whether cool fonts can be offered for the current language (Latin-script languages only). */
public final class LanguageSupport {
    /** The answer for the language last passed to {@link #update}. */
    public static boolean supported;

    /**
     * Call this on each language change, because readers of supported see only the answer from the
     * last call.
     */
    public static void update(String localeName, EditorInfo editorInfo) {
        supported = isSupported(localeName);
    }

    public static boolean isSupported(String localeName) {
        return EmotionConfigUtil.isSupportedLanguage(localeName);
    }
}
