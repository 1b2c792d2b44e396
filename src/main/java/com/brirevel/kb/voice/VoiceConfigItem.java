/*
 * One voice configuration entry holding model, pid, url and the dictionary and keyboard languages.
 * It can be built from a JSON string or JSON object; Gson names map three of the fields, while the
 * parse methods fill all five by hand.
 */
package com.brirevel.kb.voice;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.brirevel.kb.annotations.NoProguard;

import app.errorlog.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

@NoProguard
public class VoiceConfigItem {
    @SerializedName("model")
    public String model;

    @SerializedName("pid")
    public String pid;

    @SerializedName("url")
    public String url;

    /**
     * The dictionary language
     */
    public String dictLang;

    /**
     * The keyboard language
     */
    public String kbdLang;


    /**
     * Returns null when the string is not valid JSON; the error is reported and printed, not
     * thrown.
     */
    public static VoiceConfigItem parse(@NonNull String data) {
        JSONObject object;
        VoiceConfigItem ret = null;
        try {
            object = new JSONObject(data);
            ret = parse(object);
        } catch (JSONException e) {
            ExceptionReporter.report("com/brirevel/kb/voice/VoiceConfigItem", "parse", e);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * optString turns a missing key into an empty string, so parsing {} gives an item whose five
     * fields are all empty strings.
     */
    public static VoiceConfigItem parse(JSONObject object) {
        VoiceConfigItem ret = new VoiceConfigItem();
        ret.model = object.optString("model");
        ret.kbdLang = object.optString("kbdLang");
        ret.dictLang = object.optString("dictLang");
        ret.pid = object.optString("pid");
        ret.url = object.optString("url");
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof VoiceConfigItem) {
            VoiceConfigItem item = (VoiceConfigItem) o;
            // Only model, pid and url are compared; two items that differ only in dictLang or
            // kbdLang are equal.
            result = this.model.equals(item.model)
                    && this.pid.equals(item.pid)
                    && this.url.equals(item.url);
        }
        return result;
    }
}
