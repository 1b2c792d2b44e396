/*
 * Joins list items into one comma-separated string, using each item's string form.
 */
package format;

import java.util.List;

public final class CurrentPackage {
    private CurrentPackage() {
    }

    /** The items joined with commas, e.g. "1,3,5"; empty for an empty list. */
    public static String join(List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            // The comma test reads the built length, so an empty first item adds no comma: ["",
            // "a"] gives "a". A null item appends "null".
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
