/*
 * Value object for one history entry. equals and hashCode compare all three fields, so entries
 * with the same prompt, category and URL count as duplicates in sets or list lookups.
 */
package com.brirevel.kb.aisticker.data.model;

import java.util.Objects;

/** One generated sticker kept in the history: its prompt, category and the image URL to send. */
public class AiStickerLocalEntry {
    public String prompt;
    public int categoryId;
    public String sendUrl;

    public AiStickerLocalEntry(String prompt, int categoryId, String sendUrl) {
        this.prompt = prompt;
        this.categoryId = categoryId;
        this.sendUrl = sendUrl;
    }

    /**
     * The fields are public and mutable. Changing one after the entry is in a HashSet or used as a
     * map key changes its hash, and the entry can then no longer be found there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiStickerLocalEntry)) {
            return false;
        }
        AiStickerLocalEntry other = (AiStickerLocalEntry) o;
        return categoryId == other.categoryId && Objects.equals(prompt, other.prompt)
                && Objects.equals(sendUrl, other.sendUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(prompt, categoryId, sendUrl);
    }
}
