/*
 * Holds sticker prediction state and its network helpers. It warms the image cache for stickers,
 * fetches the keyword config and keeps it in preferences, and posts a config-load task when the
 * local switch is on. One shared instance, reached directly or through Holder, owns the sticker
 * map that the posted task receives.
 */
package com.brirevel.kb.predict;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import l2.AppResources;

import app.tasks.Constants;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.PreloadTarget;

import app.async.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import network.NetworkUtils;

import org.jetbrains.annotations.NotNull;

import app.skin.util.PrefUtils;

import sticker.StickerItem;

public final class StickerPredictManager {

    @NotNull
    public static final StickerPredictManager instance = new StickerPredictManager();

    @NotNull
    public final HashMap<String, List<StickerItem>> cache = new HashMap<>();
    /** The same map, under the name the prediction task reads. */
    public final HashMap<String, List<StickerItem>> stickerMap = cache;

    @MainThread
    public static void preloadImages(List list) {
        // Without a network connection nothing is preloaded, so the images load later on demand.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            StickerItem item = (StickerItem) it.next();
            // Only items of type 1 have their url preloaded, and all other types are skipped.
            if (item.type == 1) {
                Context context = AppResources.appContext;
                DrawableTypeRequest<String> request = Glide.with(context).load(item.url);
                // Skipping the memory cache means the preload fills only Glide's disk cache, so
                // warming many stickers does not push other images out of memory.
                request.skipMemoryCache(true);
                // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is fetched at its full
                // source size.
                request.into(PreloadTarget.<GlideDrawable>obtain(Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
        }
    }

    @WorkerThread
    @NotNull
    public static String requestKeywordConfig() {
        String result = NetworkUtils.get(Constants.Links.stickerPredictKeywordUrl, null);
        // An empty or failed response returns "" and leaves the previously stored config
        // untouched. Only a non-empty body overwrites the preference.
        if (!TextUtils.isEmpty(result)) {
            PrefUtils.putString(AppResources.appContext, "key_sticker_predict_keyword_config", result);
            return result;
        }
        return "";
    }

    public final void loadLocalSwitch() {
        // The switch defaults to off, so no task is posted until the preference has been set to
        // true.
        if (!PrefUtils.getBoolean(AppResources.appContext, "key_sticker_predict_local_switch", false)) {
            return;
        }
        EventBus.post(new KeywordConfigLoadTask(this, 2));
    }

    public static final class Holder {
        @NotNull
        public static StickerPredictManager getInstance() {
            return StickerPredictManager.instance;
        }
    }
}
