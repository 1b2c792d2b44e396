package cache;

import java.util.LinkedHashMap;

/** Recent search suggestions by query; cleared when a new search starts from the strip. */
public final class SuggestionCache {
    private static final SuggestionCache INSTANCE = new SuggestionCache();
    private final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public static SuggestionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        this.entries.clear();
    }
}
