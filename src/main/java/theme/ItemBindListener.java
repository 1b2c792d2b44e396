/*
 * Chains five default callbacks so an implementer overrides whichever name it uses; overriding an
 * earlier one without calling on stops the later ones, and the last one does nothing.
 */
package theme;

/**
 * Told by ThemeManager when the theme changes. Views name their callback differently
 * (onThemeChanged, applyTheme, onBind, bind, bindItem); ThemeManager calls onThemeChanged, and
 * each name hands on to the next until the one the view overrides.
 */
public interface ItemBindListener {

    default void onThemeChanged(ConfigItem item) {
        applyTheme(item);
    }

    default void applyTheme(ConfigItem item) {
        onBind(item);
    }

    default void onBind(ConfigItem item) {
        bind(item);
    }

    default void bind(ConfigItem item) {
        bindItem(item);
    }

    default void bindItem(ConfigItem item) {
    }
}
