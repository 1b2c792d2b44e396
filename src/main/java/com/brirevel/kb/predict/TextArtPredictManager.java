/*
 * A single shared holder of text art keyed by keyword. The map is public and mutable, so fillers
 * and readers use it directly. HashMap keeps no key order and has no synchronisation.
 */
package com.brirevel.kb.predict;

import java.util.HashMap;
import java.util.List;

import com.brirevel.kb.inputview.convenient.aa.AABean;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the text art that can be predicted, keyed by keyword. The text-art predict switch stays
 * off while the cache is empty.
 */
public final class TextArtPredictManager {

    @NotNull
    public static final TextArtPredictManager instance = new TextArtPredictManager();

    /** Keyword to its text art. */
    @NotNull
    public final HashMap<String, List<AABean>> cache = new HashMap<>();
}
