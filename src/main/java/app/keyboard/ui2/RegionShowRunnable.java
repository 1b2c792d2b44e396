/*
 * Shows search for the keyboard region when the session has search enabled. The session's existing
 * region search is reused while it is available; otherwise one is built for the displayed keyboard
 * region. It is shown when forced, or when the current query is empty.
 */
package app.keyboard.ui2;

import android.text.TextUtils;

import com.brirevel.kb.inputview.KeyboardRegion;

import search.KeyboardRegionSearch;
import search.SearchHost;

import session.ImeSessionReset;

/**
 * 显示键盘区域搜索
 */
public final class RegionShowRunnable implements Runnable {
    public final GrammarCheckSession panel;
    public final boolean force;

    public RegionShowRunnable(GrammarCheckSession panel, boolean force) {
        this.panel = panel;
        this.force = force;
    }

    @Override
    public final void run() {
        GrammarCheckSession panel = this.panel;
        if (panel.isSearchEnabled()) {
            // 当前没有可用的搜索时，为显示中的键盘区域创建一个
            SearchHost searchBar = panel.regionSearch;
            // A replacement is built only while the keyboard region is shown; otherwise an
            // unavailable search stays in place and is not shown.
            if (searchBar == null || !searchBar.isAvailable()) {
                KeyboardRegion keyboardRegion = InputViewSwitcher.INSTANCE.keyboardRegion;
                if (keyboardRegion != null && keyboardRegion.isShown()) {
                    KeyboardRegionSearch keyboardRegionSearch = new KeyboardRegionSearch(keyboardRegion);
                    panel.regionSearch = keyboardRegionSearch;
                }
            }
            KeyboardRegionSearch keyboardRegionSearch = panel.regionSearch;
            // Without force, a non-empty current query keeps the search hidden.
            if ((this.force || TextUtils.isEmpty(ImeSessionReset.getCurrentQuery())) && (keyboardRegionSearch != null && keyboardRegionSearch.isAvailable())) {
                keyboardRegionSearch.show();
            }
        }
    }
}
