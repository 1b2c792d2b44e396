/*
 * Thin wrapper around one ActionbarView. It sets the view's menu item from a string, or hides the
 * view with setVisibility(8), which is View.GONE, so the view takes no layout space.
 */
package app.actionbar;

import com.brirevel.kb.widget.ActionbarView;

public final class ActionbarController {
    public final ActionbarView actionbar;

    public ActionbarController(ActionbarView actionbar) {
        this.actionbar = actionbar;
    }

    public final void setMenu(String menuItem) {
        ActionbarView actionbar = this.actionbar;
        actionbar.setMenuItem(menuItem);
    }

    public final void hide() {
        ActionbarView actionbar = this.actionbar;
        actionbar.setVisibility(8);
    }
}
