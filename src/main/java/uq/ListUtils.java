package uq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ListUtils {

    /** A new ArrayList holding the elements. */
    public static <T> ArrayList<T> toArrayList(Collection<? extends T> elements) {
        return new ArrayList<>(elements);
    }

    /** A read-only list of the elements: the empty list, a one-element list or a copy. */
    public static <T> List<T> toList(Collection<? extends T> elements) {
        switch (elements.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(elements.iterator().next());
            default:
                return Collections.unmodifiableList(new ArrayList<T>(elements));
        }
    }

    /** A new mutable list holding the elements. */
    public static <T> List<T> toMutableList(Collection<? extends T> elements) {
        return new ArrayList<>(elements);
    }
}
