/*
 * A holder that cannot be instantiated, for the Category enum; it only names the categories and
 * holds no mapping logic itself.
 */
package app.json.mapping;

/** The categories a JSON entry maps to through the converters of this package. */
public final class CategoryResolver {
    private CategoryResolver() {
    }

    public enum Category {
        /** Tag 1 with the flag set. */
        TYPE_ONE_FLAGGED,
        TYPE_ONE,
        TYPE_TWO,
        TYPE_FOUR,
        TYPE_SIX,
        /** Entries that carry the navigation keyword key. */
        KEYED
    }
}
