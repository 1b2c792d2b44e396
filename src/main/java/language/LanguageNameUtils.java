/*
 * Gives the names the language panel shows; the language's own name comes from EmotionConfigUtil.
 */
package language;

/** Names of languages and layouts as the language panel shows them. */
public final class LanguageNameUtils {
    private LanguageNameUtils() {
    }

    /** For example "English (United States)". */
    public static String getDisplayName(InputLanguage language) {
        return EmotionConfigUtil.getDisplayName(language);
    }

    /** The layout's name as shown under the language, e.g. "QWERTY" or "Full Key PinYin". */
    public static String getLayoutDisplayName(String languageKey, String layout) {
        // A null layout gives an empty string, and each underscore becomes a space, so
        // "Full_Key_PinYin" reads "Full Key PinYin".
        return layout == null ? "" : layout.replace('_', ' ');
    }
}
