/*
 * Holds one shared, newest-first list of sticker ids, capped at MAX.
 */
package history;

import java.util.ArrayList;
import java.util.List;

/** The ids of the large stickers sent from the search, most recent first, at most 50. */
public final class PasteHistory {
    private static final PasteHistory INSTANCE = new PasteHistory();
    private static final int MAX = 50;

    public final List<String> ids = new ArrayList<>();

    public static PasteHistory getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String id) {
        // Removing any earlier copy first keeps each id once, so sending a sticker again moves it
        // to the front instead of adding a second entry.
        ids.remove(id);
        ids.add(0, id);
        while (ids.size() > MAX) {
            ids.remove(ids.size() - 1);
        }
    }
}
