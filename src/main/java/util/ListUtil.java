/*
 * A null-tolerant check: both null and an empty collection count as having no items.
 */
package util;

import java.util.Collection;

public final class ListUtil {

    public static boolean hasItems(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
