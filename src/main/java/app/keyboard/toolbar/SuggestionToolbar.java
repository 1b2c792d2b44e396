/*
 * Wraps one view, the bar itself, and offers a single operation on it: reset, which works directly
 * on that view's scroll offset and selected state.
 */
package app.keyboard.toolbar;

import android.view.View;

/** The toolbar of the suggestion bar. */
public final class SuggestionToolbar {
    public final View barView;

    public SuggestionToolbar(View barView) {
        this.barView = barView;
    }

    /** Back to its start: scrolled to the first item, nothing selected. */
    public void reset() {
        barView.scrollTo(0, 0);
        barView.setSelected(false);
    }
}
