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
}
