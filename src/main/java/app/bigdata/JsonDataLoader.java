/*
 * Loads a JSON string by key and moves it out of a legacy preferences file into DataStore on first
 * read. It then parses the string and returns it only when the listener's validator accepts it.
 */
package app.bigdata;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import storage.DataStore;
import app.skin.util.PrefUtils;
import validation.DataValidator;

public final class JsonDataLoader {
    public static final int FLAG_NONE = 0;

    /**
     * Legacy SharedPreferences file; its entries are moved out and removed on load.
     */
    private static final String PREF_FILE_NAME = new String(Base64.decode("c3VnX2JpZ19kYXRhX3ByZWZlcmVuY2U=\n", Base64.DEFAULT));

    public JsonDataListener listener;

    /**
     * 加载并解析指定key的JSON数据
     */
    public final JsonData loadData(Application app, String key) {
        // The legacy file is read only when DataStore has no entry at all; a stored empty string
        // skips that fallback and yields null below.
        String jsonString = DataStore.getString(key, null);
        if (jsonString == null) {
            jsonString = PrefUtils.getFileString(app, PREF_FILE_NAME, key, null);
            if (!TextUtils.isEmpty(jsonString)) {
                // 从SP迁移到新的存储
                DataStore.putString(key, jsonString);
                // Writing null clears the legacy entry after the copy, so later loads read
                // DataStore only.
                PrefUtils.putFileString(app, PREF_FILE_NAME, key, null);
            }
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JsonData jsonData = new JsonData(jsonString);
        // The listener must be set and must also be a DataValidator.Callback, or the cast below
        // throws; a validation code other than 0 rejects the data.
        JsonDataListener listener = this.listener;
        if (listener == null) {
            return null;
        }
        int code = ((DataValidator.Callback) listener).validate(jsonData);
        if (code == 0) {
            return jsonData;
        } else {
            return null;
        }
    }
}
