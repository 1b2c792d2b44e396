/*
 * Checks connectivity, then under NetworkState's write lock fetches the config and checks the
 * response's head and data. It stores each value that changed and is not overridden, and fires
 * that key's listeners right after each store. The update listeners fire once at the end.
 */
package rg;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.skin.util.PrefUtils;
import app.tasks.AppPrefs;
import app.tasks.Constants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import network.NetworkUtils;

/**
 * Loads the cloud config from the app's server ({"head":{"code":200},"data":{key: value, ...}})
 * into AppPrefs. A key whose local switch (LOCAL_CONFIGS_SP_<key>, set in the debug switch tools)
 * is on keeps its local value. The received keys are listed in SAVES_KET_SP.
 */
public final class SettingsLoader implements Runnable {
    public final Context context;

    public SettingsLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Checked before taking the lock, so an offline run neither waits for other loaders nor
        // blocks them.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        NetworkState.lock.writeLock().lock();
        try {
            // The whole fetch happens inside the lock, so a second loader waits until this one has
            // stored everything.
            String body = NetworkUtils.fetch(Constants.Links.getDefaultDomain() + "/config", null);
            if (body == null) {
                return;
            }
            JSONObject response = new JSONObject(body);
            JSONObject head = response.optJSONObject("head");
            JSONObject configs = response.optJSONObject("data");
            // Any other code, a missing head or a missing data object leaves AppPrefs untouched,
            // and the finally block still releases the lock.
            if (head == null || head.optInt("code") != 200 || configs == null) {
                return;
            }
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = configs.keys(); it.hasNext(); ) {
                String key = it.next();
                keys.add(key);
                // optString turns non-string values into text; for example, 5 becomes "5".
                String value = configs.optString(key);
                // Skipping an unchanged value keeps its key listeners from firing when nothing
                // changed.
                if (PrefUtils.getBoolean(context, "LOCAL_CONFIGS_SP_" + key, false) || value.equals(AppPrefs.getConfig(key))) {
                    continue;
                }
                AppPrefs.putConfig(key, value);
                List<Function0<Unit>> listeners = AppPrefs.keyListeners.get(key);
                if (listeners != null) {
                    for (Function0<Unit> listener : listeners) {
                        listener.invoke();
                    }
                }
            }
            // The list holds every key received, including keys skipped as overridden or
            // unchanged, joined with commas, for example "a,b,c".
            AppPrefs.putConfig("SAVES_KET_SP", String.join(",", keys));
            for (Function0<Unit> listener : AppPrefs.updateListeners) {
                listener.invoke();
            }
        } catch (JSONException e) {
            // A body that is not the expected JSON leaves the stored config as it is.
        } finally {
            NetworkState.lock.writeLock().unlock();
        }
    }
}
