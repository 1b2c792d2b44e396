/*
 * Shared constant lists and two bounded queues of recent strings, for other code to read. syncKeys
 * gathers names from several helper constants plus one literal; switchKeys lists on/off setting
 * keys. Nothing here runs on its own.
 */
package app.errorlog;

import app.collections.BoundedQueue;

import java.util.Arrays;
import java.util.List;

import app.prefkeys.SyncPrefKeys;
import app.skin.util.PrefUtils;
import app.skin.util.SkinPrefKeys;
import app.skin.util.SkinProcessHelper;

public final class PreferenceKeyLists {

    /*
     * 最近记录的队列，容量 30
     */
    public static final BoundedQueue<String> largeStringCache = new BoundedQueue<>(30);

    /*
     * 最近记录的队列，容量 10
     */
    public static final BoundedQueue<String> smallStringCache = new BoundedQueue<>(10);

    /**
     * Arrays.asList returns a fixed-size list: set works, but add and remove throw.
     */
    public static final List<String> syncKeys = Arrays.asList(
            SyncPrefKeys.PRIMARY_KEY,
            SyncPrefKeys.SECONDARY_KEY,
            PrefUtils.KEY,
            SkinPrefKeys.KEY,
            SkinProcessHelper.skinPrefName,
            "profile_enable_subtype");

    /*
     * 开关类的偏好配置键
     */
    public static final List<String> switchKeys = Arrays.asList(
            "key_number_row_enabled",
            "key_symbol_enabled",
            "key_sauto_space_punctuation_enable",
            "key_local_cloud_input_switch",
            "key_share_status_enabled",
            "key_user_open_auto_correction_new",
            "key_use_emoji_cloud_translate",
            "key_keyboard_music_enable_switch",
            "key_keyboard_default_theme_music_enable_switch",
            "key_is_custom_vibrate_type",
            "key_full_screen_gp_recommened_enabled"
    );
}
