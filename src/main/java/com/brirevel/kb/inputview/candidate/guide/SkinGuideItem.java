/*
 * An immutable pair of a skin id and its icon, handed out by GuideSkinManager.getGuideItem for the
 * theme panel's download guide.
 */
package com.brirevel.kb.inputview.candidate.guide;

/** The skin a download guide recommends: its id and the icon shown in the theme panel. */
public final class SkinGuideItem {
    private final String skinId;
    private final String skinIcon;

    public SkinGuideItem(String skinId, String skinIcon) {
        this.skinId = skinId;
        this.skinIcon = skinIcon;
    }

    public String getSkinId() {
        return skinId;
    }

    public String getSkinIcon() {
        return skinIcon;
    }
}
