package com.brirevel.kb.predict;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import config.AppConfig;

import l2.AppResources;

import com.gclub.global.android.network.l_2;

import core.ServerUrls;

import app.async.EventBus;

import http.HttpClients;

import imageloader.ImageLoader;

import imagerequest.ImageRequest;

import imagetarget.ImagePreloadTarget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.keyboard.ui.SymbolPanelActions;

import netconfig.CronetFlags;

import network.NetworkUtils;

import org.jetbrains.annotations.NotNull;

import app.skin.util.PrefUtils;

import runtime.Intrinsics;

import sticker.StickerItem;

import store.ConfigStore;

public final class StickerPredictManager {

    @NotNull
    public static final StickerPredictManager instance = new StickerPredictManager();

    @NotNull
    public final HashMap cache = new HashMap<>();

    @MainThread
    public static void preloadImages(List list) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            StickerItem item = (StickerItem) it.next();
            // Only items of type 1 are preloaded. Other types are skipped.
            if (item.type == 1) {
                Context context = AppResources.appContext;
                ImageRequest<String> request = ImageLoader.shared.with(context).load(item.url);
                request.skipMemoryCache(true);
                request.into(new ImagePreloadTarget<>(Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
        }
    }

    @WorkerThread
    @NotNull
    public static String requestKeywordConfig() {
        String url = ServerUrls.Links.stickerPredictKeywordUrl;
        com.gclub.global.android.network.b_2 client = HttpClients.client;
        com.gclub.global.android.network.c_2 request = new com.gclub.global.android.network.c_2(url, null) {
            @Override
            @NotNull
            public final Object d(@NotNull String data) {
                Intrinsics.checkNotNullParameter(data, "data");
                return data;
            }
        };
        com.gclub.global.android.network.b_2 httpClient = HttpClients.client;
        ((SymbolPanelActions) AppConfig.instance.actions).getClass();
        boolean cronetEnabled = CronetFlags.enabled;
        l_2 response = httpClient.a(CronetFlags.RequestAdapter.adapt(request), request);
        if (response.c()) {
            Object result = response.a;
            if (!TextUtils.isEmpty((CharSequence) result)) {
                ConfigStore.putString("key_sticker_predict_keyword_config", (String) result);
                Intrinsics.checkNotNullExpressionValue(result, "response.result");
                return (String) result;
            }
        }
        return "";
    }

    public final void loadLocalSwitch() {
        // Off by default: nothing is posted unless the local switch pref was stored as true.
        if (!PrefUtils.getBoolean(AppResources.appContext, "key_sticker_predict_local_switch", false)) {
            return;
        }
        EventBus.post(new pj.c_2(this, 2));
    }

    public static final class Holder {
        /**
         * Always returns the single eagerly created instance.
         */
        @NotNull
        public static StickerPredictManager getInstance() {
            return StickerPredictManager.instance;
        }
    }
}
