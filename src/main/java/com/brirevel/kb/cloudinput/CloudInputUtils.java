/*
 * Lazily caches the cloud-input switch in a volatile field. The first read comes from preferences,
 * and every later read returns the cache.
 */
package com.brirevel.kb.cloudinput;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * State of cloud input (suggestions from the server) as the keyboard reads it: the user's switch,
 * cached here once read, and whether the user shares data at all.
 */
public final class CloudInputUtils {

    /** The user's data-sharing choice, kept in step by the settings screen. */
    public static volatile boolean shareStatusEnabled;

    /** The cached switch; null until first read. */
    private static volatile Boolean switchOn;

    public static boolean isCloudInputSwitchOn() {
        // Once the cache is set it is never read from preferences again; only onCloudInputSwitchOn
        // changes it after that.
        if (switchOn == null) {
            switchOn = PrefUtils.getBoolean(AppContext.getInstance(), "key_local_cloud_input_switch", false);
        }
        return switchOn;
    }

    /** Called once the switch has been stored as on; the cached state follows it. */
    public static void onCloudInputSwitchOn() {
        switchOn = true;
    }
}
