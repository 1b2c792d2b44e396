/*
 * Draws evenly spaced dots along the track, one for each step from 0 to max, underneath the normal
 * seek bar drawing.
 */
package com.brirevel.kb.inputview.fontsize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar with a dot at each step, so the discrete font sizes can be seen on the track. */
public class SeekBarWithNode extends SeekBar {
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarWithNode(Context context, AttributeSet attrs) {
        super(context, attrs);
        nodePaint.setColor(0x4D000000);
    }

    public void setNodeColor(int color) {
        nodePaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int max = getMax();
        // A max of 0 has no steps and would divide by zero below, so no dots are drawn.
        if (max > 0) {
            float left = getPaddingLeft();
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float y = getHeight() / 2f;
            float radius = getResources().getDisplayMetrics().density * 2f;
            for (int i = 0; i <= max; i++) {
                // The dots span the padded width: with left padding 20, width 400 and max 4, they
                // sit at x 20, 120, 220, 320 and 420.
                canvas.drawCircle(left + width * i / max, y, radius, nodePaint);
            }
        }
        // This is called after the dots so the track and thumb are drawn over them.
        super.onDraw(canvas);
    }
}
