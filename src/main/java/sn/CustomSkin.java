/*
 * A skin item that reports TYPE_CUSTOM, so applying it stores its id as a custom theme.
 */
package sn;

import theme.ConfigItem;

/** A skin the user made in the custom-skin editor; its files are in its own folder. */
public class CustomSkin extends SkinItem {
    public CustomSkin(String id, String previewUri) {
        super(id, previewUri);
    }

    @Override
    public int getType() {
        return ConfigItem.TYPE_CUSTOM;
    }
}
