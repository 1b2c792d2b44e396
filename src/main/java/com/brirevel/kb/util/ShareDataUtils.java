/*
 * Stores the share on/off switch in preferences and reports every change as a statistic event
 * tagged with where it came from.
 */
package com.brirevel.kb.util;

import org.json.JSONException;
import org.json.JSONObject;

import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import com.brirevel.kb.common.statistic.StatisticReporter;
import translate.ConverterManager;

public final class ShareDataUtils {
    public static void saveShareStatus(AppContext appContext, String from, boolean status) {
        // Switching sharing off first clears the converter's setting data, before the new flag is
        // stored and reported.
        if (!status) {
            ConverterManager.instance.clearSettingData();
        }
        PrefUtils.putBoolean(appContext, "key_share_status_enabled", status);

        reportShareStatus(from, status);
    }

    public static void reportShareStatus(String from, boolean status) {
        try {
            // The payload looks like {"switch":"off","from":<from>}; a JSON error is reported and
            // handled here instead of reaching the caller.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("switch", status ? "on" : "off");
            jsonObject.put("from", from);
            StatisticReporter.report(201154, jsonObject.toString());
        } catch (JSONException e) {
            ExceptionReporter.report("com/brirevel/kb/util/ShareDataUtils", "staticShareData", e);
            ErrorHandler.handle(e);
        }
    }
}
