/*
 * Provider.read loads the dialog config from preferences on each call. When nothing is stored it
 * substitutes a default instance whose enable is false, so a missing config never yields null.
 */
package com.brirevel.kb.bean;

import app.tasks.AppPrefs;

/** The cloud config of the marketing dialog, the JSON under "marketing_dialog_config"; off unless configured. */
public final class MarketingDialogConfig {
    public static final Provider Companion = new Provider();

    private boolean enable;

    public static final class Provider {
        public MarketingDialogConfig read() {
            MarketingDialogConfig config = AppPrefs.getConfig(MarketingDialogConfig.class, "marketing_dialog_config");
            return config != null ? config : new MarketingDialogConfig();
        }
    }

    public boolean getEnable() {
        return enable;
    }
}
