/*
 * Holds only the nested listener. DictionaryLoader calls it after every load request, even one
 * that reloads nothing.
 */
package zh;

/**
 * Dictionary events for the input side.
 */
public interface DictionaryRegistry {

    /** Told by DictionaryLoader when the dictionaries of a language have been (re)loaded. */
    interface DictionaryListener {
        void onDictionaryUpdated();
    }
}
