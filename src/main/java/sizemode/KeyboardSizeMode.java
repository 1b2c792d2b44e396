/*
 * Reads the key_keyboard_size_enlarged preference, which is off when it has never been set.
 */
package sizemode;

import android.content.Context;

import app.skin.util.PrefUtils;

/**
 * The large-keys setting: the keys' area is made 10% taller (KeyboardHeight).
 */
public final class KeyboardSizeMode {
    private KeyboardSizeMode() {
    }

    public static boolean isEnlarged(Context context) {
        return PrefUtils.getBoolean(context, "key_keyboard_size_enlarged", false);
    }
}
