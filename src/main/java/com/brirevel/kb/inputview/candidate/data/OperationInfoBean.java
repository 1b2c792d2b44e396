/*
 * Describes one toolbar operation sent by the server. Gson parses it into private fields, which
 * are read only through getters. parseOperationInfoBean returns null instead of throwing, so
 * callers treat null as no operation.
 */
package com.brirevel.kb.inputview.candidate.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One operation (toolbar promotion) as the server sends it in "operateInfo". Begin and end times
 * are epoch seconds, the period is in minutes. Redirect type 1 opens browserUrl, 2 opens appIntent.
 */
public class OperationInfoBean {
    private String id;
    private String imgUrl;
    private int redirectType;
    private String appIntent;
    private String browserUrl;
    private int clickableTime;
    /**
     * Seconds, not milliseconds: compare it with System.currentTimeMillis() / 1000.
     */
    private long beginTime;
    private long endTime;
    /**
     * Multiply by 60 to compare it with the seconds of beginTime and endTime; for example, a
     * period of 30 is 1800 seconds.
     */
    private long period;
    private int showPoint;
    private int showClick;
    private int gifPlayMode;

    /** The single bean stored by versions up to 410, or null when the text is empty or does not parse. */
    public static OperationInfoBean parseOperationInfoBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson fills fields by name, so the field names must match the JSON keys. A missing
            // key leaves 0 or null. Only malformed JSON is caught and turned into null.
            return new Gson().fromJson(json, OperationInfoBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getAppIntent() {
        return appIntent;
    }

    public String getBrowserUrl() {
        return browserUrl;
    }

    public int getClickableTime() {
        return clickableTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPeriod() {
        return period;
    }

    public int getShowPoint() {
        return showPoint;
    }

    public int getShowClick() {
        return showClick;
    }

    public int getGifPlayMode() {
        return gifPlayMode;
    }
}
