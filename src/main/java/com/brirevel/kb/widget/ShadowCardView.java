/*
 * Uses one GradientDrawable rectangle as both the card's colour and its outline. Clipping to the
 * outline makes children follow the background's rounded corners. setCornerRadiusDp changes the
 * drawable and then invalidates the outline so the clip and shadow follow. The shadow is on from
 * construction.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.tracking.DisplayMetricsHelper;

/** A card: a rounded background in one color, clipped to its corners, with an optional shadow. */
public class ShadowCardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ShadowCardView(Context context) {
        this(context, null);
    }

    public ShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.RECTANGLE);
        setBackground(background);
        // The outline comes from the background drawable, so children are clipped to its corner
        // radius.
        setClipToOutline(true);
        setShowShadow(true);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    /** A 2dp elevation shadow when shown, none otherwise. */
    public void setShowShadow(boolean show) {
        setElevation(show ? DisplayMetricsHelper.dpToPx(getContext(), 2f) : 0f);
    }

    public void setCornerRadiusDp(float radiusDp) {
        background.setCornerRadius(DisplayMetricsHelper.dpToPx(getContext(), radiusDp));
        // Without this, the outline, and with it the clip and shadow, would keep the old radius.
        invalidateOutline();
    }
}
