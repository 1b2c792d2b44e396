/*
 * A skin item that reports TYPE_DEFAULT to ThemeManager when applied or checked.
 */
package sn;

import theme.ConfigItem;

/** A skin built into the app. */
public class DefaultSkin extends SkinItem {
    public DefaultSkin(String id, String previewUri) {
        super(id, previewUri);
    }

    @Override
    public int getType() {
        return ConfigItem.TYPE_DEFAULT;
    }
}
