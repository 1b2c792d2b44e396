/*
 * Shows the key preview, via KeyPreviewController.showPreview with false as its last argument, as
 * soon as the animation starts, using the key, preview and config item captured at construction.
 */
package keyboard.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import theme.ConfigItem;

public final class KeyAnimationListener extends AnimatorListenerAdapter {

    public final KeyPreview key;
    public final KeyPreviewController controller;
    public final com.android.inputmethod.keyboard.Key keyboard;
    public final ConfigItem pointer;

    public KeyAnimationListener(KeyPreviewController controller, com.android.inputmethod.keyboard.Key keyboard, KeyPreview key, ConfigItem pointer) {
        this.controller = controller;
        this.keyboard = keyboard;
        this.key = key;
        this.pointer = pointer;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.showPreview(keyboard, key, pointer,false);
    }
}
