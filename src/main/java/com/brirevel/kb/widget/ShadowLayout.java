/*
 * Before drawing its children, draws one shadowed pill-shaped rectangle, inset by spacingOut from
 * each edge, with corners half its height. refresh pads the content by spacingOut plus spacingIn
 * on every side and sets the paint's shadow layer. It must be called after changing the public
 * spacing fields; setShadowRadiusInDp calls it.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.shadow.ShadowPaints;

/**
 * A frame that draws a soft shadow around its content (the emoji panel's search box): the shadow
 * sits spacingOut inside the frame's edge and the content spacingIn inside the shadow.
 */
public class ShadowLayout extends FrameLayout {
    private final ShadowPaints paints = new ShadowPaints();
    private final RectF bounds = new RectF();
    public int spacingOut;
    public int spacingIn;
    private float shadowRadius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Paint shadow layers on shapes are not drawn by hardware rendering before API 28, so this
        // view renders in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadowRadiusInDp(float radiusDp) {
        shadowRadius = radiusDp * getResources().getDisplayMetrics().density;
        refresh();
    }

    /** Applies the spacing and radius again and redraws the shadow. */
    public void refresh() {
        int inset = spacingOut + spacingIn;
        // spacingOut 4 and spacingIn 6 give 10px of padding on every side.
        setPadding(inset, inset, inset, inset);
        paints.shadowPaint.setShadowLayer(shadowRadius, 0, 0, paints.startAlpha);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowRadius > 0) {
            bounds.set(spacingOut, spacingOut, getWidth() - spacingOut, getHeight() - spacingOut);
            // Using half the height as the corner radius makes the ends fully round: a 40px high
            // box gets 20px corners.
            float corner = bounds.height() / 2f;
            canvas.drawRoundRect(bounds, corner, corner, paints.shadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
