package uq;

/** Array helpers of the Kotlin runtime, under their renamed form. */
public final class d_2 {
    private d_2() {
    }

    /** The element at index, or null outside the array. */
    public static <T> T e(int index, T[] array) {
        return index >= 0 && index < array.length ? array[index] : null;
    }
}
