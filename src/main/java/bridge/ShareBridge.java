package bridge;

import android.content.Context;
import android.content.Intent;

import router.ActivityRouter;

/**
 * Starts the keyboard's own screens from the keyboard (through the activity router).
 */
public final class ShareBridge {

    public static final class Launcher {
        public static boolean isSupported() {
            return ActivityRouter.Multi.isSupported();
        }

        public static void start(Context context, Intent[] intents, String source) {
            ActivityRouter.Multi.startActivities(context, intents, source);
        }
    }
}
