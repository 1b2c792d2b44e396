/*
 * A View whose onDraw picks one colour from the pressed state and draws a single vertical line
 * with an anti-aliased Paint kept across draws.
 */
package com.brirevel.kb.inputview.candidate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin vertical line between two suggestions. It draws in normalColor, or in pressedColor
 * while pressed; with both 0 it draws nothing.
 */
public class CandidateDividerView extends View {
    public int normalColor;
    public int pressedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandidateDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws in color in every state. */
    public void setUseColor(int color) {
        this.normalColor = color;
        this.pressedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = isPressed() ? this.pressedColor : this.normalColor;
        if (color == 0) {
            return;
        }
        this.paint.setColor(color);
        // A one-pixel-wide line down the middle, a quarter of the height short at each end.
        float x = getWidth() / 2f;
        // For a height of 40 the inset is 10, so the line runs from y 10 to y 30.
        int inset = getHeight() / 4;
        // The stroke width is half the density with a floor of 1 pixel: density 3 gives 1.5, and
        // density 1 gives 1.
        this.paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density * 0.5f));
        canvas.drawLine(x, inset, x, getHeight() - inset, this.paint);
    }
}
