/*
 * Holds the top-apps tooltip settings behind getters only: the tip text, a limit on how often the
 * search icon shows, and a list of search icon configs for the app scenes. There are no setters,
 * so every field keeps its default (null, 0 or null) until something outside this class fills it.
 */
package com.brirevel.kb.minovik.business.model;

import java.util.List;

/** The top-apps tooltip config: the tip text and the search icons offered per app scene. */
public final class TopAppsTooltipsBean {
    private String tip;
    private int searchIconShowTimes;
    private List<SearchIconConfig> searchIconConfig;

    public String getTip() {
        return tip;
    }

    /** How many times the search icon may be shown. */
    public int getSearchIconShowTimes() {
        return searchIconShowTimes;
    }

    public List<SearchIconConfig> getSearchIconConfig() {
        return searchIconConfig;
    }
}
