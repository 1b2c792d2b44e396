/*
 * Holds notifications back until the screen turns on. getScreenListener returns one lazily created
 * instance that acts as a screen state listener. On each screen-on event, onScreenOn drains
 * pendingNotifications and posts every entry through NotificationManager. On Android O and later,
 * a default-importance channel with lights and badges is created before the first notification in
 * the process.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.errorlog.ExceptionReporter;
import app.receiver.ScreenStateReceiver;
import app.tasks.AppContext;

import app.util.PendingNotification;

public final class NotificationHelper implements ScreenStateReceiver.ScreenStateListener {
    public static NotificationHelper instance;
    /**
     * A concurrent queue lets other threads add entries while onScreenOn drains it on another.
     */
    public static final ConcurrentLinkedQueue<PendingNotification> pendingNotifications = new ConcurrentLinkedQueue();
    /**
     * Set once the channel exists, so later notifications skip recreating it; it is per process
     * and resets on restart.
     */
    public static boolean channelCreated = false;

    public static NotificationHelper getScreenListener() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                try {
                    if (instance == null) {
                        instance = new NotificationHelper();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/common/notification/NotificationHelper", "getScreenListener", e);
                    throw e;
                }
            }
        }
        return instance;
    }

    @Override
    public final void onScreenOn() {
        Context context = AppContext.getInstance();
        PendingNotification lastNotification;
        // poll removes each entry as it is read, so a notification is posted at most once. Entries
        // added during the drain are also posted if they arrive before the queue is found empty.
        while ((lastNotification = pendingNotifications.poll()) != null) {

            // The stored id must be an Integer and the payload a Notification, or the casts throw.
            int notificationId = (Integer) lastNotification.id;
            Notification notification = (Notification) lastNotification.notification;
            showNotificationInternal(context, notification, notificationId);
        }
    }

    @Override
    public final void onUserPresent() {
    }

    @Override
    public final void onScreenOff() {
    }

    private static void showNotificationInternal(Context context, Notification notification, int id) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Channels are required from Android O, so the channel is made before the first
                // notify. Notifying with an id that is already shown replaces that notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelCreated) {
                    NotificationChannel notificationChannel = new NotificationChannel(
                            "channel_1", "channel_name_1", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.enableLights(true);
                    notificationChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                    channelCreated = true;
                }
                notificationManager.notify(id, notification);
            }
        } catch (Exception e) {
            // Failures are caught per notification, so one bad entry does not stop onScreenOn from
            // posting the rest.
            ExceptionReporter.report("com/brirevel/kb/common/notification/NotificationHelper", "showNotificationInternal", e);
            e.printStackTrace();
        }
    }
}
