/*
 * Shared mutable GIF state. refresh only nulls categories and leaves category and language, so a
 * null list means a reload is due.
 */
package fk;

import java.util.List;

/** The GIF category chosen and the category list loaded for the current language. */
public final class GifCategoryState {
    public static final GifCategoryState INSTANCE = new GifCategoryState();

    public String category;
    public String language;
    public List<String> categories;

    /** Drops the loaded categories, so they are loaded again for {@link #language}. */
    public void refresh() {
        categories = null;
    }
}
