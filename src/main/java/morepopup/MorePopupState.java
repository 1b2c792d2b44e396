/*
 * A singleton holding a counter and a flag. The static onShown and getInstance reach the same
 * eager instance, so every opening adds to one shownCount that starts at 0. The attached flag is
 * written by callers directly.
 */
package morepopup;

/** The more-suggestions list: how often it was opened, and whether its content is in the keyboard. */
public final class MorePopupState {
    private static final MorePopupState INSTANCE = new MorePopupState();

    /** Set while the list's content is attached to the keyboard's popup container. */
    public boolean attached;
    public int shownCount;

    public static MorePopupState getInstance() {
        return INSTANCE;
    }

    /** Counts one opening of the list. */
    public static void onShown() {
        INSTANCE.shownCount++;
    }
}
