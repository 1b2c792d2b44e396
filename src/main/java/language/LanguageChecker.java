/*
 * Tells a language tag's kind by its suffix alone: only a tag ending in "-abc" counts as
 * transliterating, and a null tag never does.
 */
package language;

/** Sorts input languages by how they are typed. */
public final class LanguageChecker {
    private LanguageChecker() {
    }

    /**
     * The transliterating languages ("hi-abc", "ur-abc", ...): typed in Latin letters and turned
     * into their own script, so they offer more candidates.
     */
    public static boolean isSpecialLanguage(String languageTag) {
        return languageTag != null && languageTag.endsWith("-abc");
    }
}
