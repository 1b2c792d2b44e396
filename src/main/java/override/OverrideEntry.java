/*
 * Wraps one override value, which apply uses only when that value is a boolean.
 */
package override;

/** A value registered to stand in for a stored setting. */
public final class OverrideEntry {
    public final Object value;

    public OverrideEntry(Object value) {
        this.value = value;
    }

    /** The registered value when it is a boolean, otherwise the stored one given. */
    public boolean apply(boolean stored) {
        // A non-boolean or null value falls back to the stored one, so new
        // OverrideEntry("x").apply(true) gives true.
        return value instanceof Boolean ? (Boolean) value : stored;
    }
}
