/*
 * Wraps a drawable and sets a SRC_IN filter of the list's colour for an effective state. That
 * state is built from the view's state and three public flags. The colour is recomputed on every
 * state change and every draw, and the filter is set again only when the colour changes.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.util.Arrays;

/**
 * Draws a drawable in the colour that a ColorStateList gives for the current state (pressed,
 * selected, ...). A null list leaves the drawable's own colours.
 */
public class TintedDrawable extends DrawableWrapper {
    public final ColorStateList tint;
    /** The drawable shows as switched on: it takes the list's selected colour. */
    public boolean tintEnabled;
    /** False keeps the colour of the plain state whatever the view's state is. */
    public boolean applyTint = true;
    /** The drawable shows as disabled: it takes the list's colour without state_enabled. */
    public boolean dimmed;

    private int appliedColor;
    private boolean colorApplied;

    public TintedDrawable(Drawable drawable, ColorStateList tint) {
        // mutate gives this wrapper its own drawable state, so the filter does not reach other
        // drawables that share the same resource.
        super(drawable.mutate());
        this.tint = tint;
    }

    private int[] effectiveState() {
        // Example: the view state {enabled, pressed} with dimmed and tintEnabled set becomes
        // {pressed, selected}; with applyTint false the building starts from an empty state.
        int[] state = applyTint ? getState() : new int[0];
        if (dimmed) {
            int kept = 0;
            int[] without = new int[state.length];
            for (int s : state) {
                if (s != android.R.attr.state_enabled) {
                    without[kept++] = s;
                }
            }
            state = Arrays.copyOf(without, kept);
        }
        if (tintEnabled) {
            state = Arrays.copyOf(state, state.length + 1);
            state[state.length - 1] = android.R.attr.state_selected;
        }
        return state;
    }

    /** Sets the colour for the current state on the wrapped drawable; true if it changed. */
    private boolean updateTint() {
        if (tint == null) {
            return false;
        }
        int color = tint.getColorForState(effectiveState(), tint.getDefaultColor());
        // colorApplied tells the first call apart, because appliedColor starts at 0, which is
        // itself a valid colour.
        if (colorApplied && color == appliedColor) {
            return false;
        }
        appliedColor = color;
        colorApplied = true;
        getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public boolean isStateful() {
        return (tint != null && tint.isStateful()) || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = super.onStateChange(state);
        return updateTint() || changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // The flags are plain fields whose changes cause no state change, so the tint is checked
        // again on each draw.
        updateTint();
        super.draw(canvas);
    }
}
