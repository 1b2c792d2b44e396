package auth;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for Google sign-in (an outside service): no Google account can sign in here, so every
 * login ends as failed once the sign-in screen would have returned.
 */
public final class GoogleLoginStrategy extends LoginStrategy {

    @Override
    public void login(FragmentActivity activity, LoginResultListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isCancelled()) {
                listener.onFailure();
            }
        });
    }
}
