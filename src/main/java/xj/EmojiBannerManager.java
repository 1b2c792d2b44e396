/*
 * Holds the banner's views, view ids and flags, and reads the recent emojis from preferences.
 */
package xj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.skin.util.PrefUtils;

/** The emoji banner of the input view: the recent emojis shown in its banner container. */
public final class EmojiBannerManager {
    public static EmojiBannerManager instance;

    public View keyboardRegion;
    /**
     * Maps view names to ids, in the same shape that EmojiBannerView.bind uses to look up its
     * container.
     */
    public HashMap<String, Integer> ids;
    public EmojiBannerView bannerView;
    public boolean initialized;
    /** Whether the banner is switched on by the server config. */
    public boolean openConfig;

    /** The emojis the banner offers: the recently used ones, stored joined by ":::". */
    public static ArrayList loadEmojis(Context context) {
        String recent = PrefUtils.getString(context, "key_recently_emoji", "");
        // split drops trailing empty parts: "x:::y" gives [x, y] and "x:::" gives [x]; a missing
        // or empty value gives an empty list.
        return TextUtils.isEmpty(recent) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(recent.split(":::")));
    }
}
