/*
 * Sorts the current editor's app into chat or social by exact package name, against two fixed
 * sets. getLocalPath maps a sticker URL to a file under the app's files folder. share hands a file
 * to ShareHelper, aimed at the current editor's package. Each check reads the editor info afresh,
 * so the answers can change between calls.
 */
package sticker;

import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import action.KeyboardActionHandler;
import env.AppUtils;
import helpers.ShareHelper;
import l2.AppResources;
import share.ShareListener;

/**
 * Tells whether the app being typed into is a chat app or a social app, where stickers and text
 * art are offered.
 */
public final class ToolbarItem {
    /**
     * Exact package names only, with no prefix matching; the two sets share no entry.
     */
    private static final Set<String> CHAT_APPS = new HashSet<>(Arrays.asList(
            "com.whatsapp", "com.gbwhatsapp", "com.facebook.orca", "com.facebook.mlite",
            "org.telegram.messenger", "com.viber.voip", "jp.naver.line.android", "kik.android",
            "com.imo.android.imoim", "com.skype.raider", "com.tencent.mm", "com.zing.zalo",
            "com.bbm", "com.bsb.hike", "com.android.mms", "com.google.android.apps.messaging",
            "com.samsung.android.messaging", "com.verizon.messaging.vzmsgs"));
    private static final Set<String> SOCIAL_APPS = new HashSet<>(Arrays.asList(
            "com.facebook.katana", "com.facebook.lite", "com.instagram.android",
            "com.twitter.android", "com.snapchat.android", "com.zhiliaoapp.musically",
            "com.pinterest", "com.narvii.amino.master", "com.google.android.youtube"));

    private ToolbarItem() {
    }

    public static boolean isChatApp() {
        // With no editor info the package is null, which HashSet.contains never finds, so the
        // answer is false.
        return CHAT_APPS.contains(currentPackage());
    }

    public static boolean isSocialApp() {
        return SOCIAL_APPS.contains(currentPackage());
    }

    /** Whether stickers are offered in the app being typed into: a chat or a social app. */
    public static boolean isEnabled() {
        return isChatApp() || isSocialApp();
    }

    /**
     * Whether a sticker is shared from its downloaded file. Images shown in the keyboard are not
     * kept in a disk cache here, so the downloaded file is the only copy there is to share.
     */
    public static boolean useLocalFile() {
        return true;
    }

    /** Where the sticker at url is downloaded to: the files folder's "trending_sticker", one name per url. */
    public static String getLocalPath(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        // Only a path is built here; the folder is not created.
        File dir = new File(AppResources.context.getFilesDir(), "trending_sticker");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + name).getPath();
    }

    /**
     * Sends the sticker to the app being typed into (the chooser when there is none). path is the
     * downloaded file (mode 2), a local or web URL of it, or a cached image (mode 0 still, 1 GIF);
     * the listener hears the share start or fail.
     */
    public static void share(String path, int mode, KeyboardActionHandler handler, ShareListener listener) {
        // Only a web URL in mode 2 is mapped to its download path; any other path, and every path
        // in modes 0 and 1, is shared as given.
        String file = mode == 2 && (path.startsWith("http://") || path.startsWith("https://")) ? getLocalPath(path) : path;
        EditorInfo info = AppUtils.getEditorInfo();
        // With no editor info or no package name, the target is ShareHelper.PACKAGE_MORE.
        String target = info != null && info.packageName != null ? info.packageName : ShareHelper.PACKAGE_MORE;
        ShareHelper.shareFile(AppResources.context, listener, target, file, "");
    }

    private static String currentPackage() {
        EditorInfo info = AppUtils.getEditorInfo();
        // Null when there is no editor info, and then neither set matches.
        return info != null ? info.packageName : null;
    }
}
