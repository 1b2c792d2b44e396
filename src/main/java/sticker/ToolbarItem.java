package sticker;

import android.view.inputmethod.EditorInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import env.AppUtils;

/**
 * Tells whether the app being typed into is a chat app or a social app, where stickers and text
 * art are offered.
 */
public final class ToolbarItem {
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
        return CHAT_APPS.contains(currentPackage());
    }

    public static boolean isSocialApp() {
        return SOCIAL_APPS.contains(currentPackage());
    }

    /** Whether stickers are offered in the app being typed into: a chat or a social app. */
    public static boolean isEnabled() {
        return isChatApp() || isSocialApp();
    }

    private static String currentPackage() {
        EditorInfo info = AppUtils.getEditorInfo();
        return info != null ? info.packageName : null;
    }
}
