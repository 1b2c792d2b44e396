/*
 * A clickable span that opens its URL in a viewing activity when tapped and draws without the
 * default underline.
 */
package spans;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import web.IntentUtil;

/** A link in a screen's text that opens its page (privacy policy, terms) in the browser. */
public final class LinkClickSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public LinkClickSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The url goes through IntentUtil.buildUrl before parsing; the intent names no app, so the
        // system picks whichever app handles the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(IntentUtil.buildUrl(url)));
        // NEW_TASK lets the activity start from a context that is not an Activity, where starting
        // one without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent applies the link colour and underline; the underline is then turned off and
        // the colour kept.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
