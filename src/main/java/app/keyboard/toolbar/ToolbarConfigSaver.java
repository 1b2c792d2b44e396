/*
 * A task that saves the custom toolbar's item order to preferences. When the custom toolbar switch
 * is on and the device is not a pad, call joins the item keys in order and stores them under
 * "key_toolbar_icon_config", then sets CustomToolbarConfig.configChanged. While scanning, it also
 * stores the split item's index when in split-keyboard mode, and sets the convenient-clipboard
 * flag if a clipboard item is present. It always returns Unit, whatever was written.
 */
package app.keyboard.toolbar;

import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.KeyboardUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import app.tasks.AppPrefs;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import candidate.menu.BaseCandidateItem;
import kotlin.Unit;
import toolbar.CustomToolbarConfig;

public final class ToolbarConfigSaver implements Callable {
    public final List items;

    public ToolbarConfigSaver(List items) {
        this.items = items;
    }

    // Stores the toolbar item order as a comma-separated list of item keys.
    @Override
    public final Object call() {
        List list = this.items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$this_apply");
        if (AppPrefs.getBoolean("key_custom_toolbar_switch", false)) {
            List<? extends BaseCandidateItem> list2 = toolbar.CustomToolbarConfig.items;
            if (!DeviceUtil.isPadDevice()) {
                Iterator it = list.iterator();
                int i = 0;
                String str = "";
                while (it.hasNext()) {
                    Object next = it.next();
                    int i2 = i + 1;
                    // i is negative only after int overflow, which this check turns into an
                    // exception.
                    if (i < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    BaseCandidateItem baseCandidateItem = (BaseCandidateItem) next;
                    // Each key is followed by a comma; keys "emoji" then "split" give
                    // "emoji,split," before trimming.
                    str = str + baseCandidateItem.key + ",";
                    if (KeyboardUtil.isSplitKeyboard() && kotlin.jvm.internal.Intrinsics.areEqual(baseCandidateItem.key, "split")) {
                        // Stored as index plus ",split"; split at position 1 gives "1,split".
                        PrefUtils.putString(AppContext.getApplication(), "key_toolbar_split_keyboard_position", i + ",split");
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(baseCandidateItem.key, "clipboard")) {
                        // This flag is only ever set to true here, never cleared.
                        PrefUtils.putBoolean(AppContext.getApplication(), "key_should_show_convenient_clipboard", true);
                    }
                    i = i2;
                }
                // An empty list builds an empty string, so nothing is written and configChanged is
                // left unchanged.
                if (str.length() > 0) {
                    // Drops the trailing comma, turning "emoji,split," into "emoji,split".
                    String substring = str.substring(0, str.length() - 1);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    PrefUtils.putString(AppContext.getApplication(), "key_toolbar_icon_config", substring);
                    CustomToolbarConfig.configChanged = true;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
