/*
 * Switches the keyboard back to mode 1 when the exit button of the one-handed bar is tapped.
 */
package onehand;

import android.view.View;

import app.keyboard.ui2.KeyboardModeManager;

/**
 * The exit button of the one-handed option bar: back to the default keyboard.
 */
public final class ExitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        KeyboardModeManager.changeMode(1, true, false);
    }
}
