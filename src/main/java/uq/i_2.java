package uq;

import java.util.Collection;

/** Collection helpers of the Kotlin runtime, under their renamed form. */
public final class i_2 {
    private i_2() {
    }

    /** The size of a collection, 10 for another iterable: a capacity for a list built from it. */
    public static int g(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
