/*
 * Sends one statistic event recording a privacy switch change as JSON: device uuid, model, SDK
 * level, app version and the new on or off state.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.os.Build;

import app.tasks.AppContext;
import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;

import com.brirevel.kb.common.statistic.StatisticReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrivacyUtils {

    public static void statPrivacyButtonClick(boolean enable) {
        Context appContext = AppContext.getInstance();
        String userId = PrefUtils.getUuid(appContext);
        String model = Build.MODEL;
        int sysVer = Build.VERSION.SDK_INT;
        String appVer = AppContext.versionName;
        // Only put can throw here; on failure the event is not sent and the exception goes to both
        // ExceptionReporter and ErrorHandler.
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", userId);
            json.put("model", model);
            json.put("sys_ver", sysVer);
            json.put("app_ver", appVer);
            // The switch state is sent as the string on or off, not as a boolean.
            json.put("switch", enable ? "on" : "off");
            StatisticReporter.report(201078, json.toString());
        } catch (JSONException e) {
            ExceptionReporter.report("com/brirevel/kb/util/PrivacyUtils", "statPrivacyButtonClick", e);
            ErrorHandler.handle(e);
        }
    }
}
