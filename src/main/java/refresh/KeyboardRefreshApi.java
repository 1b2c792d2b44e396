/*
 * A single callback that a refresher implements so the keyboard's views get rebuilt.
 */
package refresh;

/** Rebuilds the keyboard's views after a change of layout or mode. */
public interface KeyboardRefreshApi {
    void onKeyboardRefresh();
}
