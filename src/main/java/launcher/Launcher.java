/*
 * Holds one shared instance, which ActivityLauncher asks whether to use and then calls.
 */
package launcher;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts activities through a PendingIntent, which the system lets through where a plain start
 * from the background is blocked (Android 10 and later).
 */
public final class Launcher {
    public static final Launcher instance = new Launcher();

    private Launcher() {
    }

    /** True where background activity starts are limited, so launches go through this class. */
    public boolean isEnabled() {
        // Q is API level 29, which is Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Starts the intents as one stack; the tag keeps each caller's pending intent apart. */
    public void launch(Context context, Intent[] intents, String tag) {
        // The request code is the tag's hash, so calls with the same tag and matching intents
        // reuse one PendingIntent, which FLAG_UPDATE_CURRENT refills with the new extras.
        // FLAG_IMMUTABLE stops the receiving side from filling in the intents.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, tag.hashCode(), intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // If the pending intent was cancelled, the intents are started directly instead; that
            // start can throw on its own.
            context.startActivities(intents);
        }
    }
}
