/*
 * Holds one sticker item read from a JSON object: download URLs with their MD5 values, package
 * name, title, preview image, source and download type.
 */
package app.sticker;

import org.json.JSONObject;

public final class StickerInfo {
    public String apkUrl;
    public String containerZipUrl;
    public String md5Apk;
    public String md5ContainerZip;
    public String packageName;
    public String previewImg;
    public String title;
    public String source;
    public int downloadType;

    /**
     * Missing keys give optString's and optInt's defaults instead of throwing. "gp_param", "type",
     * "product_id" and "product_price" are read but not stored.
     */
    public static StickerInfo parse(JSONObject json) {
        StickerInfo info = new StickerInfo();
        info.apkUrl = json.optString("apk");
        info.containerZipUrl = json.optString("container_zip");
        info.packageName = json.optString("package");
        info.title = json.optString("title");
        json.optString("gp_param");
        info.previewImg = json.optString("preview_img");
        info.downloadType = json.optInt("download_type");
        info.md5ContainerZip = json.optString("md5_container_zip");
        info.md5Apk = json.optString("md5_apk");
        info.source = json.optString("source");
        json.optString("type");
        json.optString("product_id");
        json.optString("product_price");
        return info;
    }
}
