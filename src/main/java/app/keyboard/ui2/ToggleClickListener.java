/*
 * On every click, passes the index and checked flag captured at creation to the session's
 * handleChoice; the clicked view is not used.
 */
package app.keyboard.ui2;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final GrammarCheckSession panel;
    public final boolean checked;
    public final int index;

    public ToggleClickListener(GrammarCheckSession panel, boolean checked, int index) {
        this.panel = panel;
        this.checked = checked;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        panel.handleChoice(index, checked);
    }
}
