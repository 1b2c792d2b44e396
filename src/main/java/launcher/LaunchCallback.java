/*
 * The default failure handler for ActivityLauncher; a subclass overrides onLaunchFailed to react
 * in another way.
 */
package launcher;

import android.content.Intent;
import android.util.Log;

/** Told when ActivityLauncher could not start an activity; by default it logs the failure. */
public class LaunchCallback {
    public void onLaunchFailed(Intent intent, Exception e) {
        Log.w("LaunchCallback", "could not start " + intent, e);
    }
}
