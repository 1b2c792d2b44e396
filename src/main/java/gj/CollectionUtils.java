/*
 * Null-tolerant emptiness checks that give opposite answers for every input, null included, so
 * callers need no separate null test.
 */
package gj;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True for a non-null collection with at least one element. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True for a null or empty collection. */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
