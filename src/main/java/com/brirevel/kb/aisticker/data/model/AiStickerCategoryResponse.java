/*
 * Wraps the category list, which starts empty, so a response built in code never holds a null
 * list.
 */
package com.brirevel.kb.aisticker.data.model;

import java.util.ArrayList;
import java.util.List;

/** The category list as cached in preferences and built in: {"categories": [...]}. */
public class AiStickerCategoryResponse {
    public List<AiStickerCategory> categories = new ArrayList<>();
}
