/*
 * Decides which emoji banner, if any, the page receives. It shares its state through preferences:
 * the cached banner JSON, the hash of the last server body, the closed flag, the visit count and
 * the red-point marker, plus the manager's static dataReady flag. Cached data is checked first. A
 * server response is fetched only when no cached banner was posted and the device is online. A
 * valid server body always replaces the cache, and when its hash differs from the saved one, the
 * closed flag and the visit count are reset. The image preload is started only when online, not
 * closed and under the visit limit.
 */
package app.emoji2;

import com.google.gson.Gson;
import com.gclub.global.android.network.HttpClient;
import com.gclub.global.android.network.Response;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiBannerData;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiOperationBannerManager;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.MainThreadUtil;

import app.tasks.Constants;
import app.tasks.AppContext;

import app.skin.util.PrefUtils;

import app.errorlog.ExceptionReporter;

import kotlin.jvm.internal.Intrinsics;

import network.NetworkUtils;

import java.util.concurrent.Callable;

import kotlin.Unit;

import l2.AppResources;

import com.gclub.global.android.network.error.NetworkError;

import network.CronetFlags;

/**
 * Loads the emoji operation banner, from the cached data or from the server,
 * and posts the result to the main thread.
 */
public final class EmojiBannerLoader implements Callable {
    /**
     * When false, only the second and third cache checks are skipped; the first cache check runs
     * whenever offline is true.
     */
    public final boolean useCache;

    public EmojiBannerLoader(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Each path posts exactly one runnable to the main thread, then returns. The order is: any
     * parseable cache; a valid cache gated by closed, visit count or network; any valid cache;
     * then the request. The request is reached only when offline is false.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Read once and reused by every later branch, so a network change during the call is not
        // seen.
        boolean offline = !NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (offline) {
            String cache = PrefUtils.getString(AppResources.context, "key_emoji_operation_banner_data", "");
            Intrinsics.checkNotNullExpressionValue(cache, "cache");
            // An empty string is the default, meaning nothing has been cached.
            if (cache.length() > 0) {
                try {
                    // Gson returns null for a stored "null" text, so that case falls through to
                    // the later checks. Malformed JSON throws and is caught below.
                    EmojiBannerData cacheData = (EmojiBannerData) new Gson().fromJson(cache, EmojiBannerData.class);
                    if (cacheData != null) {
                        // Cleared before posting; only the banner image preload sets it back to
                        // true.
                        EmojiOperationBannerManager.dataReady = false;
                        MainThreadUtil.post(new BannerDataNotifier(cacheData));
                        return Unit.INSTANCE;
                    }
                } catch (Exception e) {
                    // The failure is only reported. Control then moves on to the gated cache check
                    // below.
                    ExceptionReporter.report("com/brirevel/kb/inputview/convenient/emoji/emojioperation/EmojiOperationBannerManager", "getEmojiBannerData$lambda$9", e);
                    if (DebugFlags.enabled) {
                        e.getMessage();
                    }
                }
            }
        }
        boolean closed = PrefUtils.getBoolean(AppResources.context, "emoji_banner_closed", false);
        // Here the default 0 comes before the key. The counter is read, not incremented.
        int visitCount = PrefUtils.getInt(AppResources.context, 0, "emoji_banner_visit_count");
        // Five or more visits count as reached. For example, a count of 4 gives false and a count
        // of 5 gives true.
        boolean visitLimitReached = visitCount >= 5;
        boolean useCache = this.useCache;
        // Same cache again, but here isValid must pass.
        if ((closed || visitLimitReached || offline) && useCache) {
            String cache = PrefUtils.getString(AppResources.context, "key_emoji_operation_banner_data", "");
            Intrinsics.checkNotNullExpressionValue(cache, "cache");
            if (cache.length() > 0) {
                try {
                    EmojiBannerData cacheData = (EmojiBannerData) new Gson().fromJson(cache, EmojiBannerData.class);
                    if (EmojiOperationBannerManager.isValid(cacheData)) {
                        EmojiOperationBannerManager.dataReady = false;
                        MainThreadUtil.post(new BannerDataNotifier(cacheData));
                        return Unit.INSTANCE;
                    }
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/inputview/convenient/emoji/emojioperation/EmojiOperationBannerManager", "getEmojiBannerData$lambda$9", e);
                    if (DebugFlags.enabled) {
                        e.getMessage();
                    }
                }
            }
        }
        // The value is read even when useCache is false. It is only null-checked and used inside
        // the block below.
        String cache = PrefUtils.getString(AppResources.context, "key_emoji_operation_banner_data", "");
        // With useCache false, both this block and the gated one are skipped, so an online call
        // goes straight to the request.
        if (useCache) {
            Intrinsics.checkNotNullExpressionValue(cache, "cache");
            if (cache.length() > 0) {
                try {
                    EmojiBannerData cacheData = (EmojiBannerData) new Gson().fromJson(cache, EmojiBannerData.class);
                    if (EmojiOperationBannerManager.isValid(cacheData)) {
                        if (!offline && !closed && !visitLimitReached) {
                            EmojiOperationBannerManager.preloadBannerImage(cacheData != null ? cacheData.getBannerImg() : null);
                            // Only on the first visit, and only when no red-point value is stored
                            // yet: an existing non-empty value is left as it is.
                            if (visitCount == 0) {
                                String redPointStatus = PrefUtils.getString(AppResources.context, "red_point_history_emoji", "");
                                Intrinsics.checkNotNullExpressionValue(redPointStatus, "redPointStatus");
                                if (redPointStatus.length() == 0) {
                                    PrefUtils.putString(AppResources.context, "red_point_history_emoji", "show");
                                }
                            }
                        } else {
                            EmojiOperationBannerManager.dataReady = false;
                        }
                        // Posted whether or not the preload was started. The else branch has
                        // cleared dataReady.
                        MainThreadUtil.post(new BannerDataNotifier(cacheData));
                        return Unit.INSTANCE;
                    }
                } catch (Exception e) {
                    // A parse failure falls through to the offline check and, when online, to the
                    // request.
                    ExceptionReporter.report("com/brirevel/kb/inputview/convenient/emoji/emojioperation/EmojiOperationBannerManager", "getEmojiBannerData$lambda$9", e);
                    if (DebugFlags.enabled) {
                        e.getMessage();
                    }
                }
            }
        }
        // Reached only when no cache was posted; with offline true, no request is sent.
        if (offline) {
            MainThreadUtil.post(new BannerDataNotifier(null));
            return Unit.INSTANCE;
        }
        String bannerUrl = Constants.Links.bannerUrl;
        HttpClient client = CronetFlags.ClientFactory.getClient();
        BannerRequest bannerRequest = new BannerRequest(bannerUrl);
        // execute returns the Response directly, so this thread waits for the request to finish.
        Response response = client.execute(client.config, bannerRequest);
        if (response.isSuccess()) {
            try {
                String result = (String) response.body;
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // An empty body or the literal text "null" means no banner. The stored cache is
                // left untouched.
                if (result.length() == 0 || Intrinsics.areEqual(result, "null")) {
                    MainThreadUtil.post(new BannerDataNotifier(null));
                    return Unit.INSTANCE;
                }
                // The hash is taken over the raw body text, not the parsed object, and is compared
                // with the value saved from the last changed body.
                String hash = EmojiOperationBannerManager.computeHash(result);
                String savedHash = PrefUtils.getString(AppResources.context, "emoji_banner_data_md5", "");
                EmojiBannerData bannerData = (EmojiBannerData) new Gson().fromJson(result, EmojiBannerData.class);
                boolean isValid = EmojiOperationBannerManager.isValid(bannerData);
                // For an invalid body, neither the cache nor the hash is written, so the previous
                // cached banner stays stored.
                if (!isValid) {
                    MainThreadUtil.post(new BannerDataNotifier(null));
                    return Unit.INSTANCE;
                }
                // A new banner resets the closed state and the visit count
                boolean changed = !Intrinsics.areEqual(hash, savedHash);
                if (changed) {
                    // closed and visitLimitReached were read before these resets. For example, a
                    // new banner arriving while the old one was closed still takes the else branch
                    // at the preload check on this call.
                    PrefUtils.putString(AppResources.context, "emoji_banner_data_md5", hash);
                    PrefUtils.putBoolean(AppResources.context, "emoji_banner_closed", false);
                    PrefUtils.putInt(AppResources.context, 0, "emoji_banner_visit_count");
                    EmojiOperationBannerManager.dataReady = false;
                    // isValid is always true here, so only offline decides.
                    if (!offline && isValid) {
                        PrefUtils.putString(AppResources.context, "red_point_history_emoji", "show");
                    }
                }
                // Written on every valid response, changed or not. Later cache checks read this
                // copy.
                PrefUtils.putString(AppResources.context, "key_emoji_operation_banner_data", result);
                if (!offline && !closed && !visitLimitReached && isValid) {
                    EmojiOperationBannerManager.preloadBannerImage(bannerData != null ? bannerData.getBannerImg() : null);
                    // The !changed test covers the case where the changed branch has not already
                    // written the marker, so the marker is set only for a first visit with no
                    // stored value.
                    if (!changed && visitCount == 0 && !offline) {
                        String redPointStatus = PrefUtils.getString(AppResources.context, "red_point_history_emoji", "");
                        Intrinsics.checkNotNullExpressionValue(redPointStatus, "redPointStatus");
                        if (redPointStatus.length() == 0) {
                            PrefUtils.putString(AppResources.context, "red_point_history_emoji", "show");
                        }
                    }
                } else {
                    // Offline, closed or over the visit limit: the banner is still posted, but
                    // with dataReady cleared.
                    EmojiOperationBannerManager.dataReady = false;
                }
                MainThreadUtil.post(new BannerDataNotifier(bannerData));
            } catch (Exception e) {
                // Preferences written before the exception keep their new values, yet null is
                // posted.
                ExceptionReporter.report("com/brirevel/kb/inputview/convenient/emoji/emojioperation/EmojiOperationBannerManager", "getEmojiBannerData$lambda$9", e);
                MainThreadUtil.post(new BannerDataNotifier(null));
            }
        } else {
            // On a failed request, null is posted and every stored value stays as it was. The
            // error is only read when debug flags are on.
            MainThreadUtil.post(new BannerDataNotifier(null));
            if (DebugFlags.enabled) {
                NetworkError networkError = response.error;
                if (networkError != null) {
                    networkError.getMessage();
                }
            }
        }
        // The result is always Unit. The banner itself reaches callers only through the posted
        // notifier.
        return Unit.INSTANCE;
    }
}
