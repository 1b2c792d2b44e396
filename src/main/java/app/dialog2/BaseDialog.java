/*
 * Shared base for dialogs implementing DialogFactory: createDialog calls the onCreateDialog hook
 * and keeps the result weakly, and the defaults report enabled, type 0 and priority 0, so a
 * subclass overrides only what differs.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Base of the dialogs the keyboard shows over its window. A subclass builds its Dialog in
 * onCreateDialog (createDialog then keeps a weak reference to it for dismissing) or replaces
 * createDialog itself.
 */
public abstract class BaseDialog implements DialogFactory {
    /** The keyboard service or another context the dialog is built with. */
    public Context context;
    /** The last dialog built by createDialog; weak, so a dismissed dialog can be collected. */
    public WeakReference<Dialog> dialogRef;

    public Context getContext() {
        return context;
    }

    @Override
    public Dialog createDialog() {
        Dialog dialog = onCreateDialog();
        // A null result also drops the old reference, so dialogRef never points at a dialog from
        // an earlier build.
        dialogRef = dialog != null ? new WeakReference<>(dialog) : null;
        return dialog;
    }

    /** Builds the dialog; null means there is nothing to show. */
    public Dialog onCreateDialog() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Callers such as MessageHandlerHub check this before createDialog; the default lets the
        // dialog be built.
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    /** Order among waiting dialogs; smaller goes first. */
    public int getPriority() {
        return 0;
    }
}
