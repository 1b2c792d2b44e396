/*
 * A plain holder for the cloud search icon's URL and its three show-count limits. The fields are
 * public and also readable through getters, and nothing here enforces the limits.
 */
package com.brirevel.kb.inputview.candidate.search;

/**
 * Server config of the search icon's cloud variant ("kb_search_icon"): the icon and its show
 * limits.
 */
public final class SearchIconInfo {
    public String iconUrl;
    public int totalShowCount;
    public int startShowCount;
    public int maxShowCountToday;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTotalShowCount() {
        return totalShowCount;
    }

    public int getStartShowCount() {
        return startShowCount;
    }

    public int getMaxShowCountToday() {
        return maxShowCountToday;
    }
}
