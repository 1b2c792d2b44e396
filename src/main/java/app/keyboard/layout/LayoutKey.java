/*
 * Reduces a RecommendPanel to the fields that decide a built keyboard's keys and geometry, so ids
 * that map to equal keys can share one cached keyboard. The locale is kept as its string form.
 * subtype, scripts, combined, hideKeyBackground and editorInfo are left out, so ids that differ
 * only in those give the same key.
 */
package app.keyboard.layout;

import java.util.Arrays;

/**
 * Cache key of one built keyboard: everything in its id that changes the keys or their geometry.
 */
public final class LayoutKey {
    public final String locale;
    public final String layoutSetName;
    public final int elementId;
    public final int mode;
    public final int width;
    public final int height;
    public final boolean hasNumberRow;

    public LayoutKey(RecommendPanel id) {
        locale = id.locale.toString();
        layoutSetName = id.layoutSetName;
        elementId = id.elementId;
        mode = id.mode;
        width = id.width;
        height = id.height;
        hasNumberRow = id.hasNumberRow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LayoutKey)) {
            return false;
        }
        LayoutKey other = (LayoutKey) o;
        // The cheap int and boolean fields are compared first. String.valueOf lets a null layout
        // set name be compared without throwing.
        return elementId == other.elementId && mode == other.mode && width == other.width
                && height == other.height && hasNumberRow == other.hasNumberRow
                && locale.equals(other.locale) && String.valueOf(layoutSetName).equals(String.valueOf(other.layoutSetName));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{locale, layoutSetName, elementId, mode, width, height, hasNumberRow});
    }
}
