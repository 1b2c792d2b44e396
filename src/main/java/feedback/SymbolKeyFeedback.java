/*
 * Looks up the current keyboard view through InputViewSwitcher on every play and does nothing
 * while it is null, so it may be called before the keyboard view exists.
 */
package feedback;

import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.util.ClickFeedback;

/**
 * The vibration and click sound of a symbol key, played on the keyboard view as for other keys.
 */
public final class SymbolKeyFeedback {
    private SymbolKeyFeedback() {
    }

    public static void play() {
        View keyboardView = InputViewSwitcher.INSTANCE.keyboardView;
        if (keyboardView != null) {
            ClickFeedback.perform(keyboardView);
        }
    }
}
