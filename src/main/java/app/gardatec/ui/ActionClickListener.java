/*
 * Click handler that toggles the half-screen panel between folded and open, based on its collapsed
 * flag.
 */
package app.gardatec.ui;

import android.view.View;

/** Kind 0: the half-screen panel's close button folds the panel to its strip, or opens it again. */
public final class ActionClickListener implements View.OnClickListener {
    public final HalfSugPanel panel;
    public final int kind;

    public ActionClickListener(HalfSugPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // collapsed is read at click time, and AnimatorFactory flips it only when an animation
        // ends, so a click during a slide acts on the old state.
        if (panel.collapsed) {
            panel.expand(false);
        } else {
            panel.collapse(false);
        }
    }
}
