/*
 * Adapts the load callback to two abstract methods, so an implementer passed to
 * SpecialTheme.loadResources gets onSelected with the theme when its folder exists and onShown
 * otherwise.
 */
package theme;

import jo.ResourceLoadCallback;

/**
 * A skin-package load callback under the names StatisticsListener uses: onShown is told when the
 * files could not be loaded (onLoadFailed), onSelected with the theme when they were (onLoaded).
 */
public interface ThemeChangeListener extends ResourceLoadCallback {
    void onShown();

    void onSelected(SpecialTheme specialTheme);

    @Override
    default void onLoadFailed() {
        onShown();
    }

    @Override
    default void onLoaded(SpecialTheme theme) {
        onSelected(theme);
    }
}
