/*
 * On the region-changed broadcast it schedules a fresh operation request, and any other action
 * reaching it is ignored. The kind field only labels the instance and does not change what
 * onReceive does.
 */
package v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.operation.OperationManager;

/**
 * Told when the system's sales region changes. Operation data is kept per region, so the
 * operations of the new region are fetched.
 */
public final class RegionChangeReceiver extends BroadcastReceiver {
    /** Which receiver of the keyboard this is; InputMediator registers kind 1. */
    public final int kind;

    public RegionChangeReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant goes first in equals, so a broadcast with a null action gives false instead
        // of throwing.
        if ("miui.intent.action.MIUI_REGION_CHANGED".equals(intent.getAction())) {
            OperationManager.scheduleOperationRequest();
        }
    }
}
