/*
 * Default methods route the two ResourceLoadCallback events to this interface's own two methods,
 * so an implementation writes only onComplete and onFailure.
 */
package app.themes;

import jo.ResourceLoadCallback;
import theme.SpecialTheme;

/**
 * A skin-package load callback under the names the skin preview callbacks use: onComplete is told
 * when the files could not be loaded (onLoadFailed), onFailure when they were (onLoaded), as the
 * theme panels' own callbacks report the same events for those two cases.
 */
public interface SkinLoadCallback extends ResourceLoadCallback {
    void onComplete();

    void onFailure(SpecialTheme theme);

    @Override
    default void onLoadFailed() {
        onComplete();
    }

    @Override
    default void onLoaded(SpecialTheme theme) {
        // The loaded theme is handed on exactly as received.
        onFailure(theme);
    }
}
