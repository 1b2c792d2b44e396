/*
 * Turns touches on a key view into key events. A down records the view, sets state 1, sends code
 * -5 once with repeat false and starts a fresh TimeoutTimer built from this listener,
 * totalDuration and REPEAT_INTERVAL. An up or cancel cancels that timer and clears the held state.
 * At most one timer lives at a time, because every start cancels the one before it.
 */
package app.keyboard.ui2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Repeats the delete key (-5) while its view is held: a press sends it once (state 1); once held
 * past startDelay it repeats (state 2), once every startDelay, until the finger is lifted.
 */
public final class KeyRepeatListener implements View.OnTouchListener {
    /** The length of one timer run; the timer restarts after each repeat. */
    public static final long totalDuration = 60_000L;
    /**
     * Passed to each TimeoutTimer as its second time value, next to the run length.
     */
    private static final long REPEAT_INTERVAL = 50L;

    /** Sends a key code for the held view. */
    public interface KeyHandler {
        void sendKey(int code, View target, boolean repeat);
    }

    public final KeyHandler keyHandler;
    /** How long the key is held before it repeats, in ms. */
    public final long startDelay;
    /** The held view, or null when none is held. */
    public View keyTarget;
    /** 0 not held, 1 held and waiting for startDelay, 2 repeating. */
    public int state;
    /**
     * Non-null only from a down, or a restartTimer call, until the next up or cancel; startTimer
     * replaces it.
     */
    private TimeoutTimer timer;

    public KeyRepeatListener(KeyHandler keyHandler, long startDelay) {
        this.keyHandler = keyHandler;
        this.startDelay = startDelay;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                keyTarget = view;
                state = 1;
                keyHandler.sendKey(-5, view, false);
                startTimer(totalDuration);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                return true;
            // Every action is consumed, so the view's own click handling never sees this gesture.
            default:
                return true;
        }
    }

    /** Starts the timer afresh: its next action comes startDelay after now. */
    public void restartTimer() {
        startTimer(totalDuration);
    }

    private void startTimer(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new TimeoutTimer(this, millis, REPEAT_INTERVAL);
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Cleared along with the timer so that a later down starts from state 0 with no held view.
        state = 0;
        keyTarget = null;
    }
}
