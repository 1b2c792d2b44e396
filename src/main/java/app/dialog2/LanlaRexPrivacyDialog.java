/*
 * Builds a two-button AlertDialog for the AI writing privacy consent: the positive button stores
 * the consent flag before calling onResult(false, true), and the negative button calls
 * onResult(false, false) without storing anything.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.brirevel.kb.R;

import app.skin.util.PrefUtils;

/**
 * The AI writing privacy consent. Agreeing records key_ai_writing_privacy_dialog_status, so the
 * AI entries open at once from then on, and tells the callback; declining tells it too.
 */
public final class LanlaRexPrivacyDialog {
    /** Told of the consent: hasPermission is true once the user agreed. */
    public interface Callback {
        void onStateChanged(int state);

        void onResult(boolean permissionDisable, boolean hasPermission);
    }

    private final Context context;
    private final Callback callback;

    public LanlaRexPrivacyDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public Dialog create() {
        // Both buttons also close the dialog, as AlertDialog does after running a button's
        // handler.
        return new AlertDialog.Builder(context)
                .setMessage(R.string.ai_writing_privacy_message)
                .setPositiveButton(R.string.ai_writing_privacy_agree, (dialog, which) -> {
                    // Stored before the callback, so code the callback runs already sees the
                    // consent as given.
                    PrefUtils.putBoolean(context, "key_ai_writing_privacy_dialog_status", true);
                    // permissionDisable is false from both buttons of this dialog.
                    callback.onResult(false, true);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onResult(false, false))
                .create();
    }
}
