/*
 * Coordinates dialogs over an InputMethodService window, with one current and one pending slot.
 * showDialog attaches a dialog to the keyboard window's token, or parks it in pending when no
 * token exists yet; a main-looper Handler retries the pending dialog on message 635. post always
 * goes through that handler, addDialog adopts a dialog that is already showing, and dismissCurrent
 * keeps at most one hub dialog on screen. The class also holds the default-IME popup checks that
 * are kept in preferences.
 */
package app.dialog2;

import android.app.Dialog;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import app.skin.util.PrefUtils;

import com.brirevel.kb.cloudinput.CloudInputUtils;

/**
 * The dialogs the keyboard shows over its own window, one at a time: showing another one dismisses
 * the one before. A dialog is attached to the keyboard window's token; while the keyboard window
 * has no token yet the dialog waits and is shown on message 635, which the input view sends when
 * it is attached to its window.
 */
public final class MessageHandlerHub {

    /** Shows the waiting dialog. */
    public static final int MSG_SHOW_PENDING = 635;

    public final InputMethodService service;

    /**
     * Bound to the main looper, so a pending dialog is always shown on the UI thread whatever
     * thread posted it.
     */
    public final Handler handler;

    /** When the idle check last ran with the keyboard hidden, in epoch milliseconds. */
    public long lastCheckTime;

    /** Set once the default-IME popup task has been started. */
    public boolean taskScheduled;

    /**
     * The default-IME popup task, run once in the background while the keyboard is hidden: once
     * this keyboard is the default one, the time it became so is kept (the second-day count
     * starts from it).
     */
    public final Runnable startTask = new Runnable() {
        @Override
        public void run() {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    service.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            // The time is written only while it is still 0, so the first moment this keyboard is
            // seen as selected is kept and later runs change nothing.
            if (com.android.inputmethod.latin.utils.ImeStatus.isImeSelected(service, imm)
                    && PrefUtils.getLong(0L, service, "key_switch_to_default_ime_time") == 0L) {
                // Epoch milliseconds; once this is non-zero the check above skips the write.
                PrefUtils.putLong(System.currentTimeMillis(), service, "key_switch_to_default_ime_time");
            }
        }
    };

    /**
     * Whether the default-IME popup may show: fewer than 3 have shown (the rate dialog sets 3 to
     * stop them) and, unless forced, the second day of use has come.
     */
    public static boolean shouldShowPopup(boolean force) {
        android.content.Context context = app.tasks.AppContext.getInstance();
        // Example: a popup count of 2 and a second-day count of 1 gives true; a popup count of 3
        // gives false even when force is set.
        return PrefUtils.getInt(context, 0, "key_show_default_ime_popup_count") < 3
                && (force || PrefUtils.getInt(context, 0, "key_second_day_show_count") > 0);
    }

    /**
     * The dialog last shown or adopted through the hub; dismissCurrent clears it and the caller
     * sets it again.
     */
    private Dialog current;

    /**
     * Only one dialog waits, so a newer post or a newer parked show replaces an older waiting one.
     */
    private Dialog pending;

    public MessageHandlerHub(InputMethodService service) {
        this.service = service;
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false for other messages lets the Handler fall back to its own
                // handleMessage.
                if (msg.what != MSG_SHOW_PENDING) {
                    return false;
                }
                // If the token is still missing, showDialog parks the dialog in pending again, so
                // it waits for the next message 635 instead of being lost.
                Dialog dialog = pending;
                if (dialog != null) {
                    showDialog(dialog);
                }
                return true;
            }
        });
    }

    public boolean isInputViewShown() {
        return service.isInputViewShown();
    }

    /**
     * Shows the dialog over the keyboard now, or keeps it waiting while the keyboard window has no
     * token. A token the dialog set itself is kept.
     */
    public void showDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only a dialog without a token of its own gets the keyboard's; its window type then
            // becomes a dialog attached to that token.
            if (params.token == null) {
                IBinder token = keyboardToken();
                if (token == null) {
                    // Parked without showing, and the current dialog stays up until this one is
                    // finally shown.
                    pending = dialog;
                    return;
                }
                params.token = token;
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                window.setAttributes(params);
                // Marks the focusable dialog window as not needing to interact with the input
                // method.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
        // Reaching this point means the dialog is shown, so nothing waits any more.
        pending = null;
        // Passing the new dialog keeps it from being dismissed when it is already the current one.
        dismissCurrent(dialog);
        current = dialog;
        dialog.show();
    }

    /**
     * Input started in a field: offers the dialogs whose moment that is. The cloud-input guide is
     * offered on an email field while cloud input is off and the guide has not been shown.
     */
    public void onStartInputView() {
        CloudInputGuideDialog guide = new CloudInputGuideDialog(service);
        // All three must hold: the guide is enabled, cloud input is switched off, and the
        // guide-shown flag is still false.
        if (guide.isEnabled() && !CloudInputUtils.isCloudInputSwitchOn()
                && !PrefUtils.getBoolean(service, "key_cloud_input_guide_show", false)) {
            Dialog dialog = guide.createDialog();
            if (dialog != null) {
                // Posted rather than shown here, so it reaches showDialog from the handler after
                // what is already queued.
                post(dialog);
            }
        }
    }

    /** True while a dialog of the hub is showing over the keyboard. */
    public boolean isShowing() {
        return current != null && current.isShowing();
    }

    /** Shows the dialog from the handler, after what is queued now. */
    public void post(Dialog dialog) {
        // Overwrites any earlier waiting dialog: after two quick posts, the first message shows
        // the second dialog and the second message finds pending empty.
        pending = dialog;
        handler.sendEmptyMessage(MSG_SHOW_PENDING);
    }

    /** Takes a dialog its own code shows as the current one, showing it if it is not showing. */
    public void addDialog(Dialog dialog) {
        // A dialog already on screen is only adopted: the previous one is dismissed and show is
        // not called again.
        if (dialog.isShowing()) {
            dismissCurrent(dialog);
            current = dialog;
        } else {
            showDialog(dialog);
        }
    }

    private void dismissCurrent(Dialog next) {
        // The next dialog is spared when it is already current, and a current dialog that has
        // already closed is not dismissed again.
        if (current != null && current != next && current.isShowing()) {
            current.dismiss();
        }
        // Cleared in every case; both callers set current right after.
        current = null;
    }

    /** The token of the keyboard's window, or null while it is not attached. */
    private IBinder keyboardToken() {
        // The service's window is itself a Dialog, and its decor view carries a token only once it
        // is attached.
        Dialog imeWindow = service.getWindow();
        Window window = imeWindow != null ? imeWindow.getWindow() : null;
        return window != null ? window.getDecorView().getWindowToken() : null;
    }
}
