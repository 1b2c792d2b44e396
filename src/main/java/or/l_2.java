package or;

import java.util.ArrayList;
import java.util.List;

/** String helpers of the Kotlin runtime, under their renamed form. */
public final class l_2 {
    private l_2() {
    }

    /** Whether text contains other. */
    public static boolean l(CharSequence text, CharSequence other) {
        return text.toString().contains(other);
    }

    /**
     * Splits text at any of the delimiters, keeping empty parts; limit 0 means no limit (the mask
     * of the defaults is not read).
     */
    public static List<String> v(CharSequence text, String[] delimiters, int limit, int mask) {
        List<String> parts = new ArrayList<>();
        String s = text.toString();
        int start = 0;
        int i = 0;
        while (i < s.length() && (limit == 0 || parts.size() < limit - 1)) {
            String found = null;
            for (String delimiter : delimiters) {
                if (!delimiter.isEmpty() && s.startsWith(delimiter, i)) {
                    found = delimiter;
                    break;
                }
            }
            if (found != null) {
                parts.add(s.substring(start, i));
                i += found.length();
                start = i;
            } else {
                i++;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }
}
