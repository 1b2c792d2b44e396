package app.gardatec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ui2.InputViewSwitcher;
import app.suggest.RedirectInfo;
import app.tracking.SugLogManager;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.SugServer;

/** The half-screen suggestion panel, opened by the keyboard on an empty search field. */
@RunWith(RobolectricTestRunner.class)
public class HalfSugPanelTest {
    private final List<RedirectInfo> items = Arrays.asList(
            SugServer.item("Maps", "com.example.maps", "https://apps.example/maps"),
            SugServer.item("Music", "com.example.music", "https://apps.example/music"),
            SugServer.item("Notes", "com.example.notes", "https://apps.example/notes"),
            SugServer.item("No link", "com.example.nolink", null));
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start().route("/sug/hot", new SugServer(Arrays.asList("weather", "news"), items));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchFieldOpensPanelWithServerItemsAndAClickOpensAndIsReported() throws Exception {
        // The panel checks below run right after start with no waiting, so the panel must already
        // be installed when start returns.
        LatinIME ime = new ImeTestHost().start(null, true).ime;

        // The keyboard registered the panel in its suggestion region, expanded (first open).
        assertTrue(HalfSugPresenter.INSTANCE.panel instanceof HalfSugPanel);
        HalfSugPanel panel = (HalfSugPanel) HalfSugPresenter.INSTANCE.panel;
        ViewGroup region = InputViewSwitcher.INSTANCE.sugContainer;
        assertSame(region, panel.containerView.getParent());
        assertEquals(View.VISIBLE, region.getVisibility());
        assertEquals(panel.expandedHeight, panel.containerView.getLayoutParams().height);
        assertFalse(panel.isCollapsed());

        // The items with a package and a link arrive from the server.
        for (int i = 0; i < 250 && panel.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, panel.getAdapter().getItemCount());
        assertEquals("com.example.maps", panel.getAdapter().items.get(0).packageName);

        // A tap on the first row opens its link and is queued as a click.
        RecyclerView list = panel.getRecyclerView();
        // Measuring and laying out at 1080 by the expanded height binds rows, so getChildAt(0)
        // exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(panel.expandedHeight, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, panel.expandedHeight);
        assertNotNull(list.getChildAt(0));
        list.getChildAt(0).performClick();
        // Returns the intent the tap launched. Its data must be the first item's link.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://apps.example/maps", opened.getDataString());
        assertTrue(SugLogManager.getInstance().clickQueue.toString().contains("com.example.maps"));

        // The close button folds the panel to its strip.
        panel.containerView.findViewById(com.brirevel.kb.R.id.close_btn).performClick();
        // 600 ms of looper time lets the posted collapse finish before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(panel.isCollapsed());
        assertEquals((int) HalfSugPanel.collapsedHeight, panel.containerView.getLayoutParams().height);

        // The end of the field closes it.
        ime.onFinishInput();
        // Finishing input clears the presenter's panel and removes its view from the region.
        assertEquals(null, HalfSugPresenter.INSTANCE.panel);
        assertEquals(0, region.getChildCount());
    }

    @Test
    public void hotWordsFromServerShowAndATapFillsTheFieldThatTheSearchIconClears() throws Exception {
        ImeTestHost host = new ImeTestHost().start(null, true);
        HalfSugPanel panel = (HalfSugPanel) HalfSugPresenter.INSTANCE.panel;

        // The server's hot words come in a holder on the panel's hot-word list.
        ImeTestHost.waitFor(() -> panel.hotWordHolder != null);
        HotWordHolder holder = panel.hotWordHolder;
        assertNotNull(holder);
        RecyclerView words = panel.containerView.findViewById(com.brirevel.kb.R.id.hot_word_rv);
        assertSame(holder.getAdapter(), words.getAdapter());
        assertEquals(Arrays.asList("weather", "news"), holder.getAdapter().words);

        // A tap on a word puts it in the field and in the panel's search bar.
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 200);
        TextView first = (TextView) words.getChildAt(0);
        assertEquals("weather", first.getText().toString());
        first.performClick();
        assertEquals("weather", host.field.getText().toString());
        EditText searchBar = holder.getEditText();
        assertEquals("weather", searchBar.getText().toString());

        // The search bar's icon clears the field and the query again.
        panel.containerView.findViewById(com.brirevel.kb.R.id.search_icon).performClick();
        assertEquals("", host.field.getText().toString());
        assertEquals("", holder.query);
        assertEquals("", searchBar.getText().toString());
        // Ending input here removes the panel, as the first test shows, so it isn't left installed
        // after this test.
        host.ime.onFinishInput();
    }
}
