/*
 * Handles a broadcast asking to apply a skin packaged as a separate app. It checks the named
 * package step by step and, when every check passes, switches ThemeManager to that package.
 */
package com.brirevel.kb.skins.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirevel.kb.skins.data.ApkSkinProvider;

import theme.ThemeManager;

/**
 * Applies a skin app's skin: the intent's "bundle" extra names the skin app's package under
 * "theme_extpackage". A package that is not a skin app, or not installed, is ignored.
 */
public final class ExtSkinBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        String packageName = bundle.getString("theme_extpackage");
        // Null or empty names, and names outside the skin-app prefix, stop here before any package
        // lookup.
        if (TextUtils.isEmpty(packageName) || !packageName.startsWith(ApkSkinProvider.extPackagePrefix)) {
            return;
        }
        try {
            // Flags 0 ask for nothing extra; the call only proves that the package is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        // The config is loaded before the id is set, and refresh comes last, so the new id is
        // applied to a loaded config. The application context outlives this onReceive call.
        themeManager.loadConfig(context.getApplicationContext());
        themeManager.setThemeId(packageName);
        themeManager.refresh();
    }
}
