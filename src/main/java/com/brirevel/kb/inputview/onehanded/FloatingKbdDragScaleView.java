/*
 * Handles its own touch stream. ACTION_DOWN records the raw start point and the size, and picks
 * move or scale once, by whether the touch fell on the moving handle. Each ACTION_MOVE applies the
 * whole drag measured from that start, and ACTION_UP or ACTION_CANCEL reports the result and
 * clears the translation. Moving only translates the view; scaling rewrites the layout params'
 * width and height and translates the view to hold one edge. The parent size and limit fields are
 * read by the clamps, so they must be set before a drag starts.
 */
package com.brirevel.kb.inputview.onehanded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirevel.kb.R;

import app.tracking.DisplayMetricsHelper;

/**
 * The frame laid over the one-handed keyboard while it is edited. Dragging its moving handle
 * (R.id.ll_one_handed_controller_moving) moves the keyboard; dragging anywhere else scales it by
 * its width, the bottom-left corner (or, from the left half, the bottom-right one) staying put.
 * Both stay inside the limits OneHandedManager sets. Clickable children (the option buttons) keep
 * their own touches. The frame is drawn over a mask.
 */
public class FloatingKbdDragScaleView extends FrameLayout {

    /** Told as the frame is moved or scaled. */
    public interface OnScaleViewSizeChangedListener {
        void onScaling();

        void onMoving();

        /** The new frame size, the new keyboard width and its scale to the full width. */
        void onScaleEnd(int newWidth, int newHeight, int newKbdWidth, float newScale);

        void onScaleStart();

        void onMoveEnd(int newKbdWidth);

        void onMoveStart();
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    public boolean isDragging;
    /**
     * A move keeps the frame inside these. At the end of a scale the ratio is width / parentWidth,
     * or 1 while parentWidth is 0.
     */
    public int parentWidth;
    public int parentHeight;
    /** The largest frame height. */
    public int limitHeight;
    /**
     * When scaling from the right half, the width is capped at parentWidth - limitLeft.
     */
    public int limitLeft;
    /**
     * The highest top a move can reach.
     */
    public int limitTop;
    /**
     * When scaling from the left half, the width is capped at this value.
     */
    public int limitRight;
    public int limitBottom;
    /**
     * The frame's top after the last move step, in parent coordinates, truncated to an int.
     */
    public int currentTop;
    public int handleColor;
    public int frameColor;
    public int maskColor;

    private OnScaleViewSizeChangedListener listener;
    /**
     * Taken out before scaling and added back afterwards, so only the keys' height follows the
     * width.
     */
    private int topContainerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float strokeWidth;
    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture.
     */
    private boolean moving;
    private boolean fromLeft;
    /**
     * Each step is measured from these down values, not from the previous step, so the steps do
     * not add up rounding errors.
     */
    private float downRawX;
    private float downRawY;
    private int downWidth;
    private int downHeight;

    public FloatingKbdDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        strokeWidth = DisplayMetricsHelper.dpToPx(context, 2f);
    }

    public void setOnScaleViewSizeChangedListener(OnScaleViewSizeChangedListener listener) {
        this.listener = listener;
    }

    /** The height of the part above the keys (toolbar and panels), which does not scale. */
    public void setTopContainerHeight(int height) {
        topContainerHeight = height;
    }

    /** The frame's bottom-left corner in its parent, the drag included. */
    public int[] getLeftBottomLocation() {
        // The translation is added because a move only translates the view: left 40 with
        // translationX 25 gives x 65.
        return new int[]{(int) (getLeft() + getTranslationX()), (int) (getBottom() + getTranslationY())};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                isDragging = true;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downWidth = getWidth();
                downHeight = getHeight();
                View handle = findViewById(R.id.ll_one_handed_controller_moving);
                // getX/getY are compared with the handle's bounds in its parent. When no handle is
                // found, every drag scales.
                moving = handle != null && event.getX() >= handle.getLeft() && event.getX() < handle.getRight()
                        && event.getY() >= handle.getTop() && event.getY() < handle.getBottom();
                // Picks the edge a scale holds: a touch at x = 100 in a 300-wide frame (100 < 150)
                // scales from the left and keeps the right edge still.
                fromLeft = event.getX() < getWidth() / 2f;
                if (listener != null) {
                    if (moving) {
                        listener.onMoveStart();
                    } else {
                        listener.onScaleStart();
                    }
                }
                // Consuming ACTION_DOWN is what brings the rest of the gesture to this view.
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    move(event);
                } else {
                    scale(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (listener != null) {
                    if (moving) {
                        listener.onMoveEnd(getWidth());
                    } else {
                        // These are the sizes scale wrote last. The ratio is width over
                        // parentWidth, so 864 in 1080 gives 0.8.
                        int width = getLayoutParams().width;
                        int height = getLayoutParams().height;
                        listener.onScaleEnd(width, height, width, parentWidth > 0 ? (float) width / parentWidth : 1f);
                    }
                }
                // The listener runs before the translation is cleared, so getLeftBottomLocation
                // still includes the drag while it runs.
                setTranslationX(0f);
                setTranslationY(0f);
                return true;
            default:
                return true;
        }
    }

    private void move(MotionEvent event) {
        float dx = event.getRawX() - downRawX;
        float dy = event.getRawY() - downRawY;
        // Kept inside the parent: 0..parentWidth across and limitTop..parentHeight down.
        dx = Math.max(-getLeft(), Math.min(dx, parentWidth - getRight()));
        // The lower bound is capped at 0, so a frame already above limitTop cannot go higher but
        // is not pulled down.
        dy = Math.max(Math.min(0, limitTop - getTop()), Math.min(dy, parentHeight - getBottom()));
        setTranslationX(dx);
        setTranslationY(dy);
        currentTop = (int) (getTop() + dy);
        if (listener != null) {
            listener.onMoving();
        }
    }

    private void scale(MotionEvent event) {
        float dx = event.getRawX() - downRawX;
        // Dragging left from the left half widens the frame: downWidth 600 with dx -60 gives 660.
        int width = (int) (fromLeft ? downWidth - dx : downWidth + dx);
        int keysHeight = downHeight - topContainerHeight;
        int maxWidth = fromLeft ? limitRight : parentWidth - limitLeft;
        width = Math.max(1, Math.min(width, maxWidth));
        // The keys' height scales with the width, computed in long to avoid overflow. With width
        // 600, keys 400 and top 120, a new width of 660 gives 120 + 440 = 560. Dividing by at
        // least 1 covers a start width of 0.
        int height = topContainerHeight + (int) ((long) keysHeight * width / Math.max(1, downWidth));
        // A limitHeight of 0 or less means no cap. A capped height no longer keeps the keys in
        // proportion to the width.
        if (limitHeight > 0 && height > limitHeight) {
            height = limitHeight;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params again asks for a new layout at the changed size.
        setLayoutParams(params);
        // From the left half the right edge stays put.
        setTranslationX(fromLeft ? downWidth - width : 0f);
        if (listener != null) {
            listener.onScaling();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is filled before the children are drawn, so it sits behind them; the frame and
        // the corner marks are drawn after, on top.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
        super.dispatchDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the view.
        float half = strokeWidth / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(frameColor);
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        // Corner handles, three times as thick.
        float len = Math.min(getWidth(), getHeight()) / 8f;
        // Each corner mark is two lines of length min(width, height) / 8, so 50 for an 800 x 400
        // frame.
        paint.setStrokeWidth(strokeWidth * 3f);
        paint.setColor(handleColor);
        float w = getWidth() - half;
        float h = getHeight() - half;
        canvas.drawLine(half, half, half + len, half, paint);
        canvas.drawLine(half, half, half, half + len, paint);
        canvas.drawLine(w, half, w - len, half, paint);
        canvas.drawLine(w, half, w, half + len, paint);
        canvas.drawLine(half, h, half + len, h, paint);
        canvas.drawLine(half, h, half, h - len, paint);
        canvas.drawLine(w, h, w - len, h, paint);
        canvas.drawLine(w, h, w, h - len, paint);
    }
}
