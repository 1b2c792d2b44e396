/*
 * Draws keyboard previews and extra drawables as a layer over the input view. addPreview registers
 * each preview once and hands it this view, and setKeyboardViewGeometry records the keyboard
 * view's origin and passes its size to every preview. onDraw paints the drawables in o in list
 * order, then the previews shifted by that origin, so the previews draw in keyboard-view
 * coordinates. The origin is shared state and stays at 0,0 until setKeyboardViewGeometry runs.
 * Detaching from the window clears every preview.
 */
package com.android.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import keyboard.preview.AbstractPreview;

/**
 * A transparent layer over the input view on which the added previews draw themselves, above
 * the drawables in o (such as an animated skin background, which has this view as its callback).
 */
public final class DrawingPreviewPlacerView extends RelativeLayout {
    public final ArrayList<AbstractPreview> previews = new ArrayList<>();
    public final ArrayList<Drawable> o = new ArrayList<>();
    public final int[] keyboardViewOrigin = new int[2];

    public DrawingPreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this call nothing held here would be
        // painted.
        setWillNotDraw(false);
    }

    public void addPreview(AbstractPreview preview) {
        // A preview added twice is kept once, so it is never drawn twice in one frame and is bound
        // to this view only once.
        if (!previews.contains(preview)) {
            preview.setDrawingView(this);
            previews.add(preview);
        }
    }

    /** Gives every preview the keyboard view's place and size. */
    public void setKeyboardViewGeometry(int[] origin, int width, int height) {
        keyboardViewOrigin[0] = origin[0];
        keyboardViewOrigin[1] = origin[1];
        for (AbstractPreview preview : previews) {
            preview.setGeometry(width, height, width, new int[]{0, 0, 0, 0}, origin[0]);
        }
    }

    /** Lets the drawables in o redraw this view when they change. */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return o.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (AbstractPreview preview : previews) {
            preview.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable drawable : o) {
            drawable.draw(canvas);
        }
        canvas.save();
        canvas.translate(keyboardViewOrigin[0], keyboardViewOrigin[1]);
        for (AbstractPreview preview : previews) {
            preview.draw(canvas);
        }
        canvas.restore();
    }
}
