/*
 * Runs as a Callable. It makes one blocking GET and stores the response body unchanged, and it
 * always returns null.
 */
package predictedsug;

import java.util.concurrent.Callable;

import app.tasks.AppPrefs;
import app.tasks.Constants;
import network.NetworkUtils;

/**
 * Loads the predicted suggestions from the app's server (/predicted/sug) into the cloud config under "predicted_sug_data". Without force, a
 * stored config is kept; a failed request leaves it as it is.
 */
public final class PredictedSugLoader implements Callable<Object> {
    public final boolean force;

    public PredictedSugLoader(boolean force) {
        this.force = force;
    }

    @Override
    public Object call() {
        // An empty stored config counts as missing, so a call finds nothing stored fetches even
        // without force.
        if (force || AppPrefs.getConfig("predicted_sug_data").isEmpty()) {
            String body = NetworkUtils.get(Constants.Links.getDefaultDomain() + "/predicted/sug", null);
            // A null body means the request failed; the stored config is then left untouched.
            if (body != null) {
                AppPrefs.putConfig("predicted_sug_data", body);
            }
        }
        return null;
    }
}
