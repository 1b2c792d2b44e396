/*
 * Runnable posted by PowerSaveTouchListener that opens PowerSaveActivity with the listener's
 * context.
 */
package com.brirevel.kb.util;

import android.content.Intent;

import com.brirevel.kb.settings.PowerSaveActivity;

public final class StartSettingsRunnable implements Runnable {
    private final PowerSaveTouchListener listener;

    public StartSettingsRunnable(PowerSaveTouchListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.context, PowerSaveActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; it clears that activity's existing task
        // before starting a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        listener.context.startActivity(intent);
    }
}
