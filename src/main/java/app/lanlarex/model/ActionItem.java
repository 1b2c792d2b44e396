/*
 * Holds one action's fixed fields. The bar's adapter shows title and hands the whole item on when
 * it is tapped.
 */
package app.lanlarex.model;

import android.graphics.drawable.Icon;

/** One action of the AI writing bar: its id, its titles and icon, and the scene it was sent for. */
public class ActionItem {
    public final int action;
    public final String title;
    public final String englishTitle;
    public final Icon icon;
    /**
     * Set by whoever creates the item and carried unchanged to the listener's onActionClick.
     */
    public final int scene;

    public ActionItem(int action, String title, String englishTitle, Icon icon, int scene) {
        this.action = action;
        this.title = title;
        this.englishTitle = englishTitle;
        this.icon = icon;
        this.scene = scene;
    }
}
