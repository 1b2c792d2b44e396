/*
 * Handles three unrelated debug clicks chosen by the action code given at construction. Code 0
 * flips the stored QUIC setting, relabels the button and restarts the app. Code 1 logs a statistic
 * event, resets the input view type and sends key code -16 to the keyboard. Any other code
 * dismisses a language selection dialog.
 */
package app.debug;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.debug.DebugActivity;

import java.lang.ref.Reference;

import app.cronet.CronetFlags;

import translate.LangSelectDialog;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;

public final class DebugClickListener implements View.OnClickListener {

    /**
     * Its real type depends on action: a Button for 0, a GrammarCheckSession for 1, a
     * LangSelectDialog otherwise; a wrong pairing throws ClassCastException in onClick.
     */
    public final Object owner;
    public final int action;

    public DebugClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TextView textView = (Button) owner;
                int i2 = DebugActivity.DEFAULT_INDEX;
                AppContext context = AppContext.getInstance();
                // The saved value is the inverse of the current flag. For example, with QUIC on,
                // false is stored and the button reads "not enable quic". The app is then
                // restarted after a delay.
                boolean qUICEnabled = CronetFlags.enabled;
                PrefUtils.putBoolean(context, "key_network_use_quic", !qUICEnabled);
                textView.setText(!qUICEnabled ? "enable quic" : "not enable quic");
                DebugActivity.restartAppDelayed(AppContext.getInstance());
                break;
            case 1:
                GrammarCheckSession session = (GrammarCheckSession) owner;
                StatisticEvent event = new StatisticEvent(201578);
                event.put("main", "type");
                event.send();
                InputViewSwitcher.INSTANCE.resetViewType();
                LatinIME latinIME = session.latinIme;
                // The key code goes through the same dispatcher as a press followed by a release,
                // so the keyboard sees a complete tap rather than a key that stays down.
                latinIME.inputController.inputDispatcher.onCodeInput(-16, 0, 0, false);
                latinIME.inputController.inputDispatcher.onReleaseKey(-16, false);
                break;
            default: {
                LangSelectDialog langSelectDialog = (LangSelectDialog) owner;
                Reference reference = langSelectDialog.dialogRef;
                // A null reference or a cleared one leaves nothing to dismiss, so the click does
                // nothing.
                Dialog dialog = reference != null ? (Dialog) reference.get() : null;
                if (dialog != null)
                    dialog.dismiss();
            }

        }
    }
}
