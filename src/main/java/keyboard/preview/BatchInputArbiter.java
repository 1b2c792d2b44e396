/*
 * Holds one gesture's recognition points and the time and size of its last batch update.
 * gestureFirstDownTime is static, so every instance shares it.
 */
package keyboard.preview;

import com.android.inputmethod.keyboard.PointerTracker;

/** Collects a gesture's points for batch (gesture) input and notes how far it was updated. */
public final class BatchInputArbiter {
    /** When the current gesture's first pointer went down (uptime ms). */
    public static long gestureFirstDownTime;

    public final GestureStrokePoints recognitionPoints = new GestureStrokePoints();
    /** The time and the points' count of the last batch update. */
    public long lastUpdateTime;
    public int lastUpdateSize;

    /** A timer tick during a gesture: the batch input is brought up to the points so far. */
    public void updateBatchInputByTimer(long currentTime, PointerTracker tracker) {
        // Only records the update. The tracker is not read, and lastUpdateSize copies how many
        // points recognition had taken at that moment.
        lastUpdateTime = currentTime;
        lastUpdateSize = recognitionPoints.recognitionSize;
    }
}
