/*
 * Tests that XSnackbar queues bars on one parent. Two bars found from the host's field are
 * enqueued, and only the first is attached after the looper idles. Idling 2100 ms of looper time
 * removes the first and attaches the second, which another 2100 ms removes. Both bars use duration
 * -1, which the test shows lasts under 2.1 s.
 */
package app.snackbar;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.brirevel.kb.ImeTestHost;

import java.time.Duration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bars queued over the keyboard's window: one shows at a time and goes after its duration. */
@RunWith(RobolectricTestRunner.class)
public class XSnackbarTest {
    @Test
    public void aQueuedBarShowsAndIsDismissed() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        ViewGroup parent = XSnackbar.ParentFinder.findSuitableParent(host.field, false);
        XSnackbar first = new XSnackbar(parent, 0);
        first.setDuration(-1);
        XSnackbar second = new XSnackbar(parent, 0);
        second.setDuration(-1);
        first.enqueue();
        second.enqueue();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(parent, first.getLayout().getParent());
        assertNull(second.getLayout().getParent());
        // idleFor moves the looper's clock forward, so the bar's delayed dismissal runs without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(first.getLayout().getParent());
        assertSame(parent, second.getLayout().getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(second.getLayout().getParent());
    }
}
