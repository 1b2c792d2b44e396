/*
 * Reads cloud switches from separate sources: cloud input from CloudInputUtils, emoji cloud
 * translation from a preference that defaults to off, and synced values from the private
 * sync_prefs store.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.cloudinput.CloudInputUtils;

/**
 * The user's cloud switches (cloud input, emoji cloud translation) and the preferences that the
 * account's settings sync brings from the cloud, which override the local ones.
 */
public final class CloudSettings {
    private static final CloudSettings INSTANCE = new CloudSettings();

    public static CloudSettings getInstance() {
        return INSTANCE;
    }

    /** The synced preferences (the store SyncHelper writes). */
    public static SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file to this app; the name must match the store that the sync
        // writer uses.
        return AppContext.getInstance().getSharedPreferences("sync_prefs", Context.MODE_PRIVATE);
    }

    public boolean isCloudOpen() {
        return CloudInputUtils.isCloudInputSwitchOn();
    }

    public boolean isEmojiCloudOpen() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_use_emoji_cloud_translate", false);
    }
}
