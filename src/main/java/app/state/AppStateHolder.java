package app.state;

import app.keyboard.ui.DefaultFactory;

/**
 * Shared holder for the currently installed factory.
 */
public final class AppStateHolder {
    public static final AppStateHolder instance = new AppStateHolder();
    public state.StateProvider factory;

    /**
     * Accepts only DefaultFactory, though the public field takes any Factory directly.
     */
    public final void setFactory(DefaultFactory factory) {
        this.factory = factory;
    }
}
