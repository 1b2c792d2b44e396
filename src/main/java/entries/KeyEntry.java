/*
 * A value object whose only state is its immutable key.
 */
package entries;

/** An entry of a loaded list, found by its key. */
public class KeyEntry {
    public final String key;

    public KeyEntry(String key) {
        this.key = key;
    }
}
