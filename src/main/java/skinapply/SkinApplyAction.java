/*
 * Wraps a ConfigItem as a SkinItem, so it can be applied and checked like any listed skin.
 */
package skinapply;

import sn.SkinItem;
import theme.ConfigItem;

/** Applies a theme that is at hand as a ConfigItem (such as the default theme) as a skin item. */
public final class SkinApplyAction extends SkinItem {
    private final int type;

    /**
     * The three leading numbers are the list place the skin lists give their items (unused when
     * the theme is applied directly).
     */
    public SkinApplyAction(int position, int section, int flags, ConfigItem theme, String previewUri) {
        super(theme.id, previewUri);
        // The theme's type is taken once here; getType returns this copy, and apply and isSelected
        // use it.
        this.type = theme.type;
    }

    @Override
    public int getType() {
        return type;
    }
}
