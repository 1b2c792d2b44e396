/*
 * Sync adapter whose onPerformSync is empty. Every sync the framework runs for the account ends at
 * once, and nothing is added to the SyncResult.
 */
package io;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The sync adapter SyncService binds for the keyboard's account. The account holds no data of its
 * own, so a sync has nothing to transfer.
 */
public final class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context) {
        // true is autoInitialize, which lets the base class answer initialization syncs itself by
        // marking the account syncable.
        super(context, true);
    }

    /**
     * Runs on the adapter's sync thread and returns at once, so the sync records no errors.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
    }
}
