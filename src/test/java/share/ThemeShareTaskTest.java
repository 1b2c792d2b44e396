/*
 * Runs a theme share against a local server that answers uploads on /upload. The theme image is
 * written into the activity's files, and ThemeShareTask uploads it. The task then starts a send
 * intent to the chosen package. The test checks the intent's package, its text, the attached file
 * name and that exactly one upload arrived. Before each test the file provider is reset and a
 * fresh server is started, and after each test the server is stopped.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brirevel.kb.ImeTestHost;

import helpers.ImageUtil;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.ThemeShareServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeShareTaskTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        ImeTestHost.resetFileProvider();
        // ThemeShareServer is given the page base and the two form field names it expects. The
        // shared text must end with this base plus "/1".
        server = StandInServer.start().route("/upload",
                new ThemeShareServer("http://127.0.0.1:18765/theme", Arrays.asList("compose_img", "share_img")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The theme image and its card are uploaded, and the returned page is shared to the chosen app. */
    @Test
    public void uploadsThenSharesThePageLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImeTestHost.acceptImageShares("com.example.chat");
        Bitmap theme = Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888);
        theme.eraseColor(Color.BLUE);
        String path = new File(activity.getFilesDir(), "theme.png").getPath();
        ImageUtil.saveBitmap(theme, path);
        // A one-element array lets the lambda set a flag. The assertion at the end requires that
        // the callback never ran on a successful share.
        boolean[] failed = {false};
        ShareCallback callback = (Context context, String packageName, ShareListener listener) -> failed[0] = true;

        ThemeShareTask task = new ThemeShareTask(activity, path, "com.example.chat", new ShareListener() {
            @Override
            public void onShareStarted() {
            }

            @Override
            public void onShareFailed(String packageName) {
            }
        }, callback);
        task.start();
        // The progress dialog already shows when start returns, before any upload has finished,
        // and it is hidden again by the time the intent is sent.
        assertTrue(task.progressDialog.isShowing());
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        ImeTestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.example.chat", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1:18765/theme/1"));
        // The stream's last path segment must be the file name ShareImageHelper gives for the
        // composed image, not theme.png itself.
        assertEquals(new File(ShareImageHelper.getComposePath(activity, path)).getName(), ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertEquals(1, server.received().size());
        assertFalse(task.progressDialog.isShowing());
        assertFalse(failed[0]);
    }
}
