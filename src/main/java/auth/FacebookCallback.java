package auth;

import errors.SdkException;

/** Takes the Facebook sign-in outcome to the Facebook strategy. */
public final class FacebookCallback {
    public final FacebookLoginStrategy strategy;

    public FacebookCallback(FacebookLoginStrategy strategy) {
        this.strategy = strategy;
    }

    /** The user closed the sign-in without finishing it. */
    public void onCancel() {
        strategy.onFailure();
    }

    public void onError(SdkException error) {
        strategy.onFailure();
    }
}
