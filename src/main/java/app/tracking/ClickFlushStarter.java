/*
 * Starts the repeating click flush by reading the flush interval from preferences, using 600000 ms
 * (ten minutes) for any negative value such as the -1 passed with the key, then posting the
 * owner's clickFlusher on the shared handler.
 */
package app.tracking;

import android.util.Base64;

public final class ClickFlushStarter implements Runnable {
    public final SugLogManager owner;

    public ClickFlushStarter(SugLogManager sugLogManager) {
        owner = sugLogManager;
    }

    @Override
    public final void run() {
        int interval = app.skin.util.PrefUtils.getInt(com.minovik.business.AppGlobals.application, -1, new String(Base64.decode("a2V5X3VwbG9hZF9pbXBfZHVyYXRpb24=\n", 0)));
        // The field is written before the check because clickFlusher reads this same field each
        // time it reposts itself.
        owner.flushIntervalMs = interval;
        if (interval < 0) {
            owner.flushIntervalMs = 600000;
        }
        com.minovik.business.AppGlobals.handler.postDelayed(owner.clickFlusher, owner.flushIntervalMs);
    }
}
