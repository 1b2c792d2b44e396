/*
 * Collects the distinct base codes of every language EmotionConfigUtil lists, once, when the class
 * is first used, keeping the order in which they are first seen.
 */
package languages;

import java.util.LinkedHashSet;
import java.util.Set;

import language.EmotionConfigUtil;
import language.InputLanguage;

/** The base language codes (the part before "_") of the languages the keyboard ships. */
public final class PrimaryLanguages {
    public static final String[] firstLanguages;

    static {
        Set<String> codes = new LinkedHashSet<>();
        for (InputLanguage language : EmotionConfigUtil.getAllLanguages()) {
            // "en_US" and "en_GB" both give "en", and the set keeps only one copy; "hi-abc" has no
            // "_" and stays whole.
            codes.add(language.id.split("_")[0]);
        }
        firstLanguages = codes.toArray(new String[0]);
    }

    private PrimaryLanguages() {
    }
}
