/*
 * Two-outcome callback: failure carries no reason, and success carries the loaded theme.
 */
package jo;

import theme.SpecialTheme;

/** Told when a special theme's resources have been loaded, or could not be. */
public interface ResourceLoadCallback {
    void onLoadFailed();

    void onLoaded(SpecialTheme theme);
}
