/*
 * Acts as a singleton created on first use. It reads the recent emoji once, when created, and
 * keeps at most seven, so later history changes are not seen. CODE_TO_INDEX maps each favourite
 * key code to a position in entries, and getEntries reads that list without creating the manager.
 */
package symbols;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import emoji.EmojiHistoryPage;
import l2.AppResources;

/**
 * The favourite emoji offered on the symbol keyboard's seven favourite keys (codes -36 to -42):
 * the first seven of the recently used emoji, read when the manager is created.
 */
public final class SymbolEmojiManager {
    /** Key code to place in the favourites: -36 is the first, -42 the seventh. */
    public static final SparseIntArray CODE_TO_INDEX = new SparseIntArray();

    static {
        for (int i = 0; i < 7; i++) {
            // i = 0 maps -36 to 0, and i = 6 maps -42 to 6.
            CODE_TO_INDEX.put(-36 - i, i);
        }
    }

    private static SymbolEmojiManager instance;

    public final List<Entry> entries = new ArrayList<>();

    private SymbolEmojiManager() {
        for (Object emoji : EmojiHistoryPage.loadRecentEmojis(AppResources.context)) {
            // Stops at seven. A shorter history gives fewer entries, so an index from
            // CODE_TO_INDEX can lie past the end of the list.
            if (entries.size() == 7) {
                break;
            }
            // Each history item is cast to String.
            entries.add(new Entry((String) emoji));
        }
    }

    /**
     * synchronized so that two threads cannot both build the manager.
     */
    public static synchronized SymbolEmojiManager getInstance() {
        if (instance == null) {
            instance = new SymbolEmojiManager();
        }
        return instance;
    }

    /** The favourites, or null before the manager is created. */
    public static List<Entry> getEntries() {
        // Never creates the manager and returns its own list object.
        return instance != null ? instance.entries : null;
    }

    /** One favourite. */
    public static final class Entry {
        public final String emoji;

        public Entry(String emoji) {
            this.emoji = emoji;
        }
    }
}
