package config;

/**
 * The dictionary loader's view of language.EmotionConfigUtil. It is a separate class only because
 * here getLanguages gives the ids of the languages typed together rather than the enabled
 * languages.
 */
public final class EmotionConfigUtil {
    private EmotionConfigUtil() {
    }

    /** The ids typed together with the current language, or null when it is typed alone. */
    public static String[] getLanguages() {
        return language.EmotionConfigUtil.getMixedLanguageIds();
    }

    /** The layout's input options: the ids typed together with the current language, or null. */
    public static String[] getInputOptions() {
        return getLanguages();
    }

    public static String getLanguagesKey() {
        return language.EmotionConfigUtil.getLanguagesKey();
    }

    public static String getCurrentSubtype() {
        return language.EmotionConfigUtil.getCurrentSubtype();
    }

    public static String getLayoutName(String subtype) {
        return language.EmotionConfigUtil.getLayoutName(subtype);
    }
}
