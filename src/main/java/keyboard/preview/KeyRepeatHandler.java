/*
 * Schedules pointer timer work on the main looper: key repeat, gesture timer ticks, cancellation
 * and finish. Each message carries its PointerTracker in obj and is routed by its what value. 0
 * finishes; 1 repeats a key, with arg1 as the key code and arg2 as the repeat count; 5 appends a
 * timed gesture point and reschedules itself; 2 or 3 cancels. A message is ignored once the stored
 * callback reference returns null.
 */
package keyboard.preview;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.PointerTracker;
import com.android.inputmethod.latin.utils.LeakGuardHandlerWrapper;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.DeviceUtil;
import filter.ContentFilter;
import host.FeatureState;
import v3.InputConnectionTracker;
import feature.FeatureRegistry;
import session.InputSession;
import tracking.ActionTracker;
import ui.KeyboardView;

public final class KeyRepeatHandler extends LeakGuardHandlerWrapper<KeyRepeatHandler.HandlerCallback>
        implements PointerTracker.TimerProxy {

    public interface HandlerCallback {
        void onRepeat();
        void onKeyCancel(PointerTracker tracker);
        void onFinish();
    }

    public final int repeatDelay;
    public final int pointerId;

    public KeyRepeatHandler(HandlerCallback handlerCallback, int pointerId, int delay) {
        super(handlerCallback, Looper.getMainLooper());
        this.pointerId = pointerId;
        this.repeatDelay = delay;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null callback ends handling before obj is cast or any case runs.
        final HandlerCallback handlerCallback = k.get();
        if (handlerCallback == null) {
            return;
        }
        final PointerTracker tracker = (PointerTracker) msg.obj;
        switch (msg.what) {
            default:
                break;
            case 0:
                handlerCallback.onFinish();
                break;
            case 1: {
                final int code = msg.arg1;
                final int repeatCount = msg.arg2;
                final Key oldKey = tracker.i;
                // If the tracker's Key no longer matches the repeated code, field t is set to -1
                // and nothing is sent.
                if (oldKey == null || oldKey.h() != code) {
                    tracker.t = -1;
                    break;
                }
                tracker.t = code;
                tracker.f = false;
                tracker.E(repeatCount + 1);
                tracker.f(oldKey, repeatCount);
                // -5 is the delete key code
                if(code == -5) {
                    StatisticReporter.report(100175, null);
                    StatisticEvent event = new StatisticEvent(201418);
                    event.put(DeviceUtil.isFlipDevice(), "isFlip");
                    event.send();
                    ActionTracker.getInstance().track("delete");
                }
                // While the content filter is active, a repeated delete never reaches tracker.e;
                // the keyboard view handles it only when the text before the cursor is empty.
                if (code == -5 && ContentFilter.instance.getState().isActive()) {
                    final FeatureState state = FeatureRegistry.INSTANCE.state;
                    final KeyboardView keyboardView = (state != null)
                            ? InputSession.instance.keyboardView
                            : null;
                    if (state != null && keyboardView != null) {
                        final InputConnectionTracker inputTracker = keyboardView.inputTracker;
                        if (inputTracker != null && inputTracker.getTextBeforeCursor(1, 0).length() == 0) {
                            keyboardView.handleEmptyDelete();
                        }
                    }
                } else {
                    // Every other repeat, and delete while the filter is inactive, is passed to
                    // tracker.e with the current uptime.
                    tracker.e(oldKey, code, tracker.j, tracker.k,
                        SystemClock.uptimeMillis(), true);
                }
                break;
            }
            case 5: {
                final long currentTime = SystemClock.uptimeMillis();
                // The time is relative to the gesture's first down; a first down at 1000 and a
                // current uptime of 1250 give 250.
                final int gestureTime = (int) (currentTime - BatchInputArbiter.gestureFirstDownTime);
                final BatchInputArbiter arbiter = tracker.v;
                final GestureStrokePoints points = arbiter.recognitionPoints;
                // Repeat the last recorded point at the current time
                final int lastIndex = points.eventTimes.length - 1;
                // With no recorded points there is nothing to repeat, but the arbiter is still
                // updated by the timer.
                if (lastIndex >= 0) {
                    final int x = points.xCoordinates.get(lastIndex);
                    final int y = points.yCoordinates.get(lastIndex);
                    points.appendPoint(x, y, gestureTime);
                    points.updateRecognitionSize(x, y, gestureTime);
                }
                arbiter.updateBatchInputByTimer(currentTime, tracker);
                if (repeatDelay > 0) {
                    // Any queued tick for this tracker is removed first, so only one stays
                    // pending; a repeatDelay of zero or less stops the ticks.
                    removeMessages(5, tracker);
                    sendMessageDelayed(obtainMessage(5, tracker), repeatDelay);
                }
                break;
            }
            case 2:
            case 3:
                // Both cancel kinds are dropped for all trackers before the callback runs, so a
                // later cancel still queued is not delivered again.
                removeMessages(2);
                removeMessages(3);
                handlerCallback.onKeyCancel(tracker);
                break;
        }
    }

}
