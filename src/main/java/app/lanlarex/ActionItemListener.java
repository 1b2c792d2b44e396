/*
 * Forwards a tapped ActionItem to the bar's listener, which is read at tap time; a tap while the
 * bar has no listener is dropped.
 */
package app.lanlarex;

import app.lanlarex.model.ActionItem;

/** Hands a tapped action of the bar's list to the bar's listener. */
public final class ActionItemListener {
    public final LanlaRexFunctionBar bar;

    public ActionItemListener(LanlaRexFunctionBar bar) {
        this.bar = bar;
    }

    public void onItemClick(ActionItem item) {
        if (bar.listener != null) {
            bar.listener.onActionClick(item);
        }
    }
}
