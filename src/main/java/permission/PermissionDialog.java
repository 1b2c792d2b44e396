/*
 * Builds an alert with an agree button and a cancel button, and agreeing records the grant through
 * PermissionChecker before the callback is told. Showing and dismissing the dialog are passed to
 * the same callback, so the caller hears onShow, then onGranted if the user agrees, then
 * onDismiss. The dialog is only built here, and the caller shows it.
 */
package permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brirevel.kb.R;

import delegate.PermissionCallbackWrapper;
import permissionstate.PermissionChecker;

/**
 * Asks the user to allow search from the keyboard. Agreeing records the permission and tells the
 * callback.
 */
public class PermissionDialog {
    private final Context context;
    private final PermissionCallbackWrapper callback;
    /** The button that asked, e.g. "search_icon". */
    public final String source;

    public PermissionDialog(Context context, PermissionCallbackWrapper callback, String source) {
        this.context = context;
        this.callback = callback;
        this.source = source;
    }

    public Dialog create() {
        // Each call builds a new dialog with new listeners.
        AlertDialog dialog = new AlertDialog.Builder(this.context)
                .setMessage(R.string.search_permission_message)
                .setPositiveButton(R.string.search_permission_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The grant is recorded before the callback runs, so the callback already
                        // finds search allowed.
                        PermissionChecker.grant();
                        callback.onGranted();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                callback.onShow();
            }
        });
        // onDismiss fires after cancel, back and agree alike, so it cannot be read as a refusal on
        // its own.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onDismiss();
            }
        });
        return dialog;
    }
}
