package app.keyboard.dictionary;

/**
 * Dictionary kinds.
 */
public abstract class DictionaryKindRegistry {

    /**
     * Kind does not override equals, so kinds compare by identity.
     */
    public static final Kind primary = new Kind();

    public static final Kind secondary = new Kind();

    /** The kind of a suggestion taken from the clipboard. */
    public static final Kind CLIPBOARD = new Kind();

    /** A kind of dictionary. */
    public static final class Kind extends DictionaryKindRegistry {

    }
}
