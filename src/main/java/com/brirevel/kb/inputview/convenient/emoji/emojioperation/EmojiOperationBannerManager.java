/*
 * Static access to the emoji banner. getBannerData prefers the in-memory loadedData and otherwise
 * parses the JSON stored in preferences, and isValid screens the result. computeHash and
 * preloadBannerImage are helpers for the banner loader.
 */
package com.brirevel.kb.inputview.convenient.emoji.emojioperation;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.skin.util.PrefUtils;
import l2.AppResources;

/** The emoji page's operation banner, as the banner loader stored it or last handed it on. */
public final class EmojiOperationBannerManager {
    /** Set once the banner image preload was issued; cleared whenever new data comes. */
    public static boolean dataReady;
    /** The banner the loader last handed to the main thread; null until it has handed one. */
    public static EmojiBannerData loadedData;

    private EmojiOperationBannerManager() {
    }

    /**
     * The banner the loader last handed on, else the stored one ("key_emoji_operation_banner_data"),
     * null when none or unreadable.
     */
    public static EmojiBannerData getBannerData() {
        if (loadedData != null) {
            return loadedData;
        }
        // The stored copy is parsed on each call and is not kept in loadedData.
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

    /** A banner can be shown when it has an image. */
    public static boolean isValid(EmojiBannerData data) {
        // A banner without an image is never shown, whatever its jump URL.
        return data != null && !TextUtils.isEmpty(data.getBannerImg());
    }

    /** The MD5 of the raw banner text, in lower-case hex, to tell a new banner from the stored one. */
    public static String computeHash(String text) {
        return helpers.HashUtil.md5(text);
    }

    /** Fetches the banner image into the image cache ahead of the page; dataReady tells the request went out. */
    public static void preloadBannerImage(String bannerImg) {
        // Posted to run on the main thread rather than run here.
        com.brirevel.kb.util.MainThreadUtil.post(new app.emoji2.BannerTask(bannerImg, 0));
    }
}
