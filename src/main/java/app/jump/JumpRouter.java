/*
 * Builds a VIEW intent for the link, tagged with platform, and starts it. For app links only, it
 * narrows the intent to the package named by domain when that package has a launch intent.
 */
package app.jump;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an offer's link. Link type 1 is an app link (a deep link, opened in the app of the domain
 * when it is installed); any other type is a web page for the browser.
 */
public final class JumpRouter {
    private JumpRouter() {
    }

    /** Opens link from context; platform is the scene the jump comes from, kept on the intent. */
    public static void jump(Context context, String link, String domain, String platform, int linkType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Starting an activity from a context that is not an Activity needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("platform", platform);
        // Example: type 1 with a package that is not installed leaves the intent open, so any app
        // that handles the URL, usually a browser, gets it.
        if (linkType == 1 && !TextUtils.isEmpty(domain)
                && context.getPackageManager().getLaunchIntentForPackage(domain) != null) {
            intent.setPackage(domain);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing can open the link: the tap only counts.
        }
    }
}
