/*
 * Intercepts the back key on the agreement web view: on key up it asks the activity to step back
 * or leave.
 */
package settingshelper;

import android.view.KeyEvent;
import android.view.View;

import com.brirevel.kb.settings.AgreementActivity;

/** The back key steps back through the web view's pages before leaving the screen. */
public final class WebKeyListener implements View.OnKeyListener {
    public final AgreementActivity activity;

    public WebKeyListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.goBackOrExit();
            return true;
        }
        // The back key's down event is also consumed, so only the up event acts; other keys return
        // false and pass on.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
