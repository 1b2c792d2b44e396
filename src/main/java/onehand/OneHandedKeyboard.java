/*
 * A static switch for one-handed mode: setting it saves the flag to preferences and posts a
 * rebuild of the input view to the main thread. RatioConfig reads the scale from OneHandedConfig's
 * model on each call, so it returns the value from the latest update.
 */
package onehand;

import android.os.Handler;
import android.os.Looper;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The one-handed switch (mode 3), saved as "key_one_handed_keyboard_is_opened", and the scale the
 * one-handed keyboard is drawn at.
 */
public final class OneHandedKeyboard {
    public static boolean opened = false;
    public static final RatioConfig ratioConfig = new RatioConfig();

    private OneHandedKeyboard() {
    }

    public static boolean isOpened() {
        return opened;
    }

    /** Opens or closes one-handed; the input view is rebuilt once the mode change is done. */
    public static void setOpened(boolean open) {
        opened = open;
        PrefUtils.putBoolean(AppContext.context, "key_one_handed_keyboard_is_opened", open);
        // The rebuild is posted so that it runs on the main thread after the current work,
        // whichever thread called. If no service is set by then, nothing is rebuilt.
        new Handler(Looper.getMainLooper()).post(() -> {
            LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
            if (latinIme != null) {
                latinIme.reloadInputView();
            }
        });
    }

    public static final class RatioConfig {
        /** The saved one-handed scale. */
        public float getRatio() {
            return OneHandedConfig.model.getScale();
        }
    }
}
