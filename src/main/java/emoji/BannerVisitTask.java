/*
 * A Runnable that writes the page's banner visit count and closed flag to preferences. It stores
 * the values the page holds when it runs, not when it was made.
 */
package emoji;

import android.content.Context;

import app.skin.util.PrefUtils;

/** Stores the banner's visit count and closed state of the emoji page. */
public final class BannerVisitTask implements Runnable {
    public final EmojiHistoryPage page;
    public final Context context;

    public BannerVisitTask(EmojiHistoryPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public final void run() {
        PrefUtils.putInt(context, page.bannerVisitCount, "emoji_banner_visit_count");
        PrefUtils.putBoolean(context, "emoji_banner_closed", page.bannerClosed);
    }
}
