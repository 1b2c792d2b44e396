/*
 * One shared instance holds the last dialog shown. show first dismisses and forgets any other held
 * dialog, then attaches the new one to the input view's window token. The static isShowing and
 * dismiss act on that shared instance. hideRunnable and the no-argument dismiss call dismiss with
 * cancel and forget both off, so the dialog stays held and can be shown again.
 */
package popup;

import android.app.Dialog;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * Shows one dialog at a time over the keyboard, attached to the input view's window, and hides
 * it again. hideRunnable is posted to hide it after input finishes.
 */
public final class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    /** The dialog shown last; it stays here after it is dismissed so it can be shown again. */
    private Dialog dialog;

    /**
     * Dismisses without cancelling and without forgetting. When nothing is on screen, running it
     * does nothing.
     */
    public final Runnable hideRunnable = () -> {
        if (isShowing()) {
            dismiss(false, false);
        }
    };

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public static boolean isShowing() {
        return INSTANCE.dialog != null && INSTANCE.dialog.isShowing();
    }

    /**
     * Hides the dialog: with cancel it is cancelled (its cancel listener runs), otherwise just
     * dismissed; with forget it is dropped as well.
     */
    public static void dismiss(boolean cancel, boolean forget) {
        Dialog current = INSTANCE.dialog;
        // A dialog that is not on screen is neither cancelled nor dismissed again, but forget
        // still drops it.
        if (current != null && current.isShowing()) {
            if (cancel) {
                current.cancel();
            } else {
                current.dismiss();
            }
        }
        if (forget) {
            INSTANCE.dialog = null;
        }
    }

    public void dismiss() {
        dismiss(false, false);
    }

    /**
     * Shows the dialog over the keyboard in place of the one shown before. A keyboard has no
     * activity window, so the dialog takes the input view's window token; with no input view on
     * screen nothing is shown.
     */
    public void show(Dialog newDialog) {
        // When the held dialog is passed in again it is kept as it is, not dismissed before being
        // shown.
        if (dialog != null && dialog != newDialog) {
            dismiss(false, true);
        }
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        IBinder token = switcher.inputView != null ? switcher.inputView.getWindowToken() : null;
        // Returns before dialog is assigned, so the new dialog is not held, while any earlier one
        // has already been dropped.
        if (token == null) {
            return;
        }
        Window window = newDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.token = token;
        // The attached-dialog type, together with the input view's token, places the dialog over
        // that window.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        // With FLAG_ALT_FOCUSABLE_IM the focusable dialog does not interact with the input method
        // as a focusable window normally would.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The dialog is held before show, so isShowing and dismiss can reach it as soon as it
        // appears.
        dialog = newDialog;
        newDialog.show();
    }
}
