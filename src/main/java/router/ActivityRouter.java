/*
 * Holds only the nested Multi helper, which starts a stack of screens from a non-activity context
 * and keeps the caller's source tag.
 */
package router;

import android.content.Context;
import android.content.Intent;

/**
 * Starts screens from the keyboard, where no activity task is at hand.
 */
public final class ActivityRouter {

    public static final class Multi {
        /** The source of the last start (for the screen's statistics). */
        public static String lastSource;

        /** Starting several screens at once works from any context. */
        public static boolean isSupported() {
            return true;
        }

        /** Starts the screens in a new task, the last one on top. */
        public static void startActivities(Context context, Intent[] intents, String source) {
            lastSource = source;
            for (Intent intent : intents) {
                // Starting an activity from a context that is not an activity needs
                // FLAG_ACTIVITY_NEW_TASK, so every intent gets it. This changes the caller's own
                // intents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivities(intents);
        }
    }
}
