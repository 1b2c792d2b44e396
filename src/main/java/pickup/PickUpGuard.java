/*
 * Two independent checks. isEligible reads a build flag and the current operation info; isPickedUp
 * reads a preference flag kept per package.
 */
package pickup;

import android.content.Context;

import com.brirevel.kb.util.OperationUtils;
import com.config.AppFlavorConfig;

import app.skin.util.PrefUtils;

/**
 * Whether the toolbar's operation icon may be picked up for an app: operations must be on with a
 * current campaign, and the app must not have picked it up already.
 */
public final class PickUpGuard {

    public static boolean isEligible(Context context) {
        return AppFlavorConfig.IS_OPERATION_OPEN && OperationUtils.getCurrentOperationInfo() != null;
    }

    public static boolean isPickedUp(String packageName) {
        // The key joins a fixed prefix with the package name, so each app has its own flag. A flag
        // that was never set reads as false.
        return PrefUtils.getBoolean(app.tasks.AppContext.getInstance(), "operation_picked_up_" + packageName, false);
    }
}
