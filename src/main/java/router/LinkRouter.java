/*
 * Builds a view intent for the link and starts it only when some activity can handle it, returning
 * whether it started. A type 1 link that comes with a package name is tied to that package; any
 * other link goes to any installed app that can view it.
 */
package router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens the link of an operation card or dialog. */
public final class LinkRouter {
    /** Link type 1: a deep link opened in the app whose package is domain. */
    public static final int TYPE_APP = 1;

    private LinkRouter() {
    }

    /**
     * Opens link in a viewer: type 1 in the app named by domain, any other type in any app that
     * views it (a browser for web links). scene names the place that opened it. Nothing opens when
     * no app can.
     */
    public static boolean openLink(Context context, String link, String domain, String scene, int linkType) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // FLAG_ACTIVITY_NEW_TASK lets this start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (linkType == TYPE_APP && !TextUtils.isEmpty(domain)) {
            intent.setPackage(domain);
        }
        // Checking first avoids ActivityNotFoundException; a tied package that is missing or
        // cannot view the link also returns false.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
