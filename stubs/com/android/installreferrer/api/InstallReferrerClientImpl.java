/*
 * Stand-in for the Google Play Install Referrer library's client implementation: it never connects
 * and answers FEATURE_NOT_SUPPORTED, so no referrer is ever read.
 */
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClientImpl extends InstallReferrerClient {
    private final Context context;

    public InstallReferrerClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        // Answers at once and binds no service, unlike the library on a device with the Play Store
        // installed.
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void endConnection() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }
}
