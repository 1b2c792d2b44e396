/*
 * Shows a grid of toolbar entries that can be reordered by dragging when the custom toolbar is on.
 * onFinishInflate sets up the grid and adapter. Each onAttachedToWindow rebuilds the entry list,
 * either from ToolbarConfig.allItems or from the customized configuration (overflow entries, menu
 * entries, minus hidden ones, plus a split entry). It then removes duplicate keys, hands the list
 * to the adapter, applies the background, sets or clears the drag callback and reports statistics.
 * onDetachedFromWindow scrolls back to the top and unregisters the theme listeners that attach
 * added.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.KeyboardUtil;

import app.keyboard.toolbar.CandidateMenuController;

import com.brirevel.kb.common.statistic.CountStatistics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.tasks.AppContext;
import app.tasks.AppPrefs;

import theme.ConfigItem;
import theme.ItemBindListener;
import jo.ResourceLoadCallback;
import theme.SpecialTheme;
import theme.SpecialThemeDispatcher;
import theme.ThemeManager;

import candidate.menu.BaseCandidateItem;
import candidate.menu.LandscapeSplitMenuItem;
import candidate.menu.SplitItem;

import app.store.KeyValueStore;

import renlavio.BackgroundHelper;
import rk.GridSpacingItemDecoration;

import candidatecore.CandidateAdapterBase;
import candidatecore.CandidateFlags;
import rk.CandidateItemAnimator;
import candidatecore.CandidateStatistics;
import rk.ItemDragCallback;

import app.skin.util.PrefUtils;

import toolbar.CandidateConfigManager;
import toolbar.ItemNameMapper;
import toolbar.ToolbarConfig;
import toolbar.ToolbarItemsKt;

import kotlin.collections.CollectionsKt;

import app.mmkv.MmkvEnabler;

import app.errorlog.ExceptionReporter;

import floating.FloatingController;

import xk.FloatingHolder;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.keyboard.ui2.KeyboardModeManager;

import app.tracking.DisplayMetricsHelper;

public class CandidateMushroomSettingsEntryView extends FrameLayout implements ItemBindListener, SpecialThemeDispatcher.Listener, SubCandidateAdapter.ItemActionListener {
    public SubCandidateAdapter adapter;
    public ConfigItem theme;
    public RecyclerView recyclerView;
    /**
     * Read again on every attach: the preference value, overridden by KeyValueStore when the store
     * is ready and MMKV is enabled.
     */
    public boolean symbolEnabled;
    /**
     * Cleared and refilled on every attach and then assigned to adapter.items, so the adapter
     * works on this same list instance.
     */
    public final ArrayList items = new ArrayList<>();

    public CandidateMushroomSettingsEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.layout);
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.container_layout);

        adapter = new SubCandidateAdapter(getContext());
        // Six columns when the overlay mode is active and the keyboard is not floating, otherwise
        // four.
        int spanCount = 4;
        if (KeyboardModeManager.overlayActive && !FloatingController.getInstance().isFloatingMode()) {
            spanCount = 6;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new ItemSpanLookup(spanCount));
        recyclerView.setLayoutManager(layoutManager);
        // Built from the span count, 10dp converted to pixels, and the mushroom_item_margin_bottom
        // dimension, so spacing matches the column count chosen above.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, DisplayMetricsHelper.dpToPx(getContext(), 10f), AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.mushroom_item_margin_bottom));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new CandidateItemAnimator());
        adapter.listener = this;
        adapter.dispatcher = new SettingsEntryDispatcher(this);
        recyclerView.setAdapter(adapter);
    }

    /** Spans of the grid: the header row (position 0) takes the whole width, every entry one column. */
    public static final class ItemSpanLookup extends GridLayoutManager.SpanSizeLookup {
        public final int spanCount;

        public ItemSpanLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // For example, with four spans position 0 takes all 4 columns, and positions 1, 2, ...
            // take 1 column each.
            return position == 0 ? spanCount : 1;
        }
    }

    /**
     * Keyboard height minus toolbar height, divided by the keyboard ratio when a custom keyboard
     * is set. For example, total 900, toolbar 120 and ratio 1.5 give 780 / 1.5 = 520, truncated to
     * int.
     */
    private int getChildViewHeight() {
        if (KeyboardModeManager.hasCustomKeyboard()) {
            float scale = KeyboardModeManager.getKeyboardRatio();
            int i = (int) ((KeyboardHeight.getKeyboardTotalHeight(getContext()) - KeyboardHeight.getToolbarHeight(getContext())) / scale);
            return i;
        } else {
            return KeyboardHeight.getKeyboardTotalHeight(getContext()) - KeyboardHeight.getToolbarHeight(getContext());
        }
    }

    @Override
    public final void applySpecialTheme(SpecialTheme theme) {
        // Clears the background before checking shouldDrawBackground, so a refused background
        // leaves none. A theme without this drawable keeps the current background.
        Drawable drawable = theme.getDrawable("convenient", "background");
        if (drawable != null) {
            setBackgroundDrawable(null);
            if (BackgroundHelper.shouldDrawBackground(this)) {
                setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public final void applyTheme(ConfigItem theme) {
        if (theme == null) {
            return;
        }
        // Identity check: if the same theme instance is delivered again, the background update and
        // the adapter refresh are both skipped.
        if (theme != this.theme) {
            this.theme = theme;
            Drawable drawable = theme.getDrawable("convenient", "background");
            if (drawable != null) {
                if (BackgroundHelper.shouldDrawBackground(this)) {
                    setBackgroundDrawable(drawable);
                } else {
                    setBackgroundDrawable(null);
                }
            }
            if (adapter != null) {
                // Makes every bound item rebind after a theme change.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes keyboard mode and floating state before the preferences and lists below are
        // read.
        KeyboardModeManager.update();
        FloatingHolder.refresh();
        PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        symbolEnabled = PrefUtils.getBoolean(AppContext.getInstance().getApplicationContext(), "key_symbol_enabled", false);
        if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
            // The preference value read above is the default, so the store only overrides it when
            // it has the key.
            symbolEnabled = KeyValueStore.getBoolean("key_symbol_enabled", symbolEnabled);
        }
        ThemeManager.getInstance().addListener(this, true);
        // Both registrations are undone in onDetachedFromWindow.
        SpecialThemeDispatcher.getInstance().listeners.add(this);
        // Without clearing, repeated attaches would keep appending the same entries.
        items.clear();
        List<BaseCandidateItem> currentCandidateList;
        if (!AppPrefs.getBoolean("key_custom_toolbar_switch", false)) {
            // A copy is filtered, so ToolbarConfig.allItems itself is passed to neither filter nor
            // dedupe.
            ArrayList<BaseCandidateItem> list = new ArrayList<>(ToolbarConfig.allItems);
            ToolbarItemsKt.filterToolbarItems(list, false);
            // Keep only the first item for each key
            HashSet uniqueKeys = new HashSet();
            ArrayList distinctList = new ArrayList();
            for (BaseCandidateItem element : list) {
                // HashSet.add returns false for a key already seen, so only the first entry per
                // key survives, e.g. keys A, B, A become A, B.
                if (uniqueKeys.add(element.key)) {
                    distinctList.add(element);
                }
            }
            currentCandidateList = distinctList;
        } else {
            // Runs the version check once: the stored string is parsed, an empty or non-numeric
            // value is reported and treated as 0, and the flag is cleared so later attaches skip
            // it.
            CandidateConfigManager.ensureLoaded();
            if (CandidateConfigManager.needsVersionCheck) {
                String verStr = PrefUtils.getString(AppContext.getInstance(), "key_candidate_config_version", "");
                int ver;
                try {
                    Intrinsics.checkNotNullExpressionValue(verStr, "verStr");
                    ver = Integer.parseInt(verStr);
                } catch (Exception e10) {
                    ExceptionReporter.report("com/brirevel/kb/inputview/drag/config/CandidateConfigManager", "getCandidateConfigVersion", e10);
                    ver = 0;
                }
                CandidateConfigManager.applyConfigVersion(ver);
                CandidateConfigManager.needsVersionCheck = false;
            }
            List candidateConfigList = CollectionsKt.toMutableList((Collection) CandidateConfigManager.configItems);
            CollectionsKt.joinToString(candidateConfigList, ", ", "", "", -1, "...", ItemNameMapper.INSTANCE);
            ArrayList allCandidateList = new ArrayList();
            // Entries past the toolbar capacity go in front of the menu items. For example,
            // capacity 5, eight config entries and overflow enabled put config entries 5 to 7
            // first.
            if (candidateConfigList.size() > CandidateConfigManager.getToolbarCapacity() && CandidateConfigManager.overflowEnabled) {
                allCandidateList.addAll(0, candidateConfigList.subList(CandidateConfigManager.getToolbarCapacity(), candidateConfigList.size()));
            }
            allCandidateList.addAll(CandidateConfigManager.menuItems);
            List hiddenList = CandidateConfigManager.getHiddenItems();
            // Removes through the iterator, which avoids a ConcurrentModificationException while
            // walking the list. An empty hidden list keeps every entry.
            Iterator allCandidateIterator = allCandidateList.iterator();
            while (allCandidateIterator.hasNext()) {
                Object next = allCandidateIterator.next();
                BaseCandidateItem allCandidateItem = (BaseCandidateItem) next;
                if (hiddenList.isEmpty()) {
                    continue;
                }
                Iterator hidedCandidateIterator = hiddenList.iterator();
                while (hidedCandidateIterator.hasNext()) {
                    if (Intrinsics.areEqual(((BaseCandidateItem) hidedCandidateIterator.next()).key, allCandidateItem.key)) {
                        allCandidateIterator.remove();
                        break;
                    }
                }
            }
            // Add the split entry unless it is hidden or already present
            if (!KeyboardUtil.isPortrait()) {
                // Landscape checks for the "landscapeSplit" key; the portrait branch below does
                // the same for "split". If the key is hidden, no split entry is added.
                boolean checkKey = false;
                if (!hiddenList.isEmpty()) {
                    Iterator hidedSplitCandidateIterator = hiddenList.iterator();
                    while (true) {
                        if (!hidedSplitCandidateIterator.hasNext()) {
                            break;
                        }
                        if (Intrinsics.areEqual(((BaseCandidateItem) hidedSplitCandidateIterator.next()).key, "landscapeSplit")) {
                            checkKey = true;
                            break;
                        }
                    }
                }
                if (!checkKey) {
                    boolean containsMinuSplitKey = false;
                    if (!allCandidateList.isEmpty()) {
                        Iterator allCandidateSplitIterator2 = allCandidateList.iterator();
                        while (true) {
                            if (!allCandidateSplitIterator2.hasNext()) {
                                break;
                            }
                            if (Intrinsics.areEqual(((BaseCandidateItem) allCandidateSplitIterator2.next()).key, "landscapeSplit")) {
                                containsMinuSplitKey = true;
                                break;
                            }
                        }
                    }
                    if (!containsMinuSplitKey) {
                        // Appended after the overflow and menu entries, so it appears last unless
                        // filtering removes it.
                        allCandidateList.add(new LandscapeSplitMenuItem());
                    }
                }
            } else {
                boolean containsPlusSplitKey = false;
                if (!hiddenList.isEmpty()) {
                    Iterator hidedPlusSplitCandidateIterator = hiddenList.iterator();
                    while (true) {
                        if (!hidedPlusSplitCandidateIterator.hasNext()) {
                            break;
                        }
                        if (Intrinsics.areEqual(((BaseCandidateItem) hidedPlusSplitCandidateIterator.next()).key, "split")) {
                            containsPlusSplitKey = true;
                            break;
                        }
                    }
                }
                if (!containsPlusSplitKey) {
                    boolean containsMinuSplitKey2 = false;
                    if (!allCandidateList.isEmpty()) {
                        Iterator allCandidatePlusSplitIterator = allCandidateList.iterator();
                        while (true) {
                            if (!allCandidatePlusSplitIterator.hasNext()) {
                                break;
                            }
                            if (Intrinsics.areEqual(((BaseCandidateItem) allCandidatePlusSplitIterator.next()).key, "split")) {
                                containsMinuSplitKey2 = true;
                                break;
                            }
                        }
                    }
                    if (!containsMinuSplitKey2) {
                        allCandidateList.add(new SplitItem());
                    }
                }
            }
            // Filtering runs after the split entry is added, so that entry passes through the same
            // filter.
            ToolbarItemsKt.filterToolbarItems(allCandidateList, false);
            ArrayList compareList = new ArrayList();
            // Keeps the first entry per key. Overflow entries were placed first, so an overflow
            // entry wins over a menu entry with the same key.
            HashSet uniqueKeySet = new HashSet();
            Iterator listIterator = allCandidateList.iterator();
            while (listIterator.hasNext()) {
                Object element = listIterator.next();
                Object obj2 = element;
                if (uniqueKeySet.add(((BaseCandidateItem) obj2).key)) {
                    compareList.add(element);
                }
            }
            currentCandidateList = compareList;
        }
        items.addAll(currentCandidateList);
        // The adapter receives the field itself, not a copy.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        // Uses the theme last stored by applyTheme; if none has been stored yet, the background is
        // left alone.
        if (theme != null) {
            Drawable drawable = theme.getDrawable("convenient", "background");
            if (drawable != null) {
                setBackgroundDrawable(null);
                if (BackgroundHelper.shouldDrawBackground(this)) {
                    setBackgroundDrawable(drawable);
                }
            } else if (theme instanceof SpecialTheme) {
                final SpecialTheme specialTheme = (SpecialTheme) theme;
                specialTheme.loadResources(new ResourceLoadCallback() {
                    @Override
                    public void onLoadFailed() {
                        // On failure, two statistic events are sent and the background is left
                        // unchanged.
                        StatisticReporter.report(100964, null);
                        StatisticReporter.report(100965, null);
                    }

                    @Override
                    public void onLoaded(SpecialTheme loadedTheme) {
                        // Looks up the drawable on the view's theme field rather than on the
                        // loadedTheme argument.
                        Drawable backgroundDrawable = theme.getDrawable("convenient", "background");
                        if (backgroundDrawable != null) {
                            StatisticReporter.report(100966, null);
                            setBackgroundDrawable(null);
                            if (BackgroundHelper.shouldDrawBackground(CandidateMushroomSettingsEntryView.this)) {
                                setBackgroundDrawable(backgroundDrawable);
                            }
                        }
                    }
                });
            }
        }
        CandidateMenuController controller = InputViewSwitcher.INSTANCE.getCandidateMenuView();
        // Dragging is enabled only when the custom toolbar switch is on. The same callback
        // instance goes to the adapter and to the menu controller; otherwise both are cleared. The
        // controller may be null, in which case only the adapter is changed.
        if (AppPrefs.getBoolean("key_custom_toolbar_switch", false)) {
            ItemDragCallback dragListener = new ItemDragCallback();
            boolean bool = CandidateFlags.enabled;
            adapter.setDragCallback(dragListener, recyclerView);
            if (controller != null) {
                controller.attachDragCallback(dragListener);
            }
        } else {
            adapter.setDragCallback(null, recyclerView);
            if (controller != null) {
                controller.detachDragCallback();
            }
        }
        HashMap reportCache = CandidateStatistics.reportCache;
        // Counted on every attach, together with a report of the items now shown, tagged with the
        // page they came from.
        CountStatistics.count(201434, null);
        CandidateAdapterBase baseAdapter = adapter;
        if (baseAdapter != null) {
            List itemList = baseAdapter.items;
            if (itemList != null) {
                CandidateStatistics.reportItems(itemList, "from_candidate_item_page", false);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            // Scrolling back to position 0 on detach makes the next attach start at the first row.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        }
        // Undoes the registrations from onAttachedToWindow.
        ThemeManager.getInstance().removeListener(this);
        SpecialThemeDispatcher.getInstance().listeners.remove(this);
    }
}
