package uq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** List helpers of the Kotlin runtime, under their renamed form. */
public final class h_2 {
    private h_2() {
    }

    /** A mutable list holding the given elements. */
    @SafeVarargs
    public static <T> ArrayList<T> c(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** The last index of the list: its size minus one. */
    public static int b(List<?> list) {
        return list.size() - 1;
    }

    /** Thrown when a counted index passes Integer.MAX_VALUE. */
    public static void f() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
