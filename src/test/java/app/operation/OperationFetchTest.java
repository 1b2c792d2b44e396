/*
 * Runs a local server that answers /operation with version "7" and one operation, then calls
 * OperationManager.scheduleOperationRequest and watches WorkManager. Each fetch ends by queueing
 * an OperationWorker, so the number of requests under that tag shows how many fetch runs have
 * finished. server.received shows how many of those runs reached the network. Before the privacy
 * flag is set, no request goes out. After it is set, one request goes out and its results are
 * stored under keys ending in the current area.
 */
package app.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.util.AreaUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.OperationServer;
import server.StandInServer;
import storage.DataStore;

/** Operations are fetched at most once a day into the store of the current area, and the fetch worker is queued again. */
@RunWith(RobolectricTestRunner.class)
public class OperationFetchTest {
    /**
     * One operation as JSON; its id op1 is what the stored info is checked for.
     */
    private static final String OPERATIONS =
            "[{\"id\":\"op1\",\"imgUrl\":\"http://127.0.0.1/op1.png\",\"beginTime\":0,\"endTime\":4102444800,\"period\":30}]";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server starts before each test and stops after it, so every test begins with an
        // empty received list.
        server = StandInServer.start().route("/operation", new OperationServer("7", OPERATIONS));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<WorkInfo> workers(AppContext app) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag("OperationWorker").get();
    }

    /** Waits until the worker requests by tag number count (each fetch ends by queueing one). */
    private static void waitForWorkers(AppContext app, int count) throws Exception {
        // Polls up to 200 times, 25 ms apart, idling the main looper each time so posted work can
        // run. It stops early once count is reached, then asserts the exact count, so too many
        // workers also fail.
        for (int i = 0; i < 200 && workers(app).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(count, workers(app).size());
    }

    @Test
    public void fetchedOnceADayIntoTheAreaStoreAndTheWorkerQueuedAgain() throws Exception {
        AppContext app = AppContext.getInstance();
        // The app's start ran the fetch already: no request before the privacy agreement, the worker queued.
        waitForWorkers(app, 1);
        assertEquals(0, server.received().size());
        PrefUtils.putBoolean(app, "key_use_had_agree_privacy", true);

        OperationManager.scheduleOperationRequest();
        waitForWorkers(app, 2);
        assertEquals(1, server.received().size());
        // The first request carries an empty v parameter, since no version was stored before it.
        assertTrue(server.received().get(0).path.contains("&v=&"));
        String area = AreaUtil.getArea();
        assertEquals("7", DataStore.getString("operation_server_version_" + area, ""));
        assertTrue(DataStore.getString("operation_server_info_" + area, "").contains("op1"));

        // Again the same day (as the worker's next run would): no request, the worker is queued anew.
        OperationManager.scheduleOperationRequest();
        waitForWorkers(app, 3);
        assertEquals(1, server.received().size());
        // Of the three worker requests only one is still ENQUEUED, so queueing again leaves a
        // single pending worker.
        int enqueued = 0;
        for (WorkInfo info : workers(app)) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                enqueued++;
            }
        }
        assertEquals(1, enqueued);
    }
}
