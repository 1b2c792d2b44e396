/*
 * Builds a Locale from a name whose language, country and variant are separated by underscores.
 */
package o3;

import java.util.Locale;

public final class LocaleUtils {

    /** "en_US" gives the locale en_US; "hi-abc" and "en" give a language-only locale. */
    public static Locale toLocale(String localeName) {
        // The limit of 3 keeps any further underscores inside the variant, so "a_b_c_d" gives the
        // variant "c_d".
        String[] parts = localeName.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
