/*
 * Lets the suggestion strip read colours, colour lists, drawables and ints by group and name, plus
 * two flags, without depending on the concrete theme class.
 */
package theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** The lookups the suggestion strip makes on the current theme; ConfigItem is the theme. */
public interface ITheme {
    int getColor(String group, String name);

    ColorStateList getColorStateList(String group, String name);

    Drawable getDrawable(String group, String name);

    int getInt(String group, String name);

    boolean isCustomTheme();

    boolean isSelectedHighlight();
}
