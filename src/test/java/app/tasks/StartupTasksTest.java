/*
 * Tests what the Application starts at launch. A background task writes key_native_cloud_pop into
 * the cloud_config preferences, and a start of MessageService is requested. A screen-on broadcast
 * makes the receiver post the notifications waiting in NotificationHelper.pendingNotifications.
 * The test polls for the first two, then queues notification 7 and checks that it is posted and
 * the list emptied.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import app.notification.NotificationHelper;
import app.util.PendingNotification;

import com.brirevel.kb.common.push.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the Application sets going once at the start. */
@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {

    /** Waits for the start-up tasks that run in the background. */
    private static String waitForCloudPop(Context app) throws InterruptedException {
        // Tries 100 times, 50 ms apart, idling the main looper each time. Any non-null value ends
        // the wait; null after about 5 s means the key was never written.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String value = app.getSharedPreferences("cloud_config", Context.MODE_PRIVATE)
                    .getString("key_native_cloud_pop", null);
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void startTasksRunOnceAndTheScreenReceiverPostsWaitingNotifications() throws Exception {
        AppContext app = AppContext.getInstance();
        assertEquals("", waitForCloudPop(app));

        Intent push = null;
        // The service start may come from a background task, so the queue of started services is
        // polled up to 100 times, 20 ms apart.
        for (int i = 0; i < 100 && push == null; i++) {
            push = shadowOf(app).getNextStartedService();
            Thread.sleep(20);
        }
        assertNotNull(push);
        assertEquals(MessageService.class.getName(), push.getComponent().getClassName());

        Notification notification = new Notification.Builder(app, "channel_1").setContentTitle("t").build();
        NotificationHelper.pendingNotifications.add(new PendingNotification(7, notification));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(NotificationHelper.pendingNotifications.isEmpty());
        assertNotNull(shadowOf(manager).getNotification(7));
    }
}
