package uq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Iterable helpers of the Kotlin runtime, under their renamed form. */
public final class l_2 {
    private l_2() {
    }

    /** The first count elements, as a new list. */
    public static <T> List<T> x(Iterable<T> iterable, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        List<T> list = new ArrayList<>();
        for (T item : iterable) {
            if (list.size() == count) {
                break;
            }
            list.add(item);
        }
        return list;
    }

    /** The elements in a random order, as a new list. */
    public static <T> List<T> B(Iterable<T> iterable) {
        List<T> list = new ArrayList<>();
        for (T item : iterable) {
            list.add(item);
        }
        Collections.shuffle(list);
        return list;
    }

    /** The elements as a new mutable list. */
    public static <T> java.util.ArrayList<T> A(java.util.Collection<? extends T> collection) {
        return new java.util.ArrayList<>(collection);
    }

    /**
     * Joins the elements into one string: each one through transform (when given) or its
     * toString, with separator between them, prefix before and postfix after. Bits 0, 1 and 2 of
     * mask stand for the default separator ", ", prefix "" and postfix "".
     */
    public static <T> String q(Iterable<T> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform, int mask) {
        CharSequence sep = (mask & 1) != 0 || separator == null ? ", " : separator;
        StringBuilder builder = new StringBuilder((mask & 2) != 0 || prefix == null ? "" : prefix);
        boolean first = true;
        for (T element : iterable) {
            if (!first) {
                builder.append(sep);
            }
            first = false;
            builder.append(transform != null ? transform.invoke(element) : String.valueOf(element));
        }
        builder.append((mask & 4) != 0 || postfix == null ? "" : postfix);
        return builder.toString();
    }
}
