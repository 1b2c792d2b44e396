/*
 * Wraps the WhatsApp-channel guide config. Provider.get() reads the stored copy and falls back to
 * a fresh instance, so callers always get a non-null config. Its enable value is the string "on"
 * or "off", not a boolean.
 */
package com.brirevel.kb.minovik.wachannel;

import com.google.gson.annotations.SerializedName;

import app.tasks.AppPrefs;

/**
 * The WhatsApp-channel guide's cloud config (key "wa_channel_guide_config"): JSON
 * {"enable": "on"|"off", "jump_url": the channel's link}. Absent, the guide is off.
 */
public final class WAChannelGuideConfig {
    public static final Companion Companion = new Companion();

    /**
     * These initial values, "off" and an empty link, are what Provider.get() hands back when
     * nothing is stored; callers compare enable as a string.
     */
    @SerializedName("enable")
    private String enable = "off";
    @SerializedName("jump_url")
    private String jumpUrl = "";

    public String getEnable() {
        return enable;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /** Reads the config as stored now. */
    public static final class Provider {
        private Provider() {
        }

        public static WAChannelGuideConfig get() {
            WAChannelGuideConfig config = AppPrefs.getConfig(WAChannelGuideConfig.class, "wa_channel_guide_config");
            // A null from AppPrefs becomes a default instance here, so the guide reads as off and
            // no caller needs a null check.
            return config != null ? config : new WAChannelGuideConfig();
        }
    }
}
