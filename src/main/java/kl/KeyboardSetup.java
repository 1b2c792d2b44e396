/*
 * Loads the language state early by calling the EmotionConfigUtil singleton, which reads the
 * preferences on its first access.
 */
package kl;

import language.EmotionConfigUtil;

public final class KeyboardSetup {

    /** Reads the language state before the keyboard is set up. */
    public static void init() {
        EmotionConfigUtil.getInstance();
    }
}
