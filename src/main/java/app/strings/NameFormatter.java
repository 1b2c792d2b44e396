/*
 * Joins string parts in order with no separator, so format("a", "_send", ".png") gives
 * "a_send.png", and no parts give "".
 */
package app.strings;

/** Builds file names from their parts. */
public final class NameFormatter {
    private NameFormatter() {
    }

    /** The parts concatenated in order; a null part adds "null", as string concatenation does. */
    public static String format(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
