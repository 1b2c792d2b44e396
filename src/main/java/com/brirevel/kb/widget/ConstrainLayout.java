/*
 * Measures a frame to a fixed aspect ratio read from XML attributes. Mode 1 derives the height
 * from the measured width, mode 2 derives the width from the measured height, and any other mode
 * keeps both; the ratio parts and the mode each default to 1.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brirevel.kb.common.util.R;

public class ConstrainLayout extends FrameLayout {

    public final int constrainX;

    public final int constrainY;

    public final int constrainMode;

    public ConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ConstrainLayout, 0, 0);
        constrainX = a.getInt(R.styleable.ConstrainLayout_constrain_x, 1);
        constrainY = a.getInt(R.styleable.ConstrainLayout_constrain_y, 1);
        constrainMode = a.getInt(R.styleable.ConstrainLayout_constrain_mode, 1);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Integer division truncates: with ratio 16:9 in mode 1 and a width of 1000, the height is
        // 1000*9/16 = 562. The divisor attribute must not be 0.
        if (constrainMode == 1) {
            height = width * constrainY / constrainX;
        } else if (constrainMode == 2) {
            width = height * constrainX / constrainY;
        }

        // The second pass with EXACTLY specs makes the children lay out inside the adjusted size
        // rather than the size from the first pass.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
