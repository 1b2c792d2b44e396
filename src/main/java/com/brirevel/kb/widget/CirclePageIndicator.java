/*
 * Draws realCount dots in a centred row, with the dot at index current in solid white and the
 * others in translucent white. The count comes from setRealCount or from a ViewPager's adapter.
 * Once attached to a pager, onPageSelected moves the filled dot and redraws. Each dot is given
 * four radii of width: its diameter plus an equal gap.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page, with the current page's dot filled. */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int realCount;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp dot radius, converted to pixels.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Number of dots, when there is no pager to count. */
    public void setRealCount(int count) {
        realCount = count;
        current = 0;
        invalidate();
    }

    /** Takes the dot count from the pager's adapter and follows its page. */
    public void setViewPager(ViewPager viewPager) {
        // The page count is read only here, so later adapter changes leave the dots as they are
        // until this is called again.
        realCount = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five dots at a 6px radius ask for 120px of width, plus padding.
        int width = (int) (realCount * radius * 4 + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        // This is the centre of the first dot: the row is centred in the view, and each slot's
        // centre lies two radii in from the slot's left edge. For width 200, 5 dots and radius 6,
        // this gives (200-120)/2+12 = 52, then 76, 100, 124 and 148.
        float left = (getWidth() - realCount * step) / 2f + radius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < realCount; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(left + i * step, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index in range when the pager has more pages than dots; with 3
        // dots, page 7 fills dot 1. With no dots, it stays 0.
        current = realCount > 0 ? position % realCount : 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
