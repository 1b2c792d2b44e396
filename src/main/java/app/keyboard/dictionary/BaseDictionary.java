package app.keyboard.dictionary;

/**
 * The base of the app's dictionary classes (DictionaryLoader).
 */
public abstract class BaseDictionary {
}
