/*
 * call blocks on the network request in the calling thread and always returns null. Unlike the
 * coupon loaders, it notifies no manager afterwards.
 */
package cps;

import java.util.concurrent.Callable;

import app.tasks.AppPrefs;
import app.tasks.Constants;
import network.NetworkUtils;

/**
 * Loads the CPS budget offers from the app's server (/cps/budget) into the cloud config under "cps_budget_data". Without force, a
 * stored config is kept; a failed request leaves it as it is.
 */
public final class CpsBudgetLoader implements Callable<Object> {
    public final boolean force;

    public CpsBudgetLoader(boolean force) {
        this.force = force;
    }

    @Override
    public Object call() {
        // An empty stored config counts as missing, so the first call loads even without force.
        if (force || AppPrefs.getConfig("cps_budget_data").isEmpty()) {
            String body = NetworkUtils.get(Constants.Links.getDefaultDomain() + "/cps/budget", null);
            if (body != null) {
                AppPrefs.putConfig("cps_budget_data", body);
            }
        }
        return null;
    }
}
