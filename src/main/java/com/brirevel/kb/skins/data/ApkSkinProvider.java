/*
 * Finds skin apps among the installed apps by package prefix and builds an ApkSkinEntry for each,
 * with its label and an unlock flag. ApkLoader asks the gallery data, when present, to publish
 * under apkKey, so an open theme panel updates.
 */
package com.brirevel.kb.skins.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.tasks.AppContext;
import gg.GalleryManager;
import sn.ApkSkinEntry;

/** Skins shipped as separate apps (APKs). */
public final class ApkSkinProvider {
    /** Package names of skin apps start with this. */
    public static final String extPackagePrefix = "com.brirevel.kb.skin.";

    /** The key of the installed skin apps in the gallery data. */
    public static final String apkKey = "com.brirevel.kb.skins.data.ApkSkinProvider";
    public static final ApkLoader apkLoader = new ApkLoader();

    private ApkSkinProvider() {
    }

    /** Reads the installed skin apps again and hands them to the theme panel while it is open. */
    public static final class ApkLoader {
        public void refresh() {
            // peek reads the current gallery data. When nothing or another type is stored, the
            // refresh does nothing.
            Object data = GalleryManager.getInstance().peek(GalleryManager.KEY_GALLERY_DATA);
            if (data instanceof SkinGalleryData) {
                ((SkinGalleryData) data).publish(apkKey);
            }
        }
    }

    /**
     * The installed skin apps. One whose meta-data "min_keyboard_version" is above this
     * keyboard's version code is locked until the keyboard is updated.
     */
    public static List<ApkSkinEntry> getSkins() {
        PackageManager manager = AppContext.getContext().getPackageManager();
        List<ApkSkinEntry> skins = new ArrayList<>();
        // GET_META_DATA makes info.metaData available for the version check below.
        for (ApplicationInfo info : manager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (info.packageName.startsWith(extPackagePrefix)) {
                // Missing meta-data or a missing key gives 0, which unlocks for any non-negative
                // version code. Example: a minimum of 120 with versionCode 118 passes false;
                // versionCode 120 passes true.
                int minVersion = info.metaData != null ? info.metaData.getInt("min_keyboard_version", 0) : 0;
                skins.add(new ApkSkinEntry(info.packageName, String.valueOf(manager.getApplicationLabel(info)), null,
                        AppContext.versionCode >= minVersion));
            }
        }
        return skins;
    }
}
