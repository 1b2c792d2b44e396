/*
 * Starts a share of a content URI through the system chooser, taking the type, the URI and an
 * optional origin from a ShareRequest.
 */
package ih;

import android.content.Context;
import android.content.Intent;

import e7.ShareRequest;

public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Sends the request's content to the apps that take its type. The origin goes along as the
     * "share_from" extra when there is one.
     */
    public static void share(Context context, ShareRequest request) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(request.type);
        send.putExtra(Intent.EXTRA_STREAM, request.uri);
        if (request.from != null) {
            send.putExtra("share_from", request.from);
        }
        // The grant lets the chosen app read the URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        // An Activity can start the chooser in its own task. Any other context, such as a service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
