/*
 * The flag is read once, when the class loads. Later changes to the stored switch take effect only
 * if the public field is assigned again.
 */
package qg;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Whether the app's requests go through Cronet rather than OkHttp; read once from the stored debug switch. */
public final class CronetFlags {
    public static boolean useCronet = PrefUtils.getBoolean(AppContext.getInstance(), "key_network_use_cronet", false);

    private CronetFlags() {
    }
}
