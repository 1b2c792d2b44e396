/*
 * Adds no state or behaviour of its own; it passes the id, both titles, icon and scene straight to
 * ActionItem.
 */
package action;

import android.graphics.drawable.Icon;

import app.lanlarex.model.ActionItem;

/** An AI writing action as the writing service sends it; the bar shows it as an ActionItem. */
public final class AIWritingAction extends ActionItem {
    public AIWritingAction(int actionId, String title, String englishTitle, Icon icon, int scene) {
        super(actionId, title, englishTitle, icon, scene);
    }
}
