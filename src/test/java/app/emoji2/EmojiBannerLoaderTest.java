package app.emoji2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiOperationBannerManager;
import com.brirevel.kb.widget.RoundedStrokeImageView;

import emoji.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BannerServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EmojiBannerLoaderTest {
    private static final String BANNER = "{\"bannerImg\":\"http://127.0.0.1:18765/banner.png\",\"jumpUrl\":\"http://127.0.0.1:18765/go\"}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start().route("/banner", new BannerServer(BANNER));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The keyboard's start-up load fetches the banner from the server, caches it, and the emoji page shows it. */
    @Test
    public void bannerFetchedCachedAndShown() throws Exception {
        AppContext app = AppContext.getInstance();
        // The host starts WorkManager for the app (its initializer provider).
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notStarted) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        AppPrefs.putConfig("message_emoji_operation_banner_switch", "true");
        EmojiOperationBannerManager.loadedData = null;

        // The keyboard's start runs the start-up task, which posts the banner loader.
        new ImeTestHost().start();
        ImeTestHost.waitFor(() -> EmojiOperationBannerManager.loadedData != null);

        assertEquals(1, server.received().stream().filter(r -> r.path.equals("/banner")).count());
        assertEquals(BANNER, PrefUtils.getString(app, "key_emoji_operation_banner_data", ""));
        assertEquals("http://127.0.0.1:18765/banner.png", EmojiOperationBannerManager.getBannerData().getBannerImg());
        assertEquals("show", PrefUtils.getString(app, "red_point_history_emoji", ""));

        ConfigStore.INSTANCE.load(app, true);
        ConfigStore.INSTANCE.historyPage.createView(app);
        RoundedStrokeImageView image = ImeTestHost.find(ConfigStore.INSTANCE.historyPage.container, RoundedStrokeImageView.class);
        assertNotNull(image);
        assertTrue(image.hasOnClickListeners());
    }
}
