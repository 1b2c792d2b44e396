/*
 * Function0 that runs EmotionConfigUtil.refreshLanguages while the host's keyboard switcher is
 * flagged as refreshing, and returns null.
 */
package app.keyboard.ui2;

import language.EmotionConfigUtil;
import app.keyboard.layout.KeyboardSwitcher;

public final class RefreshCallback implements kotlin.jvm.functions.Function0 {
    public final InputViewSwitcher host;

    public RefreshCallback(InputViewSwitcher host) {
        this.host = host;
    }

    @Override
    public final Object invoke() {
        InputViewSwitcher host = this.host;
        KeyboardSwitcher controller = host.keyboardController;
        if (controller != null) {
            controller.isRefreshing = true;
        }
        EmotionConfigUtil.refreshLanguages();
        // keyboardController is read again after the refresh, so the flag is cleared on whichever
        // controller is set by then. If refreshLanguages throws, the flag stays true.
        KeyboardSwitcher controller2 = host.keyboardController;
        if (controller2 != null) {
            controller2.isRefreshing = false;
        }
        return null;
    }
}
