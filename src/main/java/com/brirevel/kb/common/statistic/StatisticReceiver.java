/*
 * Sets the action and package on the caller's intent, changing it in place, and then broadcasts
 * it. The package limit keeps the broadcast inside this app.
 */
package com.brirevel.kb.common.statistic;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's statistic broadcasts to its own receivers.
 */
public final class StatisticReceiver {

    /** Sends intent with the given action, only within this app's package. */
    public static void send(Context context, String action, Intent intent) {
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
