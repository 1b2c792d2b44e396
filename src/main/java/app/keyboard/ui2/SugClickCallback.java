/*
 * Reacts to drags of the floating keyboard. It moves the switcher's grammar-check popup on every
 * move, and at the end of the drag it also refreshes whether the suggestion bar is visible.
 */
package app.keyboard.ui2;

import floating.FloatingMoveListener;

/** Keeps the bar's popup with the floating keyboard while it is dragged. */
public final class SugClickCallback implements FloatingMoveListener {
    public final InputViewSwitcher switcher;

    public SugClickCallback(InputViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onMove() {
        // Read on every move, since the session may be absent.
        GrammarCheckSession session = switcher.candidateController;
        if (session != null) {
            session.updatePopupPosition();
        }
    }

    @Override
    public void onMoveEnd() {
        onMove();
        switcher.updateSuggestionBarVisibility();
    }
}
