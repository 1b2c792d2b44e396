package app.keyboard.dictionary;

import store.DictionaryStore;

/**
 * Holds the current dictionary store.
 */
public final class DictionaryHolder {
    /**
     * Static and null until assigned, so readers must handle null.
     */
    public static DictionaryHolder instance;
    public DictionaryStore store;
}
