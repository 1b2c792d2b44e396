/*
 * Wraps a callback so that repeated grant or dismiss events reach it only once each.
 */
package delegate;

import permissionstate.PermissionCallback;

/** Hands a permission dialog's events to a callback, each of onGranted and onDismiss at most once. */
public class PermissionCallbackWrapper implements PermissionCallback {
    private final PermissionCallback callback;
    /**
     * The flags are never reset, so one wrapper forwards each event at most once in its life, and
     * a new dialog needs a new wrapper.
     */
    private boolean granted;
    private boolean dismissed;

    public PermissionCallbackWrapper(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShow() {
        // onShow has no guard and is passed on every time it is called.
        this.callback.onShow();
    }

    @Override
    public void onGranted() {
        if (!this.granted) {
            this.granted = true;
            this.callback.onGranted();
        }
    }

    @Override
    public void onDismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            this.callback.onDismiss();
        }
    }
}
