/*
 * On a press, records the raw touch point and the bar's current margins. Each move or release then
 * sets the margins from those saved values plus the total finger travel since the press, rather
 * than adding each step. A release also stores the margins, and every move or release notifies the
 * bar's listeners.
 */
package qk;

import android.view.MotionEvent;
import android.view.View;

import com.brirevel.kb.util.LayoutDirectionUtil;

/**
 * Drags the desk-mode keyboard by its bar. The keyboard sits at the bottom-start corner of its
 * parent, so a move right raises the start margin and a move down lowers the bottom margin.
 */
public final class BarTouchListener implements View.OnTouchListener {
    public final SoftKeyBar bar;
    private float downRawX;
    private float downRawY;
    private float downStart;
    private float downBottom;

    public BarTouchListener(SoftKeyBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downStart = bar.startMargin;
                downBottom = bar.bottomMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downRawX;
                // In right-to-left layouts the start edge is on the right, so the horizontal
                // travel is flipped.
                if (LayoutDirectionUtil.isRtlLayout()) {
                    dx = -dx;
                }
                bar.setStartMargin(downStart + dx);
                // Screen y grows downward, so a finger moving down 30 pixels lowers the bottom
                // margin by 30.
                bar.setBottomMargin(downBottom - (event.getRawY() - downRawY));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    bar.savePosition();
                }
                bar.notifyLayoutChanged();
                return true;
            }
            default:
                // Other actions, such as cancel, are consumed without moving or saving anything.
                return true;
        }
    }
}
