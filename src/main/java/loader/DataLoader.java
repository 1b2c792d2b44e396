/*
 * Each instance serves one key and URL. addCallback registers a listener and either answers from
 * memory or starts load. load runs fetch on WorkerThread, then returns to the main thread to keep
 * the result and tell every listener. fetch prefers a fresh server answer, which it saves to
 * preferences, and falls back to the saved copy. data and loading change only in the main-thread
 * step of load, so addCallback and load belong on the main thread too.
 */
package loader;

import android.text.TextUtils;

import com.brirevel.kb.util.MainThreadUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.skin.util.PrefUtils;
import l2.AppResources;
import network.NetworkUtils;
import sticker.trending.ResultCallback;
import worker.WorkerThread;

/**
 * Loads one list from the server (the "data" array of the JSON at url), keeps it under key in the
 * preferences, and hands it to its callbacks on the main thread; the stored list stands in when
 * the server cannot be reached.
 */
public class DataLoader {
    public final String key;
    public final String url;
    /**
     * Copy-on-write lets a callback remove itself while load is walking the list.
     */
    private final List<ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    private JSONArray data;
    private boolean loading;

    public DataLoader(String key, String url) {
        this.key = key;
        this.url = url;
    }

    /** Adds the callback (on the main thread); it hears the list at once if loaded, else once a load ends. */
    public void addCallback(ResultCallback callback) {
        callbacks.add(callback);
        if (data != null) {
            callback.onResult(data);
        } else {
            load();
        }
    }

    public void removeCallback(ResultCallback callback) {
        callbacks.remove(callback);
    }

    /** Fetches the list off the main thread; every callback hears it, or null when there is none. */
    public void load() {
        // A second call while a fetch is running returns at once; its callers are still told,
        // since every registered callback hears the single result.
        if (loading) {
            return;
        }
        loading = true;
        WorkerThread.post(() -> {
            final JSONArray result = fetch();
            MainThreadUtil.post(() -> {
                loading = false;
                // A failed load keeps any earlier data, but the callbacks are still told null.
                if (result != null) {
                    data = result;
                }
                for (ResultCallback callback : callbacks) {
                    callback.onResult(result);
                }
            });
        });
    }

    private JSONArray fetch() {
        String body = NetworkUtils.get(url, null);
        if (body != null) {
            try {
                // optJSONArray gives null when "data" is missing or is not an array, and that
                // falls through to the stored copy; JSON that cannot be parsed does the same
                // through the exception.
                JSONArray list = new JSONObject(body).optJSONArray("data");
                if (list != null) {
                    PrefUtils.putString(AppResources.context, key, list.toString());
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The stored copy is whatever the last good fetch saved; the empty default means nothing
        // has been saved yet.
        String stored = PrefUtils.getString(AppResources.context, key, "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                return new JSONArray(stored);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
