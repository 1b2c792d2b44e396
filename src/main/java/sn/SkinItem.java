/*
 * A skin item is an id plus a type given by its subclass. apply writes both into the ThemeManager
 * singleton and then calls loadConfig. isSelected compares them against that same singleton, so an
 * item counts as selected right after its own apply.
 */
package sn;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import theme.ThemeManager;

/** One skin the theme panel offers: applying it makes its id and type the keyboard's theme. */
public abstract class SkinItem {
    public final String id;
    /** A skin not yet applied since it arrived shows a "new" badge. */
    public boolean pending;
    /** What the panel shows for the skin: a "res:///", "file://" or web URI. */
    public final String previewUri;

    protected SkinItem(String id, String previewUri) {
        this.id = id;
        this.previewUri = previewUri;
    }

    /**
     * The key is the id alone, so two items of different types with the same id share a key.
     */
    public String getKey() {
        return id;
    }

    /** The theme type ThemeManager stores for the skin (ConfigItem.TYPE_*). */
    public abstract int getType();

    /** Makes the skin the keyboard's theme; source 1 is the keyboard's theme panel. */
    public void apply(int source, Context context) {
        ThemeManager manager = ThemeManager.getInstance();
        // Both id and type are set before loadConfig is called, so the reload runs with the new
        // pair in place.
        manager.setThemeId(id);
        manager.setThemeType(getType());
        manager.loadConfig(context);
    }

    public boolean isSelected() {
        ThemeManager manager = ThemeManager.getInstance();
        // Both parts must match, so a custom skin and a default skin with the same id are never
        // selected together.
        return TextUtils.equals(id, manager.getThemeId()) && getType() == manager.getThemeType();
    }

    public void bindPreview(SimpleDraweeView view) {
        // A null URI leaves the view's current image in place.
        if (previewUri != null) {
            view.setImageURI(previewUri);
        }
    }
}
