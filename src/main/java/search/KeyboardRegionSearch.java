/*
 * Ties a search to the keyboard region it was created for, so an instance left over from an
 * earlier region reports itself unavailable. Showing passes the current query to the switcher's
 * candidate controller.
 */
package search;

import com.brirevel.kb.inputview.KeyboardRegion;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import session.ImeSessionReset;

/** The keyboard's search bar opened for the keyboard region it was built for. */
public final class KeyboardRegionSearch implements SearchHost {
    public final KeyboardRegion keyboardRegion;

    public KeyboardRegionSearch(KeyboardRegion keyboardRegion) {
        this.keyboardRegion = keyboardRegion;
    }

    /** Available while its region is still the keyboard's and is shown. */
    @Override
    public boolean isAvailable() {
        // This is an identity comparison, so an equal but different region object still counts as
        // replaced.
        return keyboardRegion == InputViewSwitcher.INSTANCE.keyboardRegion && keyboardRegion.isShown();
    }

    /** Shows the search bar with the current query. */
    public void show() {
        GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
        // When there is no candidate controller yet, show does nothing.
        if (session != null) {
            session.search(ImeSessionReset.getCurrentQuery());
        }
    }
}
