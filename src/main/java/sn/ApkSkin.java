/*
 * A named skin whose type is always TYPE_CUSTOM, so applying it stores the package name as a
 * custom theme id.
 */
package sn;

import theme.ConfigItem;

/** A skin shipped as an app of its own; the id is its package name. */
public class ApkSkin extends NamedSkinItem {
    public ApkSkin(String packageName, String name, String previewUri) {
        super(packageName, name, previewUri);
    }

    @Override
    public int getType() {
        return ConfigItem.TYPE_CUSTOM;
    }
}
