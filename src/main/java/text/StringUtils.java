/*
 * Appends each non-null part in order. No parts, or only null parts, give "". Example: ("a", null,
 * "b") gives "ab".
 */
package text;

/** Joins texts; a null part is left out. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
