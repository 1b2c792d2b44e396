/*
 * On any click, hides the candidate controller's current panel, but only when that panel is
 * target; with no controller, or another panel showing, the click does nothing.
 */
package app.gardatec.ui;

import android.view.View;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;

/**
 * Clicks on a suggestion row's buttons; type 1 is the close icon of the ValmeVo row (the target),
 * which takes the row off the candidate bar.
 */
public final class SugActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public SugActionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
        // The identity check keeps a listener left on an old row from closing a panel that has
        // since replaced it.
        if (session != null && session.currentPanel == target) {
            session.hidePanel(false, false);
        }
    }
}
