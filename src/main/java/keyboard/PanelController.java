/*
 * Thin wrapper over InputViewSwitcher.switchView: each method picks a view type and passes animate
 * through. searchEntryType is static and shared by every instance, while rankSearch belongs to one
 * instance.
 */
package keyboard;

import app.keyboard.ui2.InputViewSwitcher;

import rank.RankSearchController;

/** Opens and switches the panels over the keyboard (InputViewSwitcher.panelController). */
public final class PanelController {
    /** Where the last search was opened from (1: the strip's gif/emoji search button). */
    public static int searchEntryType;

    /** The top-apps ranking inside the search panel; null while the search panel has none. */
    public RankSearchController rankSearch;

    /** Makes the search panel the current view type. */
    public void openSearchPanel(boolean animate) {
        InputViewSwitcher.INSTANCE.switchView(InputViewSwitcher.VIEW_SEARCH, animate);
    }

    /** Makes viewType the current panel; 0 shows the keyboard again. */
    public void switchPanel(int viewType, boolean animate) {
        // viewType is passed on without any check.
        InputViewSwitcher.INSTANCE.switchView(viewType, animate);
    }

    /** Closes any open panel and shows the keyboard again. */
    public void reset() {
        // The return to the keyboard is never animated.
        InputViewSwitcher.INSTANCE.switchView(InputViewSwitcher.VIEW_KEYBOARD, false);
    }
}
