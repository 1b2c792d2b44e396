/*
 * Tells the default-type ConfigItem apart by its night-mode flag; anything that is not a
 * ConfigItem, including null, is neither light nor dark.
 */
package theme;

/** The app's own ("preff") built-in themes: the default light and the default dark one. */
public final class ThemeTypes {
    private ThemeTypes() {
    }

    public static boolean isPreffLight(ITheme theme) {
        return theme instanceof ConfigItem && ((ConfigItem) theme).type == ConfigItem.TYPE_DEFAULT && !((ConfigItem) theme).isNightMode();
    }

    public static boolean isPreffDark(ITheme theme) {
        return theme instanceof ConfigItem && ((ConfigItem) theme).type == ConfigItem.TYPE_DEFAULT && ((ConfigItem) theme).isNightMode();
    }
}
