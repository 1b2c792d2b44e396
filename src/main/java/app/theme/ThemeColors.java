/*
 * Wraps a theme ConfigItem and reads three colours from its "candidate" section.
 */
package app.theme;

import theme.ConfigItem;

/** The candidate bar's colours of a theme, for rows drawn on the bar. */
public final class ThemeColors {
    /**
     * Nothing is cached here: each getter asks config again on every call.
     */
    public final ConfigItem config;

    public ThemeColors(ConfigItem config) {
        this.config = config;
    }

    public int defaultTextColor() {
        return config.getColor("candidate", "suggestion_text_color");
    }

    public int defaultHighlightColor() {
        return config.getColor("candidate", "highlight_color");
    }

    public int defaultBackgroundColor() {
        return config.getColor("candidate", "background");
    }
}
