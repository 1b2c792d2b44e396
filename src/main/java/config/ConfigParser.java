/*
 * Holds two static ints that outlive any panel instance, plus a line-based lookup of key=value
 * pairs.
 */
package config;

/**
 * Shared values of the language panel: where its list was scrolled (first visible row and its top
 * offset), kept while the panel is closed so that it reopens at the same spot.
 */
public final class ConfigParser {
    public static int scrollPosition;
    public static int scrollOffset;

    private ConfigParser() {
    }

    /** The value of "key=value" on a line of a sticker pack's config text, null if absent. */
    public static String getValue(String config, String key) {
        for (String line : config.split("\n")) {
            // Only the first '=' splits a line, so "a=b=c" gives key "a" and value "b=c". A line
            // that starts with '=' has no key and is skipped.
            int eq = line.indexOf('=');
            // Keys are compared after trimming, so the line " size = 3" matches "size" and returns
            // "3". The first matching line wins.
            if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
