/*
 * Gson-mapped record of a sticker pack. SerializedName maps snake_case JSON keys such as
 * preview_img to fields, and "package" to packageX because package is a Java keyword. createSource
 * normalises a missing source for statistics.
 */
package com.brirevel.kb.skins.content.itemdata;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker pack of the sticker store as the list server sends it; the detail screen reads the
 * same JSON keys (app.sticker.StickerInfo).
 */
public class StickerItem {
    @SerializedName("package")
    public String packageX;
    public String title;
    @SerializedName("title_lang")
    public List<StickerTitleLangItem> titleLang;
    @SerializedName("preview_img")
    public String previewImg;
    public String apk;
    @SerializedName("container_zip")
    public String containerZip;
    @SerializedName("download_type")
    public int downloadType;
    @SerializedName("md5_apk")
    public String md5Apk;
    @SerializedName("md5_container_zip")
    public String md5ContainerZip;
    /** Where the item was listed, e.g. "sticker list". */
    public String source;

    /** The source as statistics report it: "other" when none is known. */
    public static String createSource(String source) {
        // TextUtils.isEmpty is true for null and for "", so both become "other". Any other string,
        // even one of spaces, is kept.
        return TextUtils.isEmpty(source) ? "other" : source;
    }
}
