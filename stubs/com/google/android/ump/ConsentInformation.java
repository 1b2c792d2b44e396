/*
 * Stand-in for the consent SDK's ConsentInformation (not the real SDK): consent is not required
 * here, so ads may always be requested, and an update succeeds on the main thread after the call.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /**
     * Always true here; the UMP SDK requires obtained or not-required consent.
     */
    public boolean canRequestAds() {
        return true;
    }

    public void requestConsentInfoUpdate(Activity activity, OnConsentInfoUpdateSuccessListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConsentInfoUpdateSuccess);
    }
}
