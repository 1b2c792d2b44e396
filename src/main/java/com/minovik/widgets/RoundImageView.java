/*
 * Clips an ImageView to a rounded rectangle through its outline, without redrawing the bitmap.
 */
package com.minovik.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView whose picture is clipped to rounded corners (a quarter of its shorter side). */
public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // The radius follows the view's current size: a 200 by 120 view gets 120 / 4 = 30
                // px corners.
                outline.setRoundRect(0, 0, w, h, Math.min(w, h) / 4.0f);
            }
        });
        // Without this the outline would only shape shadows, and the picture would not be clipped.
        setClipToOutline(true);
    }
}
