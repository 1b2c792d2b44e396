/*
 * Turns a locale string into the short language code that skins use in their layout names.
 */
package language;

import java.util.Locale;

/** Language codes in the forms other parts of the app name languages by. */
public final class LanguageCodes {
    private LanguageCodes() {
    }

    /**
     * The code a skin names a language's key layout by ("keyboard_language_&lt;code&gt;"): the
     * language part of the locale in lower case, e.g. "en" for "en_US" or "pt-BR".
     */
    public static String toSkinCode(String locale) {
        // The split stops at the first "_" or "-", so "pt-BR" gives "pt", and a locale with
        // neither, such as "fr", comes back whole.
        return locale.split("[_-]", 2)[0].toLowerCase(Locale.ROOT);
    }
}
