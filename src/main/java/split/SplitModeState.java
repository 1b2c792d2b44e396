/*
 * A singleton whose one query forwards to SplitKeyboardUtils.canShowSplit on every call, so it
 * holds no state of its own.
 */
package split;

import com.brirevel.kb.util.SplitKeyboardUtils;

/** The split keyboard state, as an instance; it reads SplitKeyboardUtils. */
public final class SplitModeState {
    public static final SplitModeState instance = new SplitModeState();

    private SplitModeState() {
    }

    public boolean isSplit() {
        return SplitKeyboardUtils.canShowSplit();
    }
}
