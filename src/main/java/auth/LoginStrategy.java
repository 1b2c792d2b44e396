package auth;

import androidx.fragment.app.FragmentActivity;

/**
 * One sign-in provider. A login the user has cancelled (through the loading dialog) reports
 * nothing more.
 */
public abstract class LoginStrategy {
    private volatile boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Starts signing in from the activity; the outcome goes to the listener. */
    public abstract void login(FragmentActivity activity, LoginResultListener listener);
}
