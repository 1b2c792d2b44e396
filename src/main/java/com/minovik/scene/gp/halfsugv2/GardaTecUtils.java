/*
 * Shared by the suggestion panels. isSupported filters editors, trackExposure reports each list
 * item once as it scrolls into view, and openItem launches an item through SugUtils. The record of
 * reported items lives in the caller's set, so clearing that set lets items be reported again.
 */
package com.minovik.scene.gp.halfsugv2;

import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.business.data.sug.SugUtils;

import java.util.HashSet;
import java.util.List;

import app.click.SugAdapter;
import app.suggest.RedirectInfo;
import app.tracking.ScrollListenerFactory;
import app.tracking.VisibleItemScrollListener;

/** Shared helpers of the suggestion panels: which fields they serve, item exposure and opening an item. */
public final class GardaTecUtils {
    /** True while the half-screen panel is open over the keyboard; the app chips wait for it. */
    public static volatile boolean visible;

    private GardaTecUtils() {
    }

    /** A text field that is not a password field. */
    public static boolean isSupported(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        int type = editorInfo.inputType;
        // Any class other than text, such as number or phone, is refused before the variation is
        // read.
        if ((type & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) {
            return false;
        }
        int variation = type & InputType.TYPE_MASK_VARIATION;
        // Unlike SugUtils.isBlockedInputType, this lets e-mail and URI fields through; only the
        // three password variations are refused.
        return variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
    }

    /**
     * Watches the list's scrolling and hands each item that shows for the first time (keyed by its
     * package, else its name, in exposedIds) to onShow as (position, item). The returned listener
     * also reports on demand.
     */
    public static VisibleItemScrollListener trackExposure(RecyclerView list, HashSet<String> exposedIds, kotlin.jvm.functions.Function2 onShow) {
        // The callback gets an adapter position. It ignores an adapter that is not a SugAdapter,
        // and any position outside that adapter's items, for example after the list shrank.
        VisibleItemScrollListener listener = ScrollListenerFactory.createVisibleListener(list, position -> {
            if (list.getAdapter() instanceof SugAdapter) {
                List<RedirectInfo> items = ((SugAdapter) list.getAdapter()).items;
                if (position >= 0 && position < items.size()) {
                    RedirectInfo item = items.get(position);
                    // Example: an item with an empty package and the name "abc" is keyed "abc".
                    // String.valueOf turns a null name into "null", so items that have neither a
                    // package nor a name all share one key.
                    String id = !TextUtils.isEmpty(item.packageName) ? item.packageName : item.name;
                    // HashSet.add returns false for a key it already holds, which limits each item
                    // to one report per set.
                    if (exposedIds.add(String.valueOf(id))) {
                        onShow.invoke(position, item);
                    }
                }
            }
            // The Kotlin lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // The listener is registered here and also returned, so the caller can trigger a report on
        // demand or remove it later.
        list.addOnScrollListener(listener);
        return listener;
    }

    /** Opens the item's link, or the store page of its package when it has no link. */
    public static void openItem(RedirectInfo info) {
        if (!TextUtils.isEmpty(info.redirectUrl)) {
            SugUtils.openUrl(info.redirectUrl);
        } else if (!TextUtils.isEmpty(info.packageName)) {
            // Without a link, the package's store page opens through the market scheme; with
            // neither a link nor a package, nothing happens.
            SugUtils.openUrl("market://details?id=" + info.packageName);
        }
    }
}
