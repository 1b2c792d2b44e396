/*
 * A Callable that fetches the dialog with a blocking GET and stores the response body string as
 * config. It must run off the main thread because NetworkUtils.get blocks, and it always returns
 * null.
 */
package marketing;

import java.util.concurrent.Callable;

import app.tasks.AppPrefs;
import app.tasks.Constants;
import network.NetworkUtils;

/**
 * Loads the marketing dialog from the app's server (/marketing/dialog) into the cloud config under "marketing_dialog_data". Without force, a
 * stored config is kept; a failed request leaves it as it is.
 */
public final class MarketingDialogLoader implements Callable<Object> {
    public final boolean force;

    public MarketingDialogLoader(boolean force) {
        this.force = force;
    }

    @Override
    public Object call() {
        // An empty stored value counts as absent, so the first run fetches even without force.
        if (force || AppPrefs.getConfig("marketing_dialog_data").isEmpty()) {
            String body = NetworkUtils.get(Constants.Links.getDefaultDomain() + "/marketing/dialog", null);
            // Null means no 2xx answer or a network error; storing nothing keeps the previous
            // value.
            if (body != null) {
                AppPrefs.putConfig("marketing_dialog_data", body);
            }
        }
        return null;
    }
}
