/*
 * A single store that keeps the configuration value and the emoji history page, and serves as that
 * page's data source. load creates the page, and save loads it and may then write it out.
 * addHistory records an emoji and saves it at once.
 */
package emoji;

import android.content.Context;

import emoji.model.EmojiGroupInfo;
import emoji.provider.EmojiDataProvider;

/**
 * The keyboard's emoji store: the configuration value it was loaded with and the
 * frequently-used page that keeps the emoji history. It is also the data source the emoji grids
 * read. One instance, reached as instance and INSTANCE.
 */
public final class ConfigStore implements EmojiDataProvider {
    /**
     * The single instance; the private fields are shared state for all callers.
     */
    public static final ConfigStore INSTANCE = new ConfigStore();

    public String configValue;
    /** Created on first use, by load or by whoever adds history first. */
    public EmojiHistoryPage historyPage;
    /** The emojis drawn from their own images; none are set up yet. */
    public EmojiGroupInfo groupInfo;

    /** Creates the history page from the stored history, again when reload is set. */
    public void load(Context context, boolean reload) {
        if (historyPage == null || reload) {
            // reload builds a new page, so history not yet saved in the old page is lost.
            historyPage = new EmojiHistoryPage(context, getHistoryFile(context));
        }
    }

    /** Loads the history page (again when reload is set) and, when asked, stores the history. */
    public void save(Context context, boolean reload, boolean saveHistory) {
        load(context, reload);
        if (saveHistory) {
            historyPage.saveHistory();
        }
    }

    /** The data source of the history page. */
    public EmojiDataProvider getHistoryFile(Context context) {
        // Returns the store itself, so the history page reads its data from this store.
        return this;
    }

    /** Moves the emoji to the front of the history and stores the history. */
    public void addHistory(String emoji) {
        // historyPage is used as it is, so load or save must have run before the first call.
        historyPage.recordEmoji(emoji);
        historyPage.saveHistory();
    }

    @Override
    public EmojiGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
