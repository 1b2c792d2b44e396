/*
 * Exposes an account authenticator as a bound service and defines the app's single sync account.
 * onCreate builds the Authenticator before any bind. onBind then hands out that Authenticator's
 * binder. getAccount pairs the app name string with accountType.
 */
package com.brirevel.kb.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.brirevel.kb.R;

import io.Authenticator;

import app.tasks.AppContext;

public class AuthenticatorService extends Service {
    // Instance field that stores the authenticator object
    public Authenticator authenticator;

    /**
     * This is evaluated at class load, so AppContext.getContext() must already return a context
     * when this class is first used.
     */
    public static final String accountType = AppContext.getContext().getPackageName() + ".sync.account";



    public static Account getAccount() {
        return new Account(
            AppContext.getContext().getResources().getString(R.string.app_full_name),
            accountType
        );
    }

    @Override
    public final void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // The Android lifecycle runs onCreate before onBind, so authenticator is set here.
        return authenticator.getIBinder();
    }
}
