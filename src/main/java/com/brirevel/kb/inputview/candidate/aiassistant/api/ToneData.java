/*
 * A read-only tone entry. TypeSelectPopup shows one row per entry, using the toneNameLangs text
 * for the app language and toneName otherwise.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.api;

import java.util.List;

/** One tone a category offers (e.g. formal, friendly): its code, name and name translations. */
public final class ToneData {
    private int toneCode;
    private String toneName;
    private List<CategoryData.NameLang> toneNameLangs;

    public int getToneCode() {
        return toneCode;
    }

    public String getToneName() {
        return toneName;
    }

    /** The translations of the name; null when the server sends none. */
    public List<CategoryData.NameLang> getToneNameLangs() {
        return toneNameLangs;
    }
}
