/*
 * Joins three strings, either by appending two of them to a caller's builder or by plain
 * concatenation, and keeps no state between calls.
 */
package strings;

/** Joins strings in one go. */
public final class StringConcat {
    private StringConcat() {
    }

    /** Appends the two parts to what the builder holds, e.g. ("hint ", "qwerty", ".") gives "hint qwerty.". */
    public static String build(StringBuilder builder, String middle, String end) {
        // The builder keeps what was appended, so a reused builder returns its earlier text as a
        // prefix.
        return builder.append(middle).append(end).toString();
    }

    public static String join(String first, String middle, String end) {
        // Java's + writes a null part as the text "null".
        return first + middle + end;
    }
}
