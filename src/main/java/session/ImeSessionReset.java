/*
 * Holds two independent volatile flags, one for each panel height, plus a query lookup. Both flags
 * can be set at once, and isActive treats either one as open.
 */
package session;

/**
 * State of the search suggestion panel shown above the keyboard, full or half height. While it
 * is up, other panels (search, GIF, menus) defer to it; reset closes the session.
 */
public final class ImeSessionReset {
    /** Set while the full panel is up. */
    public static volatile boolean gardaTecActive;
    /** Set while the half-height panel is up. */
    public static volatile boolean halfGardaTecShown;

    private ImeSessionReset() {
    }

    /** Whether the panel is up, in either height. */
    public static boolean isActive() {
        return gardaTecActive || halfGardaTecShown;
    }

    /** The query of the keyboard's search bar; null when none was typed. */
    public static String getCurrentQuery() {
        app.keyboard.ui2.GrammarCheckSession session = app.keyboard.ui2.InputViewSwitcher.INSTANCE.candidateController;
        // This is also null when no candidate controller exists.
        return session != null ? session.query : null;
    }

    /** Ends the session: the panel counts as closed in both heights. */
    public static void reset() {
        // Each write is volatile, but the pair is not set atomically, so a reader between the two
        // writes can still see one flag set.
        gardaTecActive = false;
        halfGardaTecShown = false;
    }
}
