/*
 * Tints a wrapped icon with a PorterDuff SRC_IN filter, which keeps the icon's shape and replaces
 * its colours, using the list's colour for the current state and recomputing it on each state
 * change.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps an icon and tints it with the colour a ColorStateList gives for the drawable's current
 * state (pressed, selected, ...), so one icon follows the theme in every state.
 */
public class ColorFilterDrawable extends DrawableWrapper {
    private final ColorStateList colors;

    public ColorFilterDrawable(Drawable drawable, ColorStateList colors) {
        super(drawable);
        this.colors = colors;
        // Applies the colour for the starting state, so the icon is tinted before any state
        // change.
        applyColor(getState());
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the framework reports every state change through onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = super.onStateChange(state);
        // The wrapped drawable gets the state first; applyColor returns true whenever it sets a
        // filter, which asks for a redraw even when the colour is the same.
        return applyColor(state) || changed;
    }

    private boolean applyColor(int[] state) {
        if (this.colors == null || getDrawable() == null) {
            return false;
        }
        getDrawable().setColorFilter(this.colors.getColorForState(state, this.colors.getDefaultColor()), PorterDuff.Mode.SRC_IN);
        invalidateSelf();
        return true;
    }
}
