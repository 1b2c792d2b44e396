/*
 * Holds the languages of one mixed-input setup in two maps, both filled once in the constructor:
 * the chosen languages in insertion order and the rest by id. The id list derived from the chosen
 * map is cached in cachedList, and getLanguageIds and getLanguagePair reuse it until someone sets
 * it back to null.
 */
package language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of languages typed together in mixed input. languages holds the chosen ones in order;
 * byId holds the others that may take the place of one of them. Whoever changes either map clears
 * the caches.
 */
public final class LanguageRegistry {
    public final LinkedHashMap<String, InputLanguage> languages = new LinkedHashMap<>();
    public final HashMap<String, InputLanguage> byId = new HashMap<>();
    /** The ids of languages, in order; rebuilt on demand. */
    public List<String> cachedList;
    /** The chosen and the other languages together by id; dropped on every change. */
    public Map<String, InputLanguage> cachedMap;

    public LanguageRegistry(Collection<InputLanguage> chosen, Collection<InputLanguage> others) {
        for (InputLanguage language : chosen) {
            // When an id repeats among the chosen, it keeps its first position but the later
            // object replaces the earlier one.
            languages.put(language.id, language);
        }
        for (InputLanguage language : others) {
            // An id already chosen is left out of byId, so the two maps never share an id.
            if (!languages.containsKey(language.id)) {
                byId.put(language.id, language);
            }
        }
    }

    private List<String> ids() {
        // The list is built lazily from the key order of languages. Nothing here resets it, so a
        // change to languages shows only after cachedList is set to null.
        if (cachedList == null) {
            cachedList = new ArrayList<>(languages.keySet());
        }
        return cachedList;
    }

    public String[] getLanguageIds() {
        return ids().toArray(new String[0]);
    }

    /** The first two chosen ids, the pair mixed input types in; a missing one is null. */
    public String[] getLanguagePair() {
        // With one chosen language the pair is {id, null}; with none it is {null, null}.
        List<String> ids = ids();
        return new String[] {
                ids.size() > 0 ? ids.get(0) : null,
                ids.size() > 1 ? ids.get(1) : null
        };
    }
}
