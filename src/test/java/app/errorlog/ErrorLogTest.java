/*
 * Reads the error log file under the app's files folder and counts text matches to check reporting
 * and click logging. Reports are recorded by background tasks, so the test polls the reporter's
 * recent-key list before reading. A repeated report from the same point is written once. The
 * network utility's get point is recorded as recent but never written. A click writes the view id.
 */
package app.errorlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.tasks.AppContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caught exception is deduplicated, filtered and recorded in the error log; clicks are logged. */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {

    private static String log() throws Exception {
        File file = new File(AppContext.getInstance().getFilesDir(), "log4c/log4c.log");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static int count(String text, String part) {
        int n = 0;
        // Searching again from i + 1 counts overlapping matches. A result of -1 ends the loop, so
        // text without the part gives 0.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /** Waits until the background report tasks have recorded the given point. */
    private static void waitForRecent(String key) throws InterruptedException {
        // At most 100 polls of 20 ms, about two seconds. It returns without failing, leaving the
        // assertions to catch a missing record.
        for (int i = 0; i < 100 && !ExceptionReporter.recentKeys.items.contains(key); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void exceptionIsRecordedOnceAndFilteredPointsAreNot() throws Exception {
        ExceptionReporter.report("com/brirevel/kb/feature/Demo", "run", new IllegalStateException("boom"));
        waitForRecent("com/brirevel/kb/feature/Demo.run");
        // Sent only after the first report is recorded, so this one is the duplicate that must be
        // dropped.
        ExceptionReporter.report("com/brirevel/kb/feature/Demo", "run", new IllegalStateException("boom"));
        ExceptionReporter.report("com/brirevel/kb/common/network/NetworkUtils", "get", new RuntimeException("net"));
        waitForRecent("com/brirevel/kb/common/network/NetworkUtils.get");
        // The extra pause gives a late write of the duplicate time to appear before the count.
        Thread.sleep(100);

        String log = log();
        assertEquals(1, count(log, "methodDescription: com/brirevel/kb/feature/Demo.run"));
        assertTrue(log.contains("IllegalStateException: boom"));
        assertFalse(log.contains("NetworkUtils.get"));
    }

    @Test
    public void clickIsLogged() throws Exception {
        View view = new View(AppContext.getInstance());
        // The view id is written as hex digits without a prefix, as the asserted text shows.
        view.setId(0x7f0a0042);
        ClickLogger.logClick(view);
        assertTrue(log().contains("onClick()...view id: 7f0a0042"));
    }
}
