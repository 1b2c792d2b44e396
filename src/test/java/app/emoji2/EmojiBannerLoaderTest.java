package app.emoji2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiOperationBannerManager;
import com.brirevel.kb.widget.RoundedStrokeImageView;

import emoji.ConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BannerServer;
import server.ImageServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EmojiBannerLoaderTest {
    private static final String BANNER = "{\"bannerImg\":\"http://127.0.0.1:18765/img/banner.png\",\"jumpUrl\":\"http://127.0.0.1:18765/go\"}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Generated in memory and PNG-encoded, so the image route serves bytes a decoder can read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = StandInServer.start()
                .route("/banner", new BannerServer(BANNER))
                .route("/img", new ImageServer(Map.of("/img/banner.png", png.toByteArray())));
    }

    @After
    public void stopServer() {
        // Stopping after every test frees the server's port for the next start.
        server.stop();
    }

    /**
     * The keyboard's start-up load fetches the banner from the server, caches it and preloads its
     * image to the image disk cache, and the emoji page shows it.
     */
    @Test
    public void bannerFetchedCachedAndShown() throws Exception {
        AppContext app = AppContext.getInstance();
        AppPrefs.putConfig("message_emoji_operation_banner_switch", "true");
        // Clearing the manager's static state makes the wait below see this run's load, not data
        // left by another test.
        EmojiOperationBannerManager.loadedData = null;
        EmojiOperationBannerManager.dataReady = false;
        // The history red point was seen before; the new banner brings it back.
        RedPointManager.clearRedPoint(app, "history_emoji");

        // The keyboard's start runs the start-up task, which posts the banner loader.
        new ImeTestHost().start();
        // Polls until the loader has parsed a banner. The checks that follow read what that load
        // stored.
        ImeTestHost.waitFor(() -> EmojiOperationBannerManager.loadedData != null);

        assertEquals(1, server.received().stream().filter(r -> r.path.equals("/banner")).count());
        assertEquals(BANNER, PrefUtils.getString(app, "key_emoji_operation_banner_data", ""));
        assertEquals("http://127.0.0.1:18765/img/banner.png", EmojiOperationBannerManager.getBannerData().getBannerImg());
        assertTrue(RedPointManager.instance.hasRedPoint(app, "history_emoji"));
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        // The image preload finishes separately from the data parse, so it gets its own wait,
        // counted by cache entries.
        ImeTestHost.waitFor(() -> cachedFiles(cache) > 0);
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/img/banner.png")));
        assertTrue(EmojiOperationBannerManager.dataReady);

        ConfigStore.INSTANCE.load(app, true);
        ConfigStore.INSTANCE.historyPage.createView(app);
        RoundedStrokeImageView image = ImeTestHost.find(ConfigStore.INSTANCE.historyPage.container, RoundedStrokeImageView.class);
        assertNotNull(image);
        assertTrue(image.hasOnClickListeners());
    }

    /** The cache's entries, its journal aside. */
    private static int cachedFiles(File dir) {
        // list() returns null when the folder doesn't exist yet, as before the first write. That
        // case counts as zero.
        String[] names = dir.list((d, name) -> !name.startsWith("journal"));
        return names == null ? 0 : names.length;
    }
}
