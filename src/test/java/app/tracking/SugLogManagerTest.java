/*
 * Tests that SugLogManager batches what the half suggestion panel shows and what is tapped, then
 * sends each queue to the log server. The panel fills from SugServer's two items. After layout the
 * second row is tapped, and onFinishInput reports the impressions. Advancing the looper ten
 * minutes sends both queues, and the test checks the received batches and that both queues are
 * left empty.
 */
package app.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gardatec.ui.HalfSugPanel;
import app.gardatec.ui.HalfSugPresenter;
import app.suggest.RedirectInfo;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.SugServer;
import server.TrackingServer;

/** Impressions and clicks of the suggestion panel go to the log server in batches. */
@RunWith(RobolectricTestRunner.class)
public class SugLogManagerTest {
    private final List<RedirectInfo> items = Arrays.asList(
            SugServer.item("Maps", "com.example.maps", "https://apps.example/maps"),
            SugServer.item("Music", "com.example.music", "https://apps.example/music"));
    private final TrackingServer tracking = new TrackingServer(200);
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The log's report path is the app's own; every request the other routes do not take lands here.
        server = StandInServer.start()
                .route("/sug/hot", new SugServer(Arrays.asList("weather"), items))
                .route("/", tracking);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void shownAndTappedItemsAreSentInBatches() throws Exception {
        // The panel's items come from the /sug/hot route; up to 250 tries of 20 ms are allowed for
        // them to arrive.
        LatinIME ime = new ImeTestHost().start(null, true).ime;
        HalfSugPanel panel = (HalfSugPanel) HalfSugPresenter.INSTANCE.panel;
        for (int i = 0; i < 250 && panel.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The rows are laid out in the open panel and one is tapped; closing the field reports what the panel showed.
        RecyclerView list = panel.getRecyclerView();
        // Measuring at the panel's expandedHeight lays out both rows, so child 1, the Music item,
        // exists to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(panel.expandedHeight, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, panel.expandedHeight);
        list.getChildAt(1).performClick();
        ime.onFinishInput();

        // Ten minutes later both queues go out, each as one batch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // The looper advance only sets the sends going. The requests finish without the looper, so
        // real time is waited for, up to 5 s.
        for (int i = 0; i < 250 && tracking.batches().size() < 2; i++) {
            Thread.sleep(20);
        }
        boolean shown = false;
        boolean tapped = false;
        for (TrackingServer.Batch batch : tracking.batches()) {
            for (int i = 0; i < batch.entries.length(); i++) {
                JSONObject entry = batch.entries.getJSONObject(i);
                // An impression entry is recognised by having no action field.
                if (!entry.has("action") && "com.example.maps".equals(entry.optString("pkg"))) {
                    shown = true;
                }
                // The click must arrive alone: the impression batch holds both items, so a
                // one-entry batch naming Music is the click's.
                if ("com.example.music".equals(entry.optString("pkg")) && batch.entries.length() == 1) {
                    tapped = true;
                }
            }
        }
        assertTrue("impressions sent: " + tracking.batches().size(), shown);
        assertTrue("click sent", tapped);
        assertTrue(SugLogManager.getInstance().impressionQueue.isEmpty());
        assertTrue(SugLogManager.getInstance().clickQueue.isEmpty());
    }
}
