/*
 * Redirects ThemeManager's ConfigItem callback to the ITheme overload by a cast, which skips the
 * rest of ItemBindListener's default chain.
 */
package theme;

/** A theme listener that takes the theme as an ITheme; ThemeManager's calls reach onThemeChanged(ITheme). */
public interface ThemeWatcher extends ItemBindListener {
    void onThemeChanged(ITheme theme);

    @Override
    default void onThemeChanged(ConfigItem item) {
        onThemeChanged((ITheme) item);
    }
}
