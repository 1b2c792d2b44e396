package sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import auth.FacebookCallback;
import callback.CallbackManagerImpl;
import errors.SdkException;

/**
 * Stand-in for the Facebook SDK's login controller (an outside sign-in service). Sign-in is not
 * available here: a login returns, as its activity result would, with no account, and the
 * callback hears of an error. No network.
 */
public final class SdkController {
    private static SdkController instance;

    private SdkController() {
    }

    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    /** Starts a login; its result comes back through the callback manager under the request code. */
    public void logIn(Activity activity, CallbackManagerImpl callbackManager, int requestCode) {
        new Handler(Looper.getMainLooper()).post(
                () -> callbackManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, null));
    }

    /** A login result without data means the sign-in did not happen. */
    void onActivityResult(int resultCode, Intent data, FacebookCallback callback) {
        if (resultCode == Activity.RESULT_CANCELED && data == null) {
            callback.onError(new SdkException("Sign-in is not available"));
        } else {
            callback.onCancel();
        }
    }
}
