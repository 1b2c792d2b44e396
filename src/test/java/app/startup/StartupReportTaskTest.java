/*
 * Tests the daily statistics upload done when the keyboard starts. One counted event is recorded
 * and the service is started, and the local server answers the first upload with 500 and the next
 * with 200. The test polls real time until an upload is taken. It then checks that two requests
 * were made, that the body carries the event and the settings statistics, that the day's mark is
 * stored, and that the sent count is cleared. A second StartupReportTask run on the same day must
 * not upload again.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticReporter;

import dailyreport.DailyReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.StatisticServer;

/** The keyboard's start sends the day's statistics once a day, and a failed upload is tried again. */
@RunWith(RobolectricTestRunner.class)
public class StartupReportTaskTest {
    private StandInServer server;
    private final StatisticServer statistics = new StatisticServer(500, 200);

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start().route("/statistic/upload", statistics);
        // A 50 ms retry delay lets the retry after the 500 reply happen inside the test's wait.
        DailyReporter.retryDelayMillis = 50;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private long uploads() {
        return server.received().stream().filter(r -> r.path.equals("/statistic/upload")).count();
    }

    @Test
    public void dailyStatisticsSentOnceADayWithARetry() throws Exception {
        AppContext app = AppContext.getInstance();
        StatisticReporter.report(100001, "typed");

        new ImeTestHost().start();
        // Waits up to 400 × 50 ms (20 s) of real time. The loop sleeps without idling the looper,
        // so the upload and its retry run off the main thread.
        for (int i = 0; i < 400 && statistics.taken.isEmpty(); i++) {
            Thread.sleep(50);
        }

        // The first upload failed (500) and was tried again; the second was taken.
        assertEquals(2, uploads());
        assertEquals(1, statistics.taken.size());
        String body = statistics.taken.get(0);
        assertTrue(body, body.contains("\"100001\"") && body.contains("typed"));
        // The day's settings statistics went with it: language and emoji style.
        assertTrue(body, body.contains("\"310002\"") && body.contains("\"300004\""));
        // Integer division drops the time of day: 1.5 days in ms, 129600000, becomes 86400000, the
        // start of that UTC day, which must equal the stored mark.
        long today = System.currentTimeMillis() / 86400000 * 86400000;
        assertEquals(today, PrefUtils.getLong(0L, app, "key_skin_information"));
        assertTrue(app.getSharedPreferences(CountStatistics.STORE_NAME, Context.MODE_PRIVATE)
                .getString("[\"100001\",\"typed\"]", null) == null);

        // Another pass on the same day sends no second report.
        new StartupReportTask(app).run();
        assertEquals(2, uploads());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
