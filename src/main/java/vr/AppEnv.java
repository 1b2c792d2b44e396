/*
 * Holds one shared instance whose themeManager is taken from ThemeManager's instance when this
 * class loads.
 */
package vr;

import theme.ThemeManager;

/** The app's shared services as the keyboard's views reach them. */
public final class AppEnv {
    private static final AppEnv INSTANCE = new AppEnv();

    public final ThemeManager themeManager = ThemeManager.getInstance();

    public static AppEnv getInstance() {
        return INSTANCE;
    }
}
