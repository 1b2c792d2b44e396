/*
 * Runs UploadWorker through WorkManager against two StandInServer routes, one answering 500 and
 * one answering 200. The test writes a log under a perflog folder and enqueues an upload to the
 * failing route. It waits until that work is back in ENQUEUED after a run, then enqueues an upload
 * to the accepting route and waits for it to finish. The retry count saved in preferences, and
 * whether the log file still exists, show which outcome the worker reached.
 */
package com.brirevel.kb.common.performacelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LogUploadServer;
import server.StandInServer;

/** The performance-log upload as WorkManager runs it: it retries until the server takes the logs, then deletes them. */
@RunWith(RobolectricTestRunner.class)
public class UploadWorkerTest {
    /**
     * Set with the kb.server system property; the routes registered in start are reached only if
     * this base points at the StandInServer.
     */
    private static final String SERVER = System.getProperty("kb.server", "http://127.0.0.1:8080");

    private final LogUploadServer failing = new LogUploadServer(500);
    private final LogUploadServer taking = new LogUploadServer(200);
    private StandInServer server;
    private AppContext app;

    @Before
    public void start() throws Exception {
        app = AppContext.getInstance();
        server = StandInServer.start()
                .route("/perflog/fail", failing)
                .route("/perflog/ok", taking);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, about five seconds, idling the main looper each
     * round. With finished true it waits for any final state. Otherwise it waits for ENQUEUED with
     * at least attempts runs, which is how a retry shows. On timeout it returns the last info,
     * possibly null, and the caller's assertions fail.
     */
    private WorkInfo waitFor(UUID id, boolean finished, int attempts) throws Exception {
        WorkInfo info = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(app).getWorkInfoById(id).get();
            if (info != null && (finished ? info.getState().isFinished()
                    : info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() >= attempts)) {
                return info;
            }
            Thread.sleep(25);
        }
        return info;
    }

    /**
     * The worker reads the url, log_dir and retry_times keys; the request id is returned so
     * waitFor can look the work up.
     */
    private UUID upload(String url, File logDir) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setInputData(new Data.Builder().putString("url", url).putString("log_dir", logDir.getPath())
                        .putInt("retry_times", 3).build())
                .build();
        WorkManager.getInstance(app).enqueue(request);
        return request.getId();
    }

    @Test
    public void logUploadRetriesThenUploadsAndDeletes() throws Exception {
        File logDir = new File(app.getFilesDir(), "perflog");
        File log = new File(new File(logDir, "20261215"), "perf.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "frame 16ms".getBytes(StandardCharsets.UTF_8));

        // The 500 answer makes the run retry: the work is ENQUEUED again after one attempt, the
        // stored count becomes 1 and the log is kept.
        WorkInfo failed = waitFor(upload(SERVER + "/perflog/fail", logDir), false, 1);
        assertEquals(WorkInfo.State.ENQUEUED, failed.getState());
        assertEquals(1, PrefUtils.getInt(app, 0, "key_retry_times"));
        assertTrue(log.exists());

        WorkInfo done = waitFor(upload(SERVER + "/perflog/ok", logDir), true, 0);
        assertEquals(WorkInfo.State.SUCCEEDED, done.getState());
        assertFalse(log.exists());
        // A run that sends everything starts the count of retries afresh.
        assertEquals(0, PrefUtils.getInt(app, 0, "key_retry_times"));
        // taking keeps every body it received; one entry holding the log line means the log went
        // out in a single request.
        assertEquals(1, taking.taken.size());
        assertTrue(taking.taken.get(0).contains("frame 16ms"));
    }
}
