/*
 * Static helpers that move views between parents, style dialog backgrounds, fonts and switches,
 * and change alpha, enabled state and layout params. Typefaces are built once at class load and
 * reused. Each dialog background is a new GradientDrawable, with its corner radius turned from dp
 * into pixels.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

/** Small view helpers shared by the panels and dialogs. */
public final class ViewUtils {
    /**
     * Made once and shared by every text view styled here.
     */
    private static final Typeface TITLE_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    private static final Typeface CONTENT_TYPEFACE = Typeface.create("sans-serif", Typeface.NORMAL);

    /**
     * Both colors are fully opaque (alpha 0xFF), so a dialog background hides whatever lies behind
     * it.
     */
    private static final int DIALOG_LIGHT_COLOR = 0xFFFFFFFF;
    private static final int DIALOG_DARK_COLOR = 0xFF2D2D2D;
    private static final float DIALOG_CORNER_DP = 16f;

    /** Alpha of a button while a finger is on it. */
    private static final float PRESSED_ALPHA = 0.6f;
    /** Alpha of a disabled text. */
    private static final float DISABLED_ALPHA = 0.5f;

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        // A null view, or a parent that is not a ViewGroup such as the view root, is left alone.
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Makes content the only child of container, taking it out of its old parent first. Null
     * params keep the content's own layout params (or the container's defaults).
     */
    public static void setContent(ViewGroup container, View content, ViewGroup.LayoutParams params) {
        // Clearing first and detaching second both matter: addView throws IllegalStateException if
        // the child still has a parent, and content may already sit in container itself.
        container.removeAllViews();
        removeFromParent(content);
        if (params != null) {
            container.addView(content, params);
        } else {
            container.addView(content);
        }
    }

    /** Gives a dialog's container the rounded dialog background of the current day/night mode. */
    public static void applyContainerStyle(Context context, View container) {
        // The day or night choice is read on each call, so restyling a dialog picks up a mode
        // change.
        int color = NightModeUtil.isNightModeOn(context) ? DIALOG_DARK_COLOR : DIALOG_LIGHT_COLOR;
        container.setBackground(createDialogBackground(context, color));
    }

    /** Gives the view the dark rounded dialog background. */
    public static void setDialogBackground(Context context, View view) {
        view.setBackground(createDialogBackground(context, DIALOG_DARK_COLOR));
    }

    private static Drawable createDialogBackground(Context context, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // For example, 16 dp at density 3.0 gives a 48 px radius.
        background.setCornerRadius(DIALOG_CORNER_DP * context.getResources().getDisplayMetrics().density);
        return background;
    }

    /** Titles are set in the medium weight. */
    public static void applyTitleStyle(TextView title) {
        title.setTypeface(TITLE_TYPEFACE);
    }

    /** Body texts are set in the regular weight. */
    public static void applyContentStyle(TextView content) {
        content.setTypeface(CONTENT_TYPEFACE);
    }

    /** Switch colors over a dark (custom skin) panel: light thumb on a dim track. */
    public static void applyDarkSwitchStyle(com.brirevel.kb.widget.switchbutton.SwitchButton button) {
        // Alpha 0x4D is 77 of 255, so the track is about 30% white; the thumb is opaque white.
        button.setBackColor(0x4DFFFFFF);
        button.setThumbColor(0xFFFFFFFF);
    }

    /** Switch colors over a light panel: white thumb on a grey track. */
    public static void applyLightSwitchStyle(com.brirevel.kb.widget.switchbutton.SwitchButton button) {
        // Alpha 0x33 is 51 of 255, so the track is about 20% black.
        button.setBackColor(0x33000000);
        button.setThumbColor(0xFFFFFFFF);
    }

    /** Dims the button while it is held. */
    public static void setPressedState(View button) {
        button.setAlpha(PRESSED_ALPHA);
    }

    /** Undoes {@link #setPressedState}. */
    public static void setNormalState(View button) {
        button.setAlpha(1f);
    }

    /** Fades the text while it is disabled, shows it fully while enabled. */
    public static void updateTextState(TextView text) {
        // The enabled flag is read at call time, so call this again after each setEnabled.
        text.setAlpha(text.isEnabled() ? 1f : DISABLED_ALPHA);
    }

    /** Stops the view from taking further taps. */
    public static void lockView(View view) {
        // Nothing here enables the view again; setEnabled(true) undoes this.
        view.setEnabled(false);
    }

    /** Sets both the width and the height of the view to size px. */
    public static void setViewSize(int size, View view) {
        // The view must already have layout params, as any view added to a parent does; a detached
        // view without them causes a NullPointerException.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    public static void setWidth(int width, View view) {
        // The same precondition on existing layout params applies as in setViewSize; the height is
        // left as it is.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /** Lays the view out full width and as tall as its content. */
    public static void resetLayout(View view) {
        // The same precondition on existing layout params applies as in setViewSize.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    /**
     * The drawable shown at width x height: its intrinsic size becomes that, while it keeps
     * following the view's state (tints, pressed colors).
     */
    public static Drawable resize(Drawable drawable, int width, int height) {
        LayerDrawable sized = new LayerDrawable(new Drawable[]{drawable});
        // setLayerSize fixes the layer's size, which the LayerDrawable reports as its intrinsic
        // size; the wrapped drawable itself is not changed.
        sized.setLayerSize(0, width, height);
        return sized;
    }
}
