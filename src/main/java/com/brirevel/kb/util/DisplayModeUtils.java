/*
 * Tracks desk mode and streamed-display state as static flags read through getters. Unless
 * CommonFlavorConfig.ENABLE_SMART_CONNECT is set, every getter returns false and every updater
 * returns without changes. updateUiMode and updateDeskMode refresh the desk flag from a
 * Configuration. updateStreamState refreshes the stream flags by scanning the system's displays.
 * Getters report only the last update, so values stay stale until an updater runs.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.view.Display;

import com.config.CommonFlavorConfig;

import app.tasks.AppContext;

import common.StringUtils3;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class DisplayModeUtils {
    /**
     * The two stream flags are volatile, so a write on one thread is visible to readers on other
     * threads; isDeskMode is a plain field.
     */
    public static volatile boolean isStreamMode;
    public static volatile boolean isStreamDisplay;

    public static boolean isDeskMode;
    @JvmStatic
    public static final boolean isStreamMode() {
        if (!CommonFlavorConfig.ENABLE_SMART_CONNECT) {
            return false;
        }
        return isStreamMode;
    }
    @JvmStatic
    public static final boolean isStreamDisplay() {
        if (!CommonFlavorConfig.ENABLE_SMART_CONNECT) {
            return false;
        }
        return isStreamDisplay;
    }
    @JvmStatic
    public static final boolean isDeskMode() {
        if (!CommonFlavorConfig.ENABLE_SMART_CONNECT) {
            return false;
        }
        return isDeskMode;
    }

    /** Apps run in windows smaller than the screen: desk mode or a streamed display. */
    @JvmStatic
    public static final boolean isInMultiWindow() {
        return isDeskMode() || isStreamDisplay();
    }

    @JvmStatic
    public static final void updateUiMode(@Nullable Context context) {
        // A null context or null resources yields a null configuration, which leaves isDeskMode
        // unchanged.
        Configuration configuration = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                configuration = resources.getConfiguration();
            }
        }
        updateDeskMode(configuration);
    }
    @JvmStatic
    public static final void updateDeskMode(@Nullable Configuration configuration) {
        if (!CommonFlavorConfig.ENABLE_SMART_CONNECT) {
            return;
        }
        if (configuration == null) {
            return;
        }
        // The low four bits hold the UI mode type. For example, uiMode 0x22 masks to 2 and sets
        // desk mode, while any other type clears the flag.
        int uiMode = configuration.uiMode;
        // UI_MODE_TYPE_DESK
        isDeskMode = (uiMode & 15) == 2;
    }

    @JvmStatic
    public static final void updateStreamState() {
        if (!CommonFlavorConfig.ENABLE_SMART_CONNECT) {
            return;
        }

        DisplayManager displayManager = null;
        Object systemService = AppContext.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        if (systemService instanceof DisplayManager) {
            displayManager = (DisplayManager) systemService;
        }

        boolean result = false;
        if (displayManager != null) {
            final Display[] displays = displayManager.getDisplays();
            // Names are checked only when more than one display exists. The first display whose
            // name contains "AppStream" or "DesktopMode" sets both flags and ends the scan.
            if (displays.length > 1) {
                for (Display d: displays) {
                    String displayName = d.getName();
                    if (!TextUtils.isEmpty(displayName) && StringUtils3.contains(displayName, "AppStream")) {
                        isStreamDisplay = true;
                        isStreamMode = true;
                        return;
                    }
                    if (StringUtils3.contains(displayName, "DesktopMode")) {
                        isStreamDisplay = true;
                        isStreamMode = true;
                        return;
                    }
                }
            }
        }
        // This line is reached only when nothing matched, and only isStreamDisplay is cleared;
        // isStreamMode keeps whatever value it had before.
        isStreamDisplay = result;
    }
}
