/*
 * One instance per pointer id keeps the pointer's current key i and its last position j, k across
 * onDown, onMove and onUp from MainKeyboardView. A repeatable key sends its code on down, then
 * repeats on a main-looper handler, after 400 ms and every 50 ms after that. The repeat stops when
 * the pointer leaves the key, lifts or is cancelled. Other keys send once, on up. Press feedback
 * and code dispatch both go back through the keyboard view.
 */
package com.android.inputmethod.keyboard;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

import app.keyboard.layout.KeyboardLayout;

/**
 * Follows one pointer over the keyboard: finds the key under it, sends that key's code when the
 * pointer goes up on it, and repeats a repeatable key (delete) while it is held.
 */
public final class PointerTracker {
    /** A timer that drives key repeat for trackers (KeyRepeatHandler is one). */
    public interface TimerProxy {
    }

    /**
     * Both values are in milliseconds, so a key held for 1 s sends once on down and repeats 13
     * times: at 400, 450, and so on up to 1000.
     */
    public static final int KEY_REPEAT_START_TIMEOUT = 400;
    public static final int KEY_REPEAT_INTERVAL = 50;

    public final int pointerId;
    public final MainKeyboardView keyboardView;
    /** The key under the pointer, or null. */
    public Key i;
    /** Where the key was last detected. */
    public int j;
    public int k;
    /** The code being repeated, or -1 when none is. */
    public int t = -1;
    /**
     * True while the pointer may be drawing a gesture rather than pressing keys; a repeat clears
     * it. Nothing here sets it, as this keyboard has no gesture typing.
     */
    public boolean f;
    /** The gesture points of this pointer, for batch input. */
    public final keyboard.preview.BatchInputArbiter v = new keyboard.preview.BatchInputArbiter();
    /** True when the key under the pointer sent its code on the way down (repeatable keys). */
    private boolean sentOnDown;
    private int nextRepeatCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            onKeyRepeat(repeatCode, nextRepeatCount);
        }
    };
    /**
     * This is the code the next queued run will check, while t records a repeat that actually ran.
     */
    private int repeatCode = -1;

    public PointerTracker(int pointerId, MainKeyboardView keyboardView) {
        this.pointerId = pointerId;
        this.keyboardView = keyboardView;
    }

    /** The key whose hit box holds the point; else the nearest key; null on an empty spot. */
    public Key detectKey(int x, int y) {
        KeyboardLayout keyboard = keyboardView.getKeyboard();
        if (keyboard == null) {
            return null;
        }
        List<Key> keys = keyboard.keys;
        Key nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        // The first key whose hit box holds the point wins, in list order. A tie in distance also
        // keeps the earlier key.
        for (Key key : keys) {
            if (key.getCode() == -15) {
                continue;
            }
            if (key.isOnKey(x, y)) {
                return key;
            }
            int distance = key.squaredDistanceToEdge(x, y);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = key;
            }
        }
        // Only a point inside the keyboard may fall to a nearby key.
        return x >= 0 && y >= 0 && x < keyboard.width && y < keyboard.height ? nearest : null;
    }

    public void onDown(int x, int y, long eventTime) {
        // A new down cancels any repeat left over from an earlier press of this pointer.
        stopRepeat();
        j = x;
        k = y;
        i = detectKey(x, y);
        sentOnDown = false;
        if (i != null) {
            f(i, 0);
            // A repeatable key acts at once, then repeats while held.
            if (i.repeatable) {
                sentOnDown = true;
                e(i, i.getCode(), x, y, eventTime, false);
                // Count 1 is the first repeat; each run schedules the next with count + 1.
                startRepeat(i.getCode(), 1, KEY_REPEAT_START_TIMEOUT);
            }
        }
    }

    /**
     * Sliding onto another key makes it the pressed one and stops a repeat; a repeatable key slid
     * onto sends on release like any other, as it was not pressed down on.
     */
    public void onMove(int x, int y, long eventTime) {
        // The position updates even when the key stays the same, so the code sent on up carries
        // the last move's point, not the down point.
        Key key = detectKey(x, y);
        j = x;
        k = y;
        // Sliding onto an empty spot sets i to null, so lifting there sends nothing.
        if (key != i) {
            stopRepeat();
            i = key;
            sentOnDown = false;
            keyboardView.onKeyPressed(key);
        }
    }

    /** A key that sent its code on the way down sends nothing here. */
    public void onUp(int x, int y, long eventTime) {
        Key key = i;
        stopRepeat();
        // With i null, any repeat still queued stops at its key check.
        i = null;
        keyboardView.onKeyPressed(null);
        if (key == null) {
            return;
        }
        if (!sentOnDown) {
            e(key, key.getCode(), j, k, eventTime, false);
        }
        // Release is reported for every key under the pointer at up, including repeatable keys
        // that already sent on down.
        keyboardView.onKeyReleased(key);
    }

    public void onCancel() {
        stopRepeat();
        i = null;
        keyboardView.onKeyPressed(null);
    }

    /** One repeat of the held key; it stops when the pointer has left the key. */
    void onKeyRepeat(int code, int count) {
        Key key = i;
        // This ends the repeat when the pointer has slid onto another key or off all keys, even if
        // the run was already queued.
        if (key == null || key.getCode() != code) {
            t = -1;
            return;
        }
        t = code;
        f = false;
        // Scheduling before sending keeps run starts 50 ms apart, rather than adding the dispatch
        // time to each gap.
        E(count + 1);
        f(key, count);
        e(key, code, j, k, SystemClock.uptimeMillis(), true);
    }

    /** Schedules the next repeat, the given one in count. */
    public void E(int nextRepeatCount) {
        if (i != null) {
            startRepeat(i.getCode(), nextRepeatCount, KEY_REPEAT_INTERVAL);
        }
    }

    /** Press feedback for the key, count repeats in: it is drawn pressed (with its preview). */
    public void f(Key key, int count) {
        keyboardView.onKeyPressed(key);
    }

    /** Sends the key's code to the keyboard view's action listener. */
    public void e(Key key, int code, int x, int y, long eventTime, boolean isKeyRepeat) {
        keyboardView.dispatchCode(key, code, x, y, isKeyRepeat);
    }

    private void startRepeat(int code, int count, int delay) {
        // Removing any queued run first keeps at most one repeat pending per tracker.
        handler.removeCallbacks(repeatTask);
        repeatCode = code;
        nextRepeatCount = count;
        handler.postDelayed(repeatTask, delay);
    }

    private void stopRepeat() {
        handler.removeCallbacks(repeatTask);
        t = -1;
    }
}
