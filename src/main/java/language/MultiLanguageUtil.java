/*
 * Tests and splits the "&"-joined locale strings of mixed input; both methods accept null or empty
 * input.
 */
package language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Locales of mixed input: the ids of the languages typed together joined with "&amp;"
 * (see EmotionConfigUtil.getMixedLanguageId), for example "en_US&amp;hi".
 */
public final class MultiLanguageUtil {
    private MultiLanguageUtil() {
    }

    /** Whether the locale names several languages typed together. */
    public static boolean isMultiLanguage(String locale) {
        // Any "&" counts, even a trailing one, so "en_US&" is reported as mixed although
        // getLocales finds only one language in it.
        return !TextUtils.isEmpty(locale) && locale.contains("&");
    }

    /** The locales the mixed locale is made of; a single locale gives itself alone. */
    public static List<String> getLocales(String locale) {
        ArrayList<String> locales = new ArrayList<>();
        if (!TextUtils.isEmpty(locale)) {
            for (String part : locale.split("&")) {
                // Empty parts from doubled, leading or trailing "&" are dropped, so "en_US&&hi"
                // gives [en_US, hi]; null or "" gives an empty list.
                if (!part.isEmpty()) {
                    locales.add(part);
                }
            }
        }
        return locales;
    }
}
