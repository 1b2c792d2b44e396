/*
 * Dispatches a click by type; only type 1 acts, opening the emoji page banner's jump URL in
 * whatever app handles it, and every other type returns with no effect.
 */
package app.gardatec.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import emoji.EmojiHistoryPage;

// One click listener for several views; type selects the action run on target.
public final class TypedClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public TypedClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // Type 1: the emoji page's banner image opens the banner's jump URL.
            case 1: {
                EmojiHistoryPage page = (EmojiHistoryPage) target;
                // With no banner data, or a null or empty URL, the click does nothing.
                String url = page.bannerData != null ? page.bannerData.getJumpUrl() : null;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Starting an activity from a context that is not an Activity needs NEW_TASK,
                    // and the view's context here need not be one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }
                return;
            }
            default:
                return;
        }
    }
}
