/*
 * Saves a JSON array as a string under the cloud message key in DataStore when called, and returns
 * null.
 */
package app.operation;

import java.util.concurrent.Callable;

import org.json.JSONArray;

import storage.DataStore;

public final class CloudMsgSaveTask implements Callable<Object> {
    public final JSONArray array;

    public CloudMsgSaveTask(JSONArray array) {
        this.array = array;
    }

    @Override
    public final Object call() {
        DataStore.putString("key_cloud_msg_all", array.toString());
        return null;
    }
}
