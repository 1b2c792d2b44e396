package auth;

import androidx.fragment.app.FragmentActivity;

import callback.CallbackManagerImpl;
import callback.RequestCodes;
import sdk.SdkController;

/**
 * Facebook sign-in. The outcome comes back as an activity result through the callback manager,
 * to the FacebookCallback that LoginDialog registers under request code 1.
 */
public final class FacebookLoginStrategy extends LoginStrategy {
    public CallbackManagerImpl callbackManager;
    private LoginResultListener listener;

    @Override
    public void login(FragmentActivity activity, LoginResultListener listener) {
        this.listener = listener;
        listener.onStart();
        SdkController.getInstance().logIn(activity, callbackManager, RequestCodes.toRequestCode(1));
    }

    /** Reports a failed or abandoned sign-in, unless the user has cancelled the login. */
    public void onFailure() {
        if (!isCancelled() && listener != null) {
            listener.onFailure();
        }
    }
}
