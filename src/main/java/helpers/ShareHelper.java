package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import share.ShareListener;

/** Shares a file with another app. */
public final class ShareHelper {
    /** Target meaning "any app": the system's chooser is shown. */
    public static final String PACKAGE_MORE = "PACKAGE_MORE";

    private ShareHelper() {
    }

    /**
     * Sends the file and text to targetPackage, or through the chooser for PACKAGE_MORE. The
     * listener hears the start, or the failure when the target app cannot take the share.
     */
    public static void shareFile(Context context, ShareListener listener, String targetPackage, String filePath, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent intent;
        if (PACKAGE_MORE.equals(targetPackage)) {
            intent = Intent.createChooser(send, null);
        } else {
            send.setPackage(targetPackage);
            if (send.resolveActivity(context.getPackageManager()) == null) {
                listener.onShareFailed(targetPackage);
                return;
            }
            intent = send;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.onShareStarted();
        context.startActivity(intent);
    }
}
