/*
 * String helpers: a whitespace trim for any CharSequence, a contains that accepts null, and a
 * splitter that works with several delimiters.
 */
package common;

import java.util.ArrayList;
import java.util.List;

/** String helpers. */
public final class StringUtils3 {
    private StringUtils3() {
    }

    /** Returns the text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        // The loop first moves start past leading whitespace. Once it finds a non-space, it walks
        // end back instead, and it stops when the two cross or end reaches a non-space.
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            int index = startFound ? end : start;
            boolean match = Character.isWhitespace(text.charAt(index));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        // Example: "  ab " gives start 2 and end 3, so subSequence(2, 4) is "ab". Text that is all
        // whitespace, or empty, leaves start one past end and returns an empty sequence.
        return text.subSequence(start, end + 1);
    }

    /** Whether the text contains the search text; false when either is null. */
    public static boolean contains(CharSequence text, CharSequence search) {
        return text != null && search != null && text.toString().contains(search);
    }

    /**
     * Splits text at each delimiter, keeping empty parts. A limit above 0 caps the number of
     * parts, the last one holding the rest. flags is the default-argument mask of the original
     * call form and is not read.
     */
    public static List<String> split(String text, String[] delimiters, int limit, int flags) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        // A limit of n allows n - 1 cuts, so a limit of 1 or any negative limit makes no cut at
        // all.
        while (limit == 0 || parts.size() < limit - 1) {
            int at = -1;
            String found = null;
            for (String delimiter : delimiters) {
                // The earliest match among the delimiters wins. On a tie the delimiter listed
                // first is kept, because only a strictly smaller index replaces it.
                int index = text.indexOf(delimiter, start);
                if (index >= 0 && (at < 0 || index < at)) {
                    at = index;
                    found = delimiter;
                }
            }
            if (at < 0) {
                break;
            }
            // Example: "a,,b" split on "," with limit 0 gives "a", "" and "b"; with limit 2 it
            // gives "a" and ",b".
            parts.add(text.substring(start, at));
            start = at + found.length();
        }
        parts.add(text.substring(start));
        return parts;
    }
}
