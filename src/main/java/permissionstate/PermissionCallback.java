/*
 * Implementers get three calls with no arguments, one for each stage of a permission request.
 */
package permissionstate;

/** Told what became of a permission request: its dialog shown, the permission granted, the dialog gone. */
public interface PermissionCallback {
    void onShow();

    void onGranted();

    void onDismiss();
}
