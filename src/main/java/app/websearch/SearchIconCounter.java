/*
 * A one-argument Kotlin function that receives a tooltip bean and bumps a counter stored in
 * preferences. It does so when the bean has a non-empty icon configured for the package of the
 * current editor. It stops once the stored count passes the bean's allowed show times. It always
 * returns Unit, so callers use it only for its side effect.
 */
package app.websearch;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.tasks.AppContext;

import com.brirevel.kb.minovik.business.model.SearchIconConfig;
import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;

import app.skin.util.PrefUtils;

import kotlin.Unit;

/**
 * Counts how often a search icon is configured for the current editor's package.
 */
public final class SearchIconCounter extends Lambda implements Function1 {
    public final Context context;
    public final EditorInfo editorInfo;

    public SearchIconCounter(AppContext appContext, EditorInfo info) {
        super(1);
        context = appContext;
        this.editorInfo = info;
    }

    @Override
    public Object invoke(Object oo) {
        TopAppsTooltipsBean tooltip = (TopAppsTooltipsBean) oo;
        if (tooltip != null) {
            Context context2 = context;
            int showCount = PrefUtils.getInt(context2, 0, "key_top_apps_rank_feature_search_icon_show_count");
            // Example: with getSearchIconShowTimes() equal to 3, counts 0 to 3 still pass. So the
            // stored count can reach 4, one more than the limit, before increments stop.
            if (showCount <= tooltip.getSearchIconShowTimes()) {
                Iterator<SearchIconConfig> it = tooltip.getSearchIconConfig().iterator();
                SearchIconConfig config = null;
                while (true) {
                    if (it.hasNext()) {
                        SearchIconConfig tmp = it.next();
                        // The first config whose scene equals the editor's package name wins.
                        // Later matches are ignored.
                        if (Intrinsics.areEqual(tmp.getScene(), editorInfo.packageName)) {
                            config = tmp;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                SearchIconConfig searchIconConfig = config;
                String icon;
                // A missing config and a null icon are both treated as an empty icon, so neither
                // one increments the counter.
                if (searchIconConfig == null || (icon = searchIconConfig.getIcon()) == null) {
                    icon = "";
                }
                if (icon.length() > 0) {
                    PrefUtils.putInt(context2, showCount + 1, "key_top_apps_rank_feature_search_icon_show_count");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
