/*
 * Gathers keyboard helper calls behind the clipboard plugin and IME-name interfaces: side padding
 * decisions from keyboard mode, width and device state, lookup of images already saved in the disk
 * cache, the shared key-to-position index, and Tiny Cloud queries with statistic reports. Most
 * methods read global singletons and preferences directly, so each result reflects keyboard state
 * at the moment of the call. The index map is filled by the inner listener and handed by reference
 * to the panel of the registered observer. If callback is set only after a result arrives, the
 * panel sees the map only on the next result.
 */
package app.keyboard.ui;

import android.text.TextUtils;
import android.view.View;

import callback.DataCallback;
import cloudstate.CloudState;
import codec.HexCodec;
import app.tasks.AppContext;
import entries.KeyEntry;
import app.errorlog.ExceptionReporter;
import com.brirevel.kb.common.util.ExternalStrageUtil;
import floating.FloatingController;
import app.image.CacheKeyUtil;
import indexing.IndexObserver;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.keyboard.ui2.KeyboardModeManager;
import android.util.LruCache;
import panel.IndexedPanel;
import plugin.ClipboardPluginApi;
import app.skin.util.PrefUtils;
import qk.SoftKeyBar;
import tinycloud.TinyCloud;
import translate.AudioSettings;
import utils.StoragePaths;

import com.config.AppFlavorConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.skins.data.SkinDataSource;
import com.brirevel.kb.util.CurvedDeviceUtil;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.KeyboardUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.TreeMap;

public final class ImageCacheHelper implements ClipboardPluginApi, provider.ImeNameProvider {

    public SkinDataSource skinData;

    /**
     * Single listener whose onResult rebuilds indexMap in place, so the map object keeps its
     * identity across updates.
     */
    public final IndexListener indexListener = new IndexListener();
    /**
     * Maps each entry key to its position in the latest result list, sorted by key; this same
     * object is handed to the panel.
     */
    public final TreeMap<String, Integer> indexMap = new TreeMap<>();
    /**
     * Observer that receives the rebuilt map; while it is null, results only update indexMap. It
     * must be an IndexedPanel.Observer, because onResult casts it to that type.
     */
    public IndexObserver callback = null;

    public static ImageCacheHelper create() {
        return new ImageCacheHelper();
    }

    /**
     * Applies equal start and end padding derived from the keyboard width and keeps the top and
     * bottom padding; does nothing for a null view or when isPaddingEnabled is false.
     */
    public final void applyLandPadding(View v) {
        if (v == null) return;
        if (!isPaddingEnabled()) return;
        // The product is truncated to whole pixels: a width of 1080 and a ratio of 0.05 would give
        // 54 on each side.
        int px = (int) (KeyboardHeight.getWidthForMode(AppContext.getInstance()) * KeyboardUtil.sidePaddingRatio);

        v.setPaddingRelative(px, v.getPaddingTop(), px, v.getPaddingBottom());
    }

    /**
     * True only with no custom keyboard and side padding supported, and then either with the
     * overlay active or on a screen that is not wide.
     */
    public final boolean isPaddingEnabled() {
        return !KeyboardModeManager.hasCustomKeyboard() &&
                KeyboardUtil.isSidePaddingSupported() &&
                (KeyboardModeManager.overlayActive || !KeyboardUtil.isWideScreen());
    }

    /** Returns the path of the image already cached on disk for the url, or null. */
    public final String getGlideCachePath(String url) {
        // Stays null unless a cached file for the url exists, so a null url or a missing file both
        // return null.
        String path = null;
        if (url != null) {
            if (!url.startsWith("http")) {
                url = "file://".concat(url);
            }
            LruCache<String, String> safeKeys = CacheKeyUtil.keyCache;
            String safeKey;
            // The key cache is shared, so each read and each write locks on the cache object
            // itself.
            synchronized (safeKeys) {
                safeKey = safeKeys.get(url);
            }
            // On a miss the key is the hex form of the SHA-256 digest of the url; it is stored so
            // that later lookups skip hashing.
            if (safeKey == null) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    CacheKeyUtil.updateDigest(url, digest);
                    safeKey = HexCodec.toHex(digest.digest());
                } catch (UnsupportedEncodingException e) {
                    ExceptionReporter.report("com/brirevel/kb/common/glide/PreffGlideKeyGenerator", "getSafeKey", e);
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    ExceptionReporter.report("com/brirevel/kb/common/glide/PreffGlideKeyGenerator", "getSafeKey", e);
                    e.printStackTrace();
                }
                LruCache<String, String> keys = CacheKeyUtil.keyCache;
                synchronized (keys) {
                    keys.put(url, safeKey);
                }
            }
            if (!TextUtils.isEmpty(safeKey)) {
                // The cache root is resolved once from the external cache directory and reused by
                // later calls.
                if (TextUtils.isEmpty(StoragePaths.cacheRoot)) {
                    StoragePaths.cacheRoot = ExternalStrageUtil.getExternalCacheDir(AppContext.getInstance()).getAbsolutePath();
                }
                // The expected file is the hashed key plus ".0" inside the glide folder of the
                // cache root.
                String filePath = StoragePaths.cacheRoot + "/glide/" + safeKey + ".0";
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    // Only a file that already exists is returned; nothing is downloaded or
                    // created here.
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                    }
                }
            }
        }
        return path;
    }

    final class IndexListener implements DataCallback {
        IndexListener() {
        }
        @Override
        public final void onResult(Object result) {
            // Clearing first means keys absent from the new list disappear; a key repeated in the
            // list keeps its last position.
            List list = (List) result;
            indexMap.clear();
            for (int i = 0; i < list.size(); i++) {
                indexMap.put(((KeyEntry) list.get(i)).key, i);
            }
            IndexObserver observer = callback;
            if (observer != null) {
                IndexedPanel.Observer panelObserver = (IndexedPanel.Observer) observer;
                if (DebugFlags.DEBUG) {
                    indexMap.size();
                }
                IndexedPanel panel = panelObserver.owner;
                // The panel receives the map itself, not a copy, so later results change the
                // panel's map too.
                panel.keyIndexMap = indexMap;
            }
        }
    }
    /**
     * True only when the keyboard is not floating, the soft key bar is hidden, the flavor flag is
     * on and the overlay is active.
     */
    public final boolean needsLandPadding() {
        return !FloatingController.getInstance().isFloating() &&
                !SoftKeyBar.instance.isShowing() &&
                AppFlavorConfig.IS_NEED_LAND_PADDING &&
                KeyboardModeManager.overlayActive;
    }
    /**
     * Returns the IME's committed text, or "None" when there is no IME or the text is null or
     * empty.
     */
    public final String getImeName() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime == null || TextUtils.isEmpty(ime.committedText)) {
            return "None";
        }
        return ime.committedText;
    }
    /**
     * True only with no custom keyboard, on an adaptive curved device, and with the overlay
     * inactive.
     */
    public final boolean canShowCandidates() {
        return !KeyboardModeManager.hasCustomKeyboard()
                && CurvedDeviceUtil.isAdaptiveCurvedDevice()
                && !KeyboardModeManager.overlayActive;
    }
    /**
     * Returns whether Tiny Cloud accepts the key and reports the outcome under one statistic id.
     * Returns false when the cloud state is not ready or when the "key_open_tiny_cloud"
     * preference, which defaults to on, is off.
     */
    public final boolean queryTinyCloud(String key) {
        boolean enabled = CloudState.ready;
        if (!enabled) {
            // When the cloud state is not ready, the key is reported with "|uF" and false is
            // returned without any check.
            StatisticReporter.report(201130, key.concat("|uF"));
            return enabled;
        }
        if (DebugFlags.DEBUG) {
            PrefUtils.getBoolean(AppContext.getInstance(), "key_open_tiny_cloud", true);
            TinyCloud.check(key);
        }
        boolean flag = PrefUtils.getBoolean(AppContext.getInstance(), "key_open_tiny_cloud", true);
        if (flag) {
            flag = TinyCloud.check(key);
            // The check result is appended to the report, so a key "abc" that passes is reported
            // as "abc|iUCtrue".
            StatisticReporter.report(201130, key + "|iUC" + flag);
        } else {
            // With the preference off, the report matches the not-ready case and false is
            // returned.
            StatisticReporter.report(201130, key.concat("|uF"));
        }
        return flag;
    }
    /**
     * Reads only the audio setting and is true while that setting is enabled.
     */
    public final boolean isCloudBlocked() {
        return AudioSettings.INSTANCE.isEnabled();
    }
    public final void reportException(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }
    /**
     * Marks a key as fetched and stamps the current time, but only once a report time is stored
     * for that key.
     */
    public final void updateTinyCloudFetchTime(String key) {
        if (!CloudState.ready) {
            // When the cloud state is not ready, "uNI|" plus the key is reported and nothing is
            // written.
            StatisticReporter.report(201130, "uNI|".concat(key));
            return;
        }
        // Preference names are built by appending the key, so for key "x" the read is
        // "key_tiny_cloud_rp_timex"; a missing value reads as 0 and skips both writes.
        if (PrefUtils.getLong(0L, AppContext.getInstance(), "key_tiny_cloud_rp_time".concat(key)) != 0L) {
            PrefUtils.putBoolean(AppContext.getInstance(), "key_tiny_cloud_rp_is_fetch_".concat(key), true);
            PrefUtils.putLong(System.currentTimeMillis(), AppContext.getInstance(), "key_tiny_cloud_interface_update_time".concat(key));
        }
    }

}
