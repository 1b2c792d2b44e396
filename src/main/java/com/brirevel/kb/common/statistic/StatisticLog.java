/*
 * Static helpers for upload logging: naming an upload by its URL, reading per-type switches from
 * its own preferences file, formatting a log line and counting uploads.
 */
package com.brirevel.kb.common.statistic;

import android.net.Uri;

import app.tasks.AppContext;

/**
 * Log of the statistic uploads that go through the network: their names, their per-type
 * switches and a count of each upload with its body size.
 */
public final class StatisticLog {
    /** SharedPreferences file holding the switches, "switch_" + type. */
    public static final String PREFS_NAME = "statistic_log";

    /**
     * Names a statistic upload URL: the "ty" query value for dukeyboard_new.cgi, "report" for
     * /report/c/, and "" for any other URL.
     */
    public static String getStatisticName(String url) {
        if (url == null) {
            return "";
        }
        // This is a substring match anywhere in the URL, tested before the "/report/c/" check. For
        // example, "...dukeyboard_new.cgi?ty=act" gives "act", and the same URL without ty gives
        // "".
        if (url.contains("dukeyboard_new.cgi")) {
            String type = Uri.parse(url).getQueryParameter("ty");
            return type == null ? "" : type;
        }
        if (url.contains("/report/c/")) {
            return "report";
        }
        return "";
    }

    /** Switch 0 is the detailed upload log, 1-3 answer that upload type locally. Off unless set. */
    public static boolean isSwitchOn(int type) {
        // Mode 0 is MODE_PRIVATE. The switch is read from the file on every call, so changes apply
        // at once.
        return AppContext.getInstance().getSharedPreferences(PREFS_NAME, 0).getBoolean("switch_" + type, false);
    }

    /** One line for the detailed upload log: size|url or name|network|time ms|response code. */
    public static String buildLog(long contentLength, String name, String network, long responseTime, int code) {
        // The fields are joined with "|" exactly as given: 512, "act", "wifi", 120, 200 gives
        // "512|act|wifi|120|200".
        return contentLength + "|" + name + "|" + network + "|" + responseTime + "|" + code;
    }

    /** Counts one upload of the type with its body size. */
    public static void record(int type, long contentLength) {
        // Each distinct size is its own record under "statistic_upload": a type 2 upload of 300
        // bytes counts params "2|300".
        CountStatistics.add("statistic_upload", type + "|" + contentLength);
    }
}
