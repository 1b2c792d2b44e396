/*
 * Sets the shared switcher's searchPending flag; this class only sets the flag and never clears
 * it.
 */
package searchpanel;

import app.keyboard.ui2.InputViewSwitcher;

/** Readies the keyboard for the search panel opened from the suggestion strip. */
public final class SearchPanelHelper {
    private SearchPanelHelper() {
    }

    /** Marks a search as pending; showing the keyboard again (view type 0) clears it. */
    public static void prepare() {
        InputViewSwitcher.INSTANCE.searchPending = true;
    }
}
