/*
 * An immutable holder of one long-press key's label and nothing else.
 */
package keyspec;

/** One of the keys a long press on a key offers. */
public final class MoreKeySpec {
    public final String label;

    public MoreKeySpec(String label) {
        this.label = label;
    }
}
