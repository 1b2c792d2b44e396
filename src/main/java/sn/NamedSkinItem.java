/*
 * Adds a display name to a SkinItem; the name plays no part in apply or isSelected.
 */
package sn;

/** A skin with a name to show (and read out) besides its id. */
public abstract class NamedSkinItem extends SkinItem {
    public final String name;

    protected NamedSkinItem(String id, String name, String previewUri) {
        super(id, previewUri);
        this.name = name;
    }
}
