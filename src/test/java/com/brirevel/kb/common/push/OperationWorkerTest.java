/*
 * Runs OperationWorker through WorkManager with its preconditions set and checks that it makes one
 * request to the /operation route of a StandInServer. The server is created inside the test and
 * stopped in finally, so a failed assertion still frees it.
 */
package com.brirevel.kb.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.config.AppFlavorConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.OperationServer;
import server.StandInServer;

/** The operation worker, as WorkManager runs it, runs the operation fetch. */
@RunWith(RobolectricTestRunner.class)
public class OperationWorkerTest {

    @Test
    public void operationWorkerRunsTheFetch() throws Exception {
        AppContext app = AppContext.getInstance();
        StandInServer server = StandInServer.start().route("/operation", new OperationServer("3", "[]"));
        try {
            // The shadow input method manager reports this package's LatinIME as enabled. This is
            // set, along with IS_OPERATION_OPEN and the privacy-agreed preference, before the work
            // is enqueued.
            InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
            shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                    new InputMethodInfo(app.getPackageName(), "com.brirevel.kb.LatinIME", "Keyboard", null)));
            AppFlavorConfig.IS_OPERATION_OPEN = true;
            PrefUtils.putBoolean(app, "key_use_had_agree_privacy", true);

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OperationWorker.class).build();
            WorkManager.getInstance(app).enqueue(request);
            WorkInfo info = null;
            // Loops until the work has finished and the server has seen a request, at most 200
            // rounds of 25 ms; the request and the state change may land apart, so both are
            // checked.
            for (int i = 0; i < 200 && (info == null || !info.getState().isFinished() || server.received().isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
                Thread.sleep(25);
            }
            assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
            assertEquals(1, server.received().size());
            // The recorded path includes the query string, so this checks that the fetch sent
            // channel=1 as its first parameter.
            assertTrue(server.received().get(0).path.startsWith("/operation?channel=1"));
        } finally {
            server.stop();
        }
    }
}
