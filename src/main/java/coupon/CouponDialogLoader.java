/*
 * call runs on the calling thread, blocks on the network request and always returns null.
 */
package coupon;

import java.util.concurrent.Callable;

import app.tasks.AppPrefs;
import app.tasks.Constants;
import network.NetworkUtils;

import com.brirevel.kb.minovik.coupon.BusinessCouponManager;

/**
 * Loads the coupon dialog from the app's server (/coupon/dialog) into the cloud config under "business_coupon_dialog_data", then has the
 * manager read its switch again. Without force, a stored config is kept.
 */
public final class CouponDialogLoader implements Callable<Object> {
    public final boolean force;
    public final BusinessCouponManager manager;

    public CouponDialogLoader(boolean force, BusinessCouponManager manager) {
        this.force = force;
        this.manager = manager;
    }

    @Override
    public Object call() {
        // An empty stored config counts as missing, so the first call loads even without force.
        if (force || AppPrefs.getConfig("business_coupon_dialog_data").isEmpty()) {
            String body = NetworkUtils.get(Constants.Links.getDefaultDomain() + "/coupon/dialog", null);
            // A null body, meaning a failed request, leaves the stored config as it was.
            if (body != null) {
                AppPrefs.putConfig("business_coupon_dialog_data", body);
            }
        }
        // This runs whether or not anything was loaded, so the manager rereads even an old or
        // unchanged config.
        manager.refresh();
        return null;
    }
}
