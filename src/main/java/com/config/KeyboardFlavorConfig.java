/*
 * Nine static booleans covering the suggestion strip, theming, dark mode, navigation-bar color and
 * font. Because they are mutable statics, code can flip them after injection, and later readers
 * see the new value.
 */
package com.config;

/**
 * Keyboard view and theme switches of this build flavor.
 * The values are filled in by FlavorConfig$$Autobind.inject() when PreffFlavorConfig.init() runs;
 * until then each field holds its type's default.
 */
public final class KeyboardFlavorConfig {
    public static boolean SHOW_SUGGESTION_SEARCH_ICON;
    public static boolean IS_GP_UPDATE;
    public static boolean IS_GLOBAL_THEME;
    public static boolean IS_RAISE_MORE_SUGGESTION_VIEW;
    public static boolean IS_DARKMODE_PREFF;
    public static boolean IS_NEED_COMPAT;
    public static boolean CHANGE_NAV_COLOR_WITH_THEME;
    public static boolean USE_MIUI_KEYBOARD;
    public static boolean KBD_USE_SYSTEM_DEFAULT_FONT_FAMILY;
}
