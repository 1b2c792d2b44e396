/*
 * Chooses, on each call, between a direct start and a start through Launcher, as
 * Launcher.isEnabled decides.
 */
package launcher;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from the keyboard. Where background starts are limited the start goes
 * through Launcher's PendingIntent; a start that fails is passed to the callback (may be null).
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Context context, Intent intent, LaunchCallback callback) {
        try {
            if (Launcher.instance.isEnabled()) {
                Launcher.instance.launch(context, new Intent[]{intent}, "activity_launcher");
            } else {
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onLaunchFailed(intent, e);
            }
        }
    }
}
