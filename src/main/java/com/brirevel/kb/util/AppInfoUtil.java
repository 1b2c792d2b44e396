/*
 * Collects the app's version and channel once and serves them to statistics code. init takes the
 * class lock and fills the static fields from the package manager. getVersionName and getAppInfo
 * call init first, so the first call does the work and later calls return at once. getChannel and
 * getCurrentLanguage read live values and never touch the cached state.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import app.tasks.AppContext;

/**
 * Facts about the installed app for statistics: version, channel and a one-line summary. init()
 * reads the package once; the getters call it when nobody has.
 */
public final class AppInfoUtil {
    /**
     * Set only after every field is filled, so a caller that sees it true finds all fields
     * complete.
     */
    private static volatile boolean initialized;
    private static String versionName = "";
    private static int versionCode;
    private static String info = "";

    private AppInfoUtil() {
    }

    public static synchronized void init() {
        // Later calls return here without reading the package again.
        if (initialized) {
            return;
        }
        Context context = AppContext.getInstance();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        // e.g. "com.brirevel.kb|1.2.3|123|default|14"
        info = context.getPackageName() + "|" + versionName + "|" + versionCode + "|"
                + AppContext.channel + "|" + Build.VERSION.RELEASE;
        // Set even when the package lookup failed, so the lookup is never retried. In that case
        // versionName stays "" and versionCode stays 0, both inside info.
        initialized = true;
    }

    public static String getVersionName() {
        init();
        return versionName;
    }

    /** Package, version name and code, channel and Android release, joined by "|". */
    public static String getAppInfo() {
        init();
        return info;
    }

    public static String getChannel() {
        return AppContext.channel;
    }

    /** Language of the system locale, e.g. "en". */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
