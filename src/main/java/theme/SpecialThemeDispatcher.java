/*
 * Process-wide singleton holding a copy-on-write list of listeners, so callers can iterate it
 * while others add or remove entries; nothing here calls the listeners itself.
 */
package theme;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The views that want a skin-package theme once its pictures are loaded.
 */
public final class SpecialThemeDispatcher {
    private static final SpecialThemeDispatcher INSTANCE = new SpecialThemeDispatcher();

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static SpecialThemeDispatcher getInstance() {
        return INSTANCE;
    }

    public interface Listener {
        void applySpecialTheme(SpecialTheme theme);
    }
}
