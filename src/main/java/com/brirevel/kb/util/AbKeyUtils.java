/*
 * Maps an A/B key to its variant-suffixed form and records experiments in preferences. saveAbTest
 * stores the variant number for a key and then rewrites a "|"-joined list of all suffixed keys.
 * That list is built with getAbKey, so the number must be stored first.
 */
package com.brirevel.kb.util;

import android.text.TextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.tasks.AppContext;

import app.skin.util.PrefUtils;

import common.StringUtils3;

public final class AbKeyUtils {
    @NotNull
    public static String getAbKey(@NotNull String abRelativeKey) {
        // -1 means no variant is stored. For example, key "home" with stored value 2 yields
        // "home2".
        int abType = PrefUtils.getInt(AppContext.getApplication(), -1, "AbKey_" + abRelativeKey + "_KeyEnd");
        if (abType == -1) {
            return abRelativeKey;
        }
        return abRelativeKey + abType;
    }

    /**
     * A JSON object without abType stores -1, which getAbKey treats as no variant, so the list
     * then holds the bare key.
     */
    public static void saveAbTest(@NotNull String abRelativeKey, @NotNull JSONObject obj) {
        //单个存储
        PrefUtils.putInt(AppContext.getApplication(), obj.optInt("abType", -1), "AbKey_" + abRelativeKey + "_KeyEnd");

        //批量存储
        String oldAbKeys = PrefUtils.getString(AppContext.getApplication(), "AbKey_ALL_KeyEnd", "");
        if (TextUtils.isEmpty(oldAbKeys)) {
            PrefUtils.putString(AppContext.getApplication(), "AbKey_ALL_KeyEnd", getAbKey(abRelativeKey));
        } else {
            String newAbKeys = "";
            List<String> oldAbKeyList = StringUtils3.split(oldAbKeys, new String[]{"|"}, 0, 6);
            // Every old entry containing abRelativeKey as a substring is dropped, and the current
            // suffixed key is appended at the end. For example, "a1|b2" saved for key "a" with
            // type 3 becomes "b2|a3".
            for (String str : oldAbKeyList) {
                if (StringUtils3.contains(str, abRelativeKey)) {
                    continue;
                }
                if (newAbKeys.length() > 0) {
                    newAbKeys += "|";
                }
                newAbKeys = newAbKeys + str;
            }
            if (newAbKeys.length() == 0) {
                newAbKeys = getAbKey(abRelativeKey);
            } else {
                newAbKeys = newAbKeys + "|" + getAbKey(abRelativeKey);
            }
            PrefUtils.putString(AppContext.getApplication(), "AbKey_ALL_KeyEnd", newAbKeys);
        }
    }
}
