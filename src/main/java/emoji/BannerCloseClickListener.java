/*
 * On a click, marks the page's banner closed, stores the flag under emoji_banner_closed and
 * removes the banner layout from its parent. A banner that has no layout or is not attached is
 * only marked closed.
 */
package emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.skin.util.PrefUtils;

/** The banner's close button: hides the banner of the emoji page for good. */
public final class BannerCloseClickListener implements View.OnClickListener {
    public final EmojiHistoryPage page;
    public final Context context;

    public BannerCloseClickListener(EmojiHistoryPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        page.bannerClosed = true;
        // The flag is stored, so the banner stays closed after the page is built again.
        PrefUtils.putBoolean(context, "emoji_banner_closed", true);
        if (page.bannerLayout != null && page.bannerLayout.getParent() != null) {
            ((ViewGroup) page.bannerLayout.getParent()).removeView(page.bannerLayout);
        }
    }
}
