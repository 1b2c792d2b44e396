package or;

/** String helpers of the Kotlin runtime, under their renamed form. */
public final class i_2 {
    private i_2() {
    }

    /** Whether text starts with prefix, ignoring case when asked. */
    public static boolean k(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
