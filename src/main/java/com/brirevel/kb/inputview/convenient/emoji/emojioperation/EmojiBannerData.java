/*
 * A read-only holder whose two fields have no setters; Gson fills them by field name when
 * EmojiOperationBannerManager parses the stored banner JSON.
 */
package com.brirevel.kb.inputview.convenient.emoji.emojioperation;

/** The emoji page's operation banner, as the server sends it: its image and where a tap leads. */
public final class EmojiBannerData {
    private String bannerImg;
    private String jumpUrl;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public String toString() {
        return "EmojiBannerData(bannerImg=" + bannerImg + ", jumpUrl=" + jumpUrl + ")";
    }
}
