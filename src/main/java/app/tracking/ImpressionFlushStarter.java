/*
 * Starts the repeating impression flush by reading the same interval preference as the click
 * starter, using 600000 ms for any negative value, then posting the owner's impressionFlusher on
 * the shared handler.
 */
package app.tracking;

import android.util.Base64;

public final class ImpressionFlushStarter implements Runnable {
    public final SugLogManager owner;

    public ImpressionFlushStarter(SugLogManager sugLogManager) {
        owner = sugLogManager;
    }

    @Override
    public final void run() {
        int interval = app.skin.util.PrefUtils.getInt(com.minovik.business.AppGlobals.application, -1, new String(Base64.decode("a2V5X3VwbG9hZF9pbXBfZHVyYXRpb24=\n", 0)));
        // Both starters write this one field, so whichever runs last sets the period for both
        // flushers.
        owner.flushIntervalMs = interval;
        if (interval < 0) {
            owner.flushIntervalMs = 600000;
        }
        com.minovik.business.AppGlobals.handler.postDelayed(owner.impressionFlusher, owner.flushIntervalMs);
    }
}
