/*
 * Runs as a Callable and hands the UI work back through MainThreadUtil.post. The manager's cache
 * is replaced only after a non-null parse result, so a config that fails to parse leaves the
 * previous cache in place.
 */
package com.brirevel.kb.predict;

import app.emoji2.DispatchTask;
import app.skin.util.PrefUtils;

import com.brirevel.kb.util.MainThreadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import l2.AppResources;
import sticker.StickerItem;

/**
 * Background job of the sticker prediction; type 2 loads the keyword config (from the server, or
 * the copy stored by the last fetch) into the manager's cache, then preloads the stickers' images
 * on the main thread.
 */
public final class KeywordConfigLoadTask implements Callable<Object> {
    public final Object target;
    public final int type;

    public KeywordConfigLoadTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public Object call() {
        // target must be a StickerPredictManager; anything else fails here with a
        // ClassCastException.
        StickerPredictManager manager = (StickerPredictManager) target;
        String json = StickerPredictManager.requestKeywordConfig();
        if (json.isEmpty()) {
            json = PrefUtils.getString(AppResources.appContext, "key_sticker_predict_keyword_config", "");
        }
        HashMap<String, List<StickerItem>> keywords;
        // Parse errors are caught and treated like a null result, so a malformed server answer or
        // stored copy does not throw out of call().
        try {
            keywords = new Gson().fromJson(json, new TypeToken<HashMap<String, List<StickerItem>>>() {}.getType());
        } catch (JsonParseException e) {
            keywords = null;
        }
        if (keywords == null) {
            return null;
        }
        // Flattens every keyword's list into one list for image preloading. A sticker listed under
        // two keywords appears twice.
        List<StickerItem> stickerList = new ArrayList<>();
        for (List<StickerItem> items : keywords.values()) {
            stickerList.addAll(items);
        }
        // Clearing and then adding swaps the whole map, so keywords missing from the new config
        // disappear from the cache.
        manager.cache.clear();
        manager.cache.putAll(keywords);
        // The preload is posted only after the cache is filled. DispatchTask type 2 receives the
        // manager and the flattened list.
        MainThreadUtil.post(new DispatchTask(2, manager, stickerList));
        return null;
    }
}
