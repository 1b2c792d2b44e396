/*
 * The holder and its refresher are created once, when DividerLookup is first loaded, through
 * KeyboardRefresher.create.
 */
package app;

import app.keyboard.ui.KeyboardRefresher;

/**
 * Holds the app's keyboard refresher, read as holder.refresher.
 */
public final class DividerLookup {
    public static final Holder holder = new Holder();

    private DividerLookup() {
    }

    public static final class Holder {
        public final Object refresher = KeyboardRefresher.create();
    }
}
