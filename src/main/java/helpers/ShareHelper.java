/*
 * Builds an ACTION_SEND intent that carries a file as a content URI plus text. It starts the
 * intent either for one target app or through the system chooser. share unpacks a ShareParams map
 * and hands off to shareFile with a listener that ignores both events. Callers that need to hear
 * the outcome call shareFile directly.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

import share.ShareListener;

/** Shares a file with another app. */
public final class ShareHelper {
    /** Target meaning "any app": the system's chooser is shown. */
    public static final String PACKAGE_MORE = "PACKAGE_MORE";

    /** The manifest's FileProvider, through which shared files are read. */
    private static final String AUTHORITY = "com.brirevel.kb.fileprovider";

    private ShareHelper() {
    }

    /**
     * Shares params' "image" file with its "text" to targetPackage (the chooser for PACKAGE_MORE);
     * a "type_link" share adds its "link" after the text.
     */
    public static void share(Context context, shareapi.ShareParams params, String targetPackage) {
        String text = String.valueOf(params.values.get("text"));
        if ("type_link".equals(params.values.get("type")) && params.values.get("link") != null) {
            // The link is appended with no separator, so any spacing must already be in the text.
            text = text + params.values.get("link");
        }
        // NO_LISTENER is a static field initialized when the class loads, so it is ready here even
        // though it is declared below.
        shareFile(context, NO_LISTENER, targetPackage, String.valueOf(params.values.get("image")), text);
    }

    private static final ShareListener NO_LISTENER = new ShareListener() {
        @Override
        public void onShareStarted() {
        }

        @Override
        public void onShareFailed(String packageName) {
        }
    };

    /**
     * Sends the file and text to targetPackage, or through the chooser for PACKAGE_MORE. The
     * listener hears the start, or the failure when the target app cannot take the share.
     */
    public static void shareFile(Context context, ShareListener listener, String targetPackage, String filePath, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        // The file must lie in a path the FileProvider configuration exposes, or getUriForFile
        // throws IllegalArgumentException.
        send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, new File(filePath)));
        // Without this grant the receiving app could not open the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent intent;
        if (PACKAGE_MORE.equals(targetPackage)) {
            intent = Intent.createChooser(send, null);
        } else {
            send.setPackage(targetPackage);
            // When no activity of that package takes the intent, the listener gets the failure and
            // nothing is started.
            if (send.resolveActivity(context.getPackageManager()) == null) {
                listener.onShareFailed(targetPackage);
                return;
            }
            intent = send;
        }
        // The context may not be an Activity, and starting an activity from any other context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.onShareStarted();
        context.startActivity(intent);
    }
}
