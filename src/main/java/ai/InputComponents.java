/*
 * Creates one DictionaryLoader per instance at construction and returns that same loader every
 * time.
 */
package ai;

/**
 * The input's dictionary side: the loader that holds the current language's dictionaries.
 */
public final class InputComponents {
    public final zh.DictionaryLoader loader = new zh.DictionaryLoader();

    public zh.DictionaryLoader getDictionaryLoader() {
        return loader;
    }
}
