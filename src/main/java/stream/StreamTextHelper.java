/*
 * The state is one pending buffer and a finished flag, both touched only on the main looper.
 * append and finish add to that state and repost the single step runnable. The step drains two
 * characters every 30 ms and reposts itself until the buffer is empty. It then runs finishCallback
 * once, if finish was called. Removing callbacks before each post keeps at most one step queued,
 * so appends during a drain never start a second chain.
 */
package stream;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Shows streamed text a few characters at a time: appended text is queued and handed to the
 * consumer on the main thread in small steps; once the stream has finished and the queue is
 * drained, the finish callback runs. Without a consumer the text is not shown step by step and
 * finish runs at once.
 */
public final class StreamTextHelper {
    private static final long STEP_MS = 30;
    /**
     * At 2 characters per 30 ms, a 100-character reply takes 50 steps, about 1.5 seconds.
     */
    private static final int STEP_CHARS = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder pending = new StringBuilder();
    private boolean finished;

    /** Whether text is shown step by step. */
    public boolean enabled = true;
    public Consumer<CharSequence> textConsumer;
    public Runnable finishCallback;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // With stepping off or no consumer, all queued text goes out in one call, or is
            // dropped when there is no consumer. The buffer is emptied, so the code below goes
            // straight to the finish check.
            if (!enabled || textConsumer == null) {
                if (textConsumer != null && pending.length() > 0) {
                    textConsumer.accept(pending.toString());
                }
                pending.setLength(0);
            }
            if (pending.length() > 0) {
                int n = Math.min(STEP_CHARS, pending.length());
                // substring copies the part before delete shifts the buffer, so the consumer gets
                // its own string.
                CharSequence part = pending.substring(0, n);
                pending.delete(0, n);
                if (textConsumer != null) {
                    textConsumer.accept(part);
                }
                // Reposts only while text was taken; once the buffer empties, the next run reaches
                // the finish check.
                handler.postDelayed(this, STEP_MS);
            } else if (finished) {
                // Cleared before the callback, so the callback runs again only after a later
                // finish().
                finished = false;
                if (finishCallback != null) {
                    finishCallback.run();
                }
            }
        }
    };

    /** Queues text from the stream. Main thread only. */
    public void append(CharSequence text) {
        pending.append(text);
        // Removing first keeps a single step queued, and the new post runs the next step at once
        // instead of after the remaining delay.
        handler.removeCallbacks(step);
        handler.post(step);
    }

    /** The stream has ended: finish runs once the queued text is shown. Main thread only. */
    public void finish() {
        finished = true;
        handler.removeCallbacks(step);
        // Posted at once, so with an empty buffer the callback runs on the next turn of the main
        // loop.
        handler.post(step);
    }

    /** Drops queued text and any pending finish. */
    public void reset() {
        // Stops the chain, so finishCallback does not run for text queued before the reset.
        handler.removeCallbacks(step);
        pending.setLength(0);
        finished = false;
    }
}
