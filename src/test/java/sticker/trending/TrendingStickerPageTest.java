/*
 * Drives the sticker panel's trending page against a local server that serves one category of two
 * stickers and the bytes of their icons. The keyboard is started for com.example.chat, and the
 * panel is opened and moved to its last page. The input view is then laid out at 1080 by 1600 so
 * the grid can bind items, and the test waits for the adapter. Finally it taps the wink sticker
 * and checks the ACTION_SEND intent and the bytes behind its stream.
 */
package sticker.trending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.convenient.ConvenientLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import env.AppUtils;
import server.StandInServer;
import server.TrendingStickerServer;

@RunWith(RobolectricTestRunner.class)
public class TrendingStickerPageTest {
    /**
     * The icon links point back under the /sticker/trending route registered in setup, so the page
     * fetches them from the same server.
     */
    private static final String FILES = "http://127.0.0.1:18765/sticker/trending/file/";
    /**
     * One category, Happy, holding smile and wink. The adapter is expected to hold three items for
     * it, and wink is the one tapped at position 2.
     */
    private static final String CATEGORIES = "[{\"category\":\"Happy\",\"list\":["
            + "{\"name\":\"smile\",\"icon\":\"" + FILES + "smile.png\",\"show_icon\":\"" + FILES + "smile_s.png\"},"
            + "{\"name\":\"wink\",\"icon\":\"" + FILES + "wink.png\",\"show_icon\":\"" + FILES + "wink_s.png\"}]}]";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        ImeTestHost.resetFileProvider();
        // Only the two icon files are served, not the show_icon files. Each file's content is its
        // own name, so the shared stream can be checked by reading it back as text.
        Map<String, byte[]> files = new HashMap<>();
        files.put("smile.png", "smile".getBytes("UTF-8"));
        files.put("wink.png", "wink".getBytes("UTF-8"));
        server = StandInServer.start().route("/sticker/trending", new TrendingStickerServer(CATEGORIES, files));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The sticker panel's trending page lists the server's stickers; a tap sends the sticker to the field's app. */
    @Test
    public void trendingPageListsStickersAndTapSendsOne() throws Exception {
        ImeTestHost host = new ImeTestHost().start("com.example.chat", false);
        ImeTestHost.acceptImageShares("com.example.chat");
        host.showWindow();

        // The toolbar's sticker entry opens the sticker panel; its last page is the trending one.
        AppUtils.getKeyboardListener().onKeyInput(-60, 0, 0, false);
        // Runs the main-thread work posted by the key so the panel exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ConvenientLayout panel = ImeTestHost.find(InputViewSwitcher.INSTANCE.keyboardContainer, ConvenientLayout.class);
        assertTrue(panel.pages.get(panel.pages.size() - 1) instanceof TrendingStickerPage);
        // false switches to the page without a smooth scroll, so no animation has to finish.
        panel.viewPager.setCurrentItem(panel.pages.size() - 1, false);
        View view = InputViewSwitcher.INSTANCE.inputView;
        // Without an explicit measure and layout the views have no size, and the grid would create
        // no view holders to find.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        TrendingStickerPage page = (TrendingStickerPage) panel.pages.get(panel.pages.size() - 1);
        // The adapter may still be null while the category list loads, so both its presence and
        // its count are polled.
        ImeTestHost.waitFor(() -> page.adapter != null && page.adapter.getItemCount() == 3);
        assertEquals(3, page.adapter.getItemCount());

        // Laid out again because the items arrived after the first layout, and
        // findViewHolderForAdapterPosition only finds holders that have been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        RecyclerView grid = ImeTestHost.find(page.stateView, RecyclerView.class);
        View wink = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_sticker);
        wink.performClick();
        // The share is started from the application context, so the application's shadow is the
        // one watched.
        ImeTestHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the _wink.png ending of the shared file name is checked; its prefix may vary.
        assertTrue(stream.getLastPathSegment().endsWith("_wink.png"));
        assertEquals("wink", new String(ImeTestHost.readShared(stream), "UTF-8"));
    }
}
