/*
 * run works on the calling thread and blocks on the request.
 */
package dictupdate;

import android.os.SystemClock;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;

import com.brirevel.kb.dictionary.bean.DictionaryBean;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import network.NetworkUtils;

/**
 * Fetches the server's dictionary list (Links.dictionaryListUrl) into DictionaryUtils.dictionaryBean
 * and then updates the enabled languages' dictionaries from it. The request time is kept
 * (lastRequestTime, "key_last_own_dict_time") whether or not it succeeds.
 */
public final class DictionaryUpdateTask implements Runnable {

    @Override
    public void run() {
        // Both times are stamped before the request, so a failure still counts as one. The elapsed
        // time measures intervals within this boot, while the wall-clock value is kept in the
        // preferences.
        DictionaryUtils.lastRequestTime = SystemClock.elapsedRealtime();
        PrefUtils.putLong(System.currentTimeMillis(), AppContext.getInstance(), "key_last_own_dict_time");
        String body = NetworkUtils.get(Constants.Links.dictionaryListUrl, null);
        // A failed request keeps the current bean and updates nothing.
        if (body == null) {
            return;
        }
        try {
            DictionaryBean bean = new Gson().fromJson(body, DictionaryBean.class);
            // errno must be 0 and data present; otherwise the previous bean stays.
            if (bean != null && bean.getErrno() == 0 && bean.getData() != null) {
                DictionaryUtils.dictionaryBean = bean;
                // Runs only after the new bean is set, so the update reads it.
                DictionaryUtils.updateDictionaries(true);
            }
        } catch (JsonParseException e) {
            // An answer that is not the list leaves the last one in place.
        }
    }
}
