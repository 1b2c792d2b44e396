/*
 * Builds the built-in theme as a ConfigItem whose dark flag comes from NightModeUtil at creation,
 * then reads three extra settings through ConfigItem's flag and text lookups. create is the usual
 * entry point, and getDefaultTheme builds one for the default id and type from the app context.
 * applyDefault instead asks ThemeManager to reset and reload, which also stores the default id and
 * type and notifies its listeners. The static checks take any ConfigItem, so callers can test a
 * theme without knowing its class.
 */
package theme;

import android.content.Context;

import app.tasks.AppContext;

import com.brirevel.kb.util.NightModeUtil;

/**
 * The app's built-in theme, which turns dark when the night-mode setting asks for it (the
 * "night_mode_state_sp" choice, or the system's night mode when that choice follows the system).
 * Its colours come from values/theme.xml, the "theme_dark_" ones when dark.
 */
public class DarkThemeConfig extends ConfigItem {
    /** Whether the dark variant applies; the three fields are the same value under callers' names. */
    public final boolean dark;
    public final boolean isDarkTheme;
    public final boolean darkEnabled;
    /** Dialogs take their colours from the theme rather than from their own layout. */
    public final boolean useThemeColors;
    /** Toolbar tab icons are tinted with the theme's tab icon colour. */
    public final boolean useTabIconTint;
    /** The page background style, "white" or "black". */
    public final String backgroundColor;

    public DarkThemeConfig(Context context, String id, int type, boolean dark) {
        super(context, id, type, dark);
        this.dark = dark;
        this.isDarkTheme = dark;
        this.darkEnabled = dark;
        // These lookups run once in the constructor, so the values are fixed for this object; a
        // changed setting needs a new DarkThemeConfig, which ThemeManager.loadConfig makes.
        this.useThemeColors = flag("use_theme_colors");
        this.useTabIconTint = flag("use_tab_icon_tint");
        this.backgroundColor = text("background_color");
    }

    /** The theme for the stored theme id and type, dark or light as the night-mode setting says. */
    public static DarkThemeConfig create(Context context, String id, int type) {
        // Night mode is read once here; a later switch takes effect only when a new theme is
        // created, for example by ThemeManager.refresh.
        return new DarkThemeConfig(context, id, type, NightModeUtil.isNightModeOn(context));
    }

    /** The app's default theme. */
    public static DarkThemeConfig getDefaultTheme() {
        return create(AppContext.getContext(), ThemeManager.DEFAULT_THEME_ID, TYPE_DEFAULT);
    }

    /** Switches the keyboard back to the default theme. */
    public static void applyDefault() {
        ThemeManager.getInstance().resetTheme(AppContext.getContext());
    }

    public static boolean isDarkTheme(ConfigItem item) {
        // Any other ConfigItem subclass counts as not dark, and so does null, since instanceof is
        // false for null.
        return item instanceof DarkThemeConfig && ((DarkThemeConfig) item).dark;
    }

    public static boolean isDynamicTheme(ConfigItem item) {
        // Null-safe wrapper around isDynamic: no theme counts as not dynamic.
        return item != null && item.isDynamic();
    }

    public boolean isDarkMode() {
        return dark;
    }

    public boolean isBlackMode() {
        return dark;
    }

    public boolean isDarkSkin() {
        return dark;
    }

    public boolean isWhite() {
        return !dark;
    }

    public boolean isLight() {
        return !dark;
    }
}
