/*
 * Describes one input language, built from its id, locale string and default layout. The id is
 * copied into code and languageKey, and the locale string into locale. The layout group is worked
 * out once in the constructor from the locale's likely script. Every field is final and the extras
 * map cannot be changed, so an instance never changes after it is built.
 */
package language;

import android.icu.util.ULocale;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A keyboard input language. Its id (for example "en_US" or "hi-abc") is what the preferences
 * store and also the key of its dictionary, so code and languageKey hold the same value under
 * the names callers use. localeName and locale hold its locale string, for example "en_US" or
 * "hi".
 */
public final class InputLanguage {
    public final String id;
    public final String code;
    public final String languageKey;
    public final String localeName;
    public final String locale;
    /** The layout used while the user has chosen none, for example "QWERTY". */
    public final String defaultLayout;
    /**
     * The script its layouts type, for example "latn" or "cyrl"; "unknown" when it cannot be
     * told. Languages of one group share their layouts.
     */
    public final String layoutGroup;
    private final Map<String, String> extraValues;

    public InputLanguage(String id, String localeName, String defaultLayout) {
        this.id = id;
        this.code = id;
        this.languageKey = id;
        this.localeName = localeName;
        this.locale = localeName;
        this.defaultLayout = defaultLayout;
        // An "-abc" language types its language in Latin letters.
        String script = id.endsWith("-abc") ? "Latn"
                : ULocale.addLikelySubtags(new ULocale(localeName.split("-")[0])).getScript();
        // ULocale fills in the likely script, so "ru" becomes "ru_Cyrl_RU" and gives "Cyrl", then
        // "cyrl". An empty script, for a code ULocale cannot place, gives "unknown". Lower-casing
        // uses the root locale, so the result does not depend on the device language.
        this.layoutGroup = script.isEmpty() ? "unknown" : script.toLowerCase(Locale.ROOT);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("KeyboardLayoutSet", defaultLayout);
        // The map is read-only, so callers of getExtraValues cannot change the layout it reports.
        this.extraValues = Collections.unmodifiableMap(extras);
    }

    /** The subtype's extra values by name, such as "KeyboardLayoutSet". */
    public Map<String, String> getExtraValues() {
        return extraValues;
    }

    /** The id, as statistics record the language. */
    @Override
    public String toString() {
        return id;
    }
}
