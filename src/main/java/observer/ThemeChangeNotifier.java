package observer;

import theme.ItemBindListener;
import theme.ThemeManager;

/** Registers views for theme changes with ThemeManager; a new listener gets the current theme at once. */
public final class ThemeChangeNotifier {
    private ThemeChangeNotifier() {
    }

    public static void addListener(ItemBindListener listener) {
        ThemeManager.getInstance().addListener(listener, true);
    }

    public static void removeListener(ItemBindListener listener) {
        ThemeManager.getInstance().removeListener(listener);
    }
}
