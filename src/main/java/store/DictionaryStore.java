package store;

/** Where the keyboard's dictionaries are kept; DictionaryHolder holds the one in use. */
public interface DictionaryStore {
}
