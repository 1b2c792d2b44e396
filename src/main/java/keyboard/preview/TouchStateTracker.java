/*
 * Maps pointer ids to their trackers in a SparseArray for one keyboard view. get creates a tracker
 * the first time an id is seen and returns that same tracker afterwards. cancelAll cancels each
 * one but keeps them in the map.
 */
package keyboard.preview;

import android.util.SparseArray;

import com.android.inputmethod.keyboard.MainKeyboardView;
import com.android.inputmethod.keyboard.PointerTracker;

/**
 * The pointer trackers of one keyboard view, one per pointer id, made on first touch.
 */
public final class TouchStateTracker {
    public final SparseArray<PointerTracker> pointers = new SparseArray<>();
    public final MainKeyboardView keyboardView;

    public TouchStateTracker(MainKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public PointerTracker get(int pointerId) {
        PointerTracker tracker = pointers.get(pointerId);
        // A tracker is made only for an id seen for the first time; later touches with that id
        // reuse it and its state.
        if (tracker == null) {
            tracker = new PointerTracker(pointerId, keyboardView);
            pointers.put(pointerId, tracker);
        }
        return tracker;
    }

    /** Cancels every pointer: no key under a finger is sent and no repeat goes on. */
    public void cancelAll() {
        // Trackers stay in the map after cancelling, so the next touch with the same id reuses the
        // cancelled tracker.
        for (int i = 0; i < pointers.size(); i++) {
            pointers.valueAt(i).onCancel();
        }
    }
}
