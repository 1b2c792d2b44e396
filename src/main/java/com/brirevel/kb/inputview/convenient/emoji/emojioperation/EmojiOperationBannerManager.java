package com.brirevel.kb.inputview.convenient.emoji.emojioperation;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.skin.util.PrefUtils;
import l2.AppResources;

/** The emoji page's operation banner, as the banner loader stored it. */
public final class EmojiOperationBannerManager {
    /** Set once the banner image preload was issued; cleared whenever new data comes. */
    public static boolean dataReady;

    private EmojiOperationBannerManager() {
    }

    /** The stored banner ("key_emoji_operation_banner_data"), null when none or unreadable. */
    public static EmojiBannerData getBannerData() {
        String cache = PrefUtils.getString(AppResources.context, "key_emoji_operation_banner_data", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            return new Gson().fromJson(cache, EmojiBannerData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
