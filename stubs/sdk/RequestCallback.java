package sdk;

import android.content.Intent;

import auth.FacebookCallback;

/** Stand-in for the Facebook SDK's login request callback: an activity result of the login goes to the SDK, then to the app's callback. */
public final class RequestCallback {
    public final SdkController controller;
    public final FacebookCallback callback;

    public RequestCallback(SdkController controller, FacebookCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void onActivityResult(int resultCode, Intent data) {
        controller.onActivityResult(resultCode, data, callback);
    }
}
