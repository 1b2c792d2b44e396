/*
 * Non-instantiable namespace class whose only content is the nested ThemeChangeListener interface.
 */
package jo;

import theme.SpecialTheme;

/** Listeners of theme changes. */
public final class ThemeListeners {
    private ThemeListeners() {
    }

    /** A view that restyles itself for a skin-package theme. */
    public interface ThemeChangeListener {
        void applyTheme(SpecialTheme theme);
    }
}
