/*
 * Exposes one static QUIC switch that is taken from preferences when the class loads.
 */
package app.cronet;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Whether the app's requests go over QUIC; read once from the stored debug switch. */
public final class CronetFlags {
    /**
     * Evaluated once at class load, so a later change to the preference is seen only if code
     * assigns this field.
     */
    public static boolean enabled = PrefUtils.getBoolean(AppContext.getInstance(), "key_network_use_quic", false);

    private CronetFlags() {
    }
}
