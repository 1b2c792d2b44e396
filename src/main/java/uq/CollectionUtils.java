package uq;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils {

    /** Removes, in place, every element the predicate accepts; true if any was removed. */
    public static <T> boolean removeAll(List<T> list, Function1<? super T, Boolean> predicate) {
        boolean removed = false;
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (predicate.invoke(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
}
