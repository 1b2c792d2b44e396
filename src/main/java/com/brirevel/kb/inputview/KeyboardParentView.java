/*
 * Draws the one-handed background itself in dispatchDraw, before its children, cutting out the
 * floating shell's bounds so only the space around the keyboard is coloured. The shell and the
 * touch overlay are handed in by setters after inflation. The colour setters invalidate, so a
 * change shows at the next frame.
 */
package com.brirevel.kb.inputview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brirevel.kb.inputview.floating.FloatingKbdShell;

/**
 * The keyboard's parent (R.id.keyboard_parent). One-handed, it fills the space beside the
 * keyboard with the one-handed background colour, and while the keyboard is being moved or scaled
 * (the dispatch touch view shows) the keys get no touches.
 */
public class KeyboardParentView extends FrameLayout {
    private FloatingKbdShell floatingKbdShell;
    private View kbdDispatchTouchView;
    private int oneHandedBgColor;
    private boolean needDrawOneHandedBg;

    public KeyboardParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears FrameLayout's default of skipping its own drawing.
        setWillNotDraw(false);
    }

    public void setFloatingKbdShell(FloatingKbdShell shell) {
        floatingKbdShell = shell;
    }

    /** The overlay over the keyboard shown while editing; it takes the touches meant for keys. */
    public void setKbdDispatchTouchView(View view) {
        kbdDispatchTouchView = view;
        // A clickable view consumes the touches it gets, so they do not fall through to the keys
        // beneath.
        view.setClickable(true);
    }

    public void setOneHandedBgColor(int color) {
        oneHandedBgColor = color;
        invalidate();
    }

    public void setNeedDrawOneHandedBg(boolean need) {
        needDrawOneHandedBg = need;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (needDrawOneHandedBg) {
            // The colour fills the space beside the keyboard, not the keyboard itself.
            canvas.save();
            // Without a shell yet, the whole view is filled.
            if (floatingKbdShell != null) {
                canvas.clipOutRect(floatingKbdShell.getLeft(), floatingKbdShell.getTop(), floatingKbdShell.getRight(), floatingKbdShell.getBottom());
            }
            canvas.drawColor(oneHandedBgColor);
            canvas.restore();
        }
        // Children are drawn after the fill, so the keyboard sits on top of the colour.
        super.dispatchDraw(canvas);
    }
}
