/*
 * Shares TYPE_CUSTOM with CustomSkin, so in ThemeManager the two are told apart only by their ids.
 */
package sn;

import theme.ConfigItem;

/** A skin downloaded from the skin gallery into the app's files; applied like a custom one. */
public class GallerySkin extends SkinItem {
    public GallerySkin(String id, String previewUri) {
        super(id, previewUri);
    }

    @Override
    public int getType() {
        return ConfigItem.TYPE_CUSTOM;
    }
}
