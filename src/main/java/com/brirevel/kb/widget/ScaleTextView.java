/*
 * Scales the text view to 90% around its pivot while pressed, and back to full size when released.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shrinks a little while it is pressed. */
public class ScaleTextView extends TextView {
    private static final float PRESSED_SCALE = 0.9f;

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // setPressed is called on both press and release, so this one override covers both
        // directions.
        float scale = pressed ? PRESSED_SCALE : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
