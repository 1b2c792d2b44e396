/*
 * Stand-in for the outside app-events analytics SDK's app session (the SDK that reports app
 * launches and activations to its vendor). It only records locally, in memory, what the app
 * hands it; nothing is sent anywhere.
 */
package events;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** One app-events session for an application id. */
public final class App {
    /** The SDK's shared worker. */
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /** State cached from the last session; cleared before a new one is built. */
    public static volatile Object cachedState;
    public static volatile boolean cacheValid;
    /** Activations recorded locally: the activity class names, in order. */
    public static final List<String> activations = new ArrayList<>();

    public final Context context;
    public final String applicationId;
    /** Time the session was initialised (set by InitTask); 0 until then. */
    public volatile long initTime;

    public App(Context context, String applicationId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.applicationId = applicationId;
    }

    /** Records that the activity came to the front. */
    public static void activate(Activity activity) {
        synchronized (activations) {
            activations.add(activity.getClass().getName());
        }
    }
}
