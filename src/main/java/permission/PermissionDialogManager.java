/*
 * A plain mutable holder for a flag marking a pending request and the dialog fragment shown for
 * that request.
 */
package permission;

import androidx.fragment.app.DialogFragment;

/** A screen's permission-request state: a request waiting for the user, and any dialog shown for it. */
public final class PermissionDialogManager {
    public DialogFragment dialogFragment;
    public boolean requesting;
}
