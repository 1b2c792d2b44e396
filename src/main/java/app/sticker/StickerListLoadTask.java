/*
 * Loads the sticker list for a StickerListDataRequestHelper as a Callable. In mode 1 it first
 * tries the cached JSON kept in preferences. If the stored timestamp is within cacheDuration and
 * the cache parses, the result is posted to the main thread through StickerListResultNotifier and
 * no request is made. Every other case, including other modes, a stale or empty cache and a parse
 * error, enqueues a network Request carrying the mode, which is answered through
 * StickerListRequestCallback.
 */
package app.sticker;

import android.text.TextUtils;

import com.gclub.global.android.network.error.ParseError;
import com.brirevel.kb.sticker.StickerListDataRequestHelper;
import com.brirevel.kb.sticker.StickerListRequestCallback;
import com.brirevel.kb.util.MainThreadUtil;

import l2.AppResources;
import kotlin.jvm.internal.Intrinsics;
import config.AppConfig;
import app.errorlog.ExceptionReporter;
import app.keyboard.ui.SymbolPanelActions;
import network.CronetFlags;
import kotlin.Unit;
import app.skin.util.PrefUtils;

import java.util.concurrent.Callable;

public final class StickerListLoadTask implements Callable {
    public final StickerListDataRequestHelper owner;
    public final int mode;

    public StickerListLoadTask(StickerListDataRequestHelper helper, int mode) {
        this.owner = helper;
        this.mode = mode;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StickerListDataRequestHelper helper = owner;
        int mode = this.mode;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        // isLoading is cleared in this method only on the cache path; on the network path it is
        // still set when call returns.
        helper.isLoading = true;
        boolean isAllowedRequest = false;
        if (mode == 1) {
            // The timestamp defaults to -1 when it was never saved, which makes the age about the
            // whole current epoch time and skips the cache. Example: a cache saved 5 minutes ago,
            // with a 10-minute cacheDuration, is used.
            if (System.currentTimeMillis() - PrefUtils.getLong(-1L, AppResources.context, "key_cache_sticker_list_timestamp") <= StickerListDataRequestHelper.cacheDuration) {
                isAllowedRequest = true;
            }
            if (isAllowedRequest) {
                if (helper.cacheData == null) {
                    helper.cacheData = PrefUtils.getString(AppResources.context, "key_cache_data", null);
                }
                if (!TextUtils.isEmpty(helper.cacheData)) {
                    StickerListDataRequestHelper.Result result = null;
                    String stringJSON;
                    // Locking on the helper makes the read of cacheData, and the timestamp reset
                    // for an empty cache, one step with respect to other code that locks the
                    // helper.
                    synchronized (helper) {
                        // Failures while reading the cache are reported and passed on.
                        try {
                            String string = helper.cacheData;
                            if (string == null) {
                                String cached = PrefUtils.getString(AppResources.context, "key_cache_data", null);
                                if (cached != null) {
                                    helper.cacheData = cached;
                                }
                                String current = helper.cacheData;
                                if (current == null || current.length() == 0) {
                                    // An empty cache resets the timestamp to -1, so later calls
                                    // skip the cache until it is saved again.
                                    PrefUtils.putLong(-1L, AppResources.context, "key_cache_sticker_list_timestamp");
                                }
                            }
                            stringJSON = helper.cacheData;
                        } catch (Throwable throwable) {
                            ExceptionReporter.report("com/brirevel/kb/sticker/StickerListDataRequestHelper", "loadCacheData", throwable);
                            throw throwable;
                        }
                    }
                    try {
                        // A ParseError is reported and leaves result null, which falls through to
                        // the network request.
                        result = StickerListDataRequestHelper.parseResult(stringJSON);
                    } catch (ParseError e) {
                        ExceptionReporter.report("com/brirevel/kb/sticker/StickerListDataRequestHelper", "requestPageData$lambda$1", e);
                        e.printStackTrace();
                    }
                    if (result != null) {
                        helper.isLoading = false;
                        MainThreadUtil.post(new StickerListResultNotifier(helper, result));
                        return Unit.INSTANCE;
                    }
                }
            }
        }
        // Request is an inner class of the helper, so it is created through the helper instance.
        StickerListDataRequestHelper.Request request = helper.new Request(new StickerListRequestCallback(helper));
        request.mode = mode;
        com.gclub.global.android.network.HttpClient client = CronetFlags.ClientFactory.getClient();
        AppConfig config = AppConfig.INSTANCE;
        SymbolPanelActions actions = (SymbolPanelActions) config.panelActions;
        actions.getClass();
        client.enqueue(request);
        return Unit.INSTANCE;
    }
}
