package com.brirevel.kb.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account sync services bind their adapter and authenticator. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncServicesTest {

    @Test
    public void servicesBindTheirAdapterAndAuthenticator() {
        Intent syncIntent = new Intent("android.content.SyncAdapter");
        IBinder sync = Robolectric.buildService(SyncService.class, syncIntent).create().bind().get().onBind(syncIntent);
        assertNotNull(sync);
        assertSame(SyncService.syncAdapter.getSyncAdapterBinder(), sync);
        // A second service instance shares the one adapter.
        assertSame(sync, Robolectric.buildService(SyncService.class, syncIntent).create().get().onBind(syncIntent));

        Intent authIntent = new Intent("android.accounts.AccountAuthenticator");
        AuthenticatorService auth = Robolectric.buildService(AuthenticatorService.class, authIntent).create().get();
        IBinder binder = auth.onBind(authIntent);
        assertNotNull(binder);
        assertSame(auth.authenticator.getIBinder(), binder);

        Account account = AuthenticatorService.getAccount();
        assertEquals("com.brirevel.kb.sync.account", account.type);
    }
}
