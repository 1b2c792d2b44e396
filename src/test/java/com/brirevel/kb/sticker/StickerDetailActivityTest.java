package com.brirevel.kb.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.skins.data.SkinDataManager;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import app.dialog.StickerManager;
import app.skin.util.PrefUtils;
import server.StandInServer;
import server.StickerServer;

/**
 * The sticker detail screen: the pack's stickers are shown from its zip; download saves the APK and
 * shows the apply dialog; share sends the cached preview; the reward-ad unlock ends with no ad filled.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerDetailActivityTest {
    /**
     * Package name of the pack; the download test expects it as the saved APK's key, as the stored
     * download preference and as the suffix of the dialog's IME options.
     */
    private static final String PKG = "com.brirevel.kb.sticker.cats";
    /**
     * Base of every pack URL in the item JSON; the kb.server system property overrides the local
     * default, and the "/sticker" route set in setUp answers requests under it.
     */
    private static final String BASE = System.getProperty("kb.server", "http://127.0.0.1:8080") + "/sticker/file/";
    private StandInServer server;
    private StickerDetailActivity activity;

    /**
     * Builds a minimal pack in memory: a config entry whose sticker_num of 2 matches the two image
     * entries after it, each holding three placeholder bytes; the first test's count of 3 is these
     * two plus the header.
     */
    private static byte[] packZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config"));
            zip.write("layoutType=1\nsticker_type=png\nsticker_num=2\n".getBytes(StandardCharsets.UTF_8));
            for (String name : new String[]{"sticker1.png", "sticker2.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[]{1, 2, 3});
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Tries up to 300 times at 50 ms, about 15 seconds in all, idling the main looper after each
     * sleep; on timeout it returns quietly and the caller's next assertion is what fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        files.put("cats.zip", packZip());
        files.put("cats.apk", "apk bytes".getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start();
        // The zip and APK are keyed by the names that end the URLs in the item JSON.
        server.route("/sticker", new StickerServer(Collections.emptyList(), 10, files));
        String item = "{\"package\":\"" + PKG + "\",\"title\":\"Cats\",\"preview_img\":\"" + BASE + "cats.png\","
                + "\"container_zip\":\"" + BASE + "cats.zip\",\"apk\":\"" + BASE + "cats.apk\",\"download_type\":1}";
        Intent intent = new Intent().putExtra("data", item);
        activity = Robolectric.buildActivity(StickerDetailActivity.class, intent).setup().get();
        // The adapter is set only once the zip has been fetched and read, so waiting on it keeps
        // tests from seeing an empty list.
        waitFor(() -> activity.detailRecycler.getAdapter() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePackIsShownAndItsDownloadLeadsToTheApplyDialog() throws Exception {
        // The header and the two stickers of the pack's zip.
        assertEquals(3, activity.detailRecycler.getAdapter().getItemCount());

        // The device has room on its (mounted) external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.sticker_detail_download).performClick();
        waitFor(() -> activity.downloaded);
        assertTrue(new File(SkinDataManager.getStickerApkPath(activity, PKG)).exists());
        assertEquals(PKG, PrefUtils.getString(activity, "key_sticker_download_pkg", ""));

        // With the APK saved, the same button opens the apply dialog instead of downloading again.
        activity.findViewById(R.id.sticker_detail_download).performClick();
        assertTrue(activity.pendingDialog.isShowing());
        // The pack name follows a fixed prefix in the field's private IME options, which is how
        // the keyboard in that field learns the pack to apply.
        assertEquals("preff_extapk_sticker:" + PKG, activity.pendingDialog.inputField.getPrivateImeOptions());
    }

    @Test
    public void shareSendsTheCachedPreview() throws Exception {
        ImeTestHost.resetFileProvider();
        // Stores two bytes under the cache key the image pipeline derives for the preview URL, so
        // the share reads the preview from disk, not from the server.
        CacheKey key = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(BASE + "cats.png")), null);
        ImagePipelineFactory.getInstance().getMainFileCache().insert(key, out -> out.write(new byte[]{9, 9}));

        activity.findViewById(R.id.iv_share).performClick();

        // Share starts a chooser that wraps the real send intent; reading its stream back proves
        // the cached bytes were sent.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(new byte[]{9, 9}, ImeTestHost.readShared(stream));
    }

    @Test
    public void withNoAdFilledTheUnlockEndsWithoutUnlocking() throws Exception {
        activity.findViewById(R.id.layout_btn_show_ad).performClick();
        // The request shows the loading overlay...
        assertNotNull(activity.adHelper);
        // With no ad filled, idling lets the failed load's callback close the overlay.
        shadowOf(Looper.getMainLooper()).idle();
        // ...which the failed load closes; the pack stays locked and the button unchanged.
        assertFalse(activity.adHelper.isShowing());
        assertFalse(StickerManager.getVideoPkgs().contains(PKG));
        assertEquals("", PrefUtils.getString(activity, "key_video_sticker_pkgs", ""));
        assertEquals(View.VISIBLE, activity.mButton.getVisibility());
    }

    @Test
    public void withoutItsPackTheScreenClosesAtOnce() {
        // Android goes from a create that finishes straight to destroy.
        ActivityController<StickerDetailActivity> controller =
                Robolectric.buildActivity(StickerDetailActivity.class, new Intent()).create();
        // isFinishing is already true when create returns, so no start or resume is needed before
        // destroy.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
