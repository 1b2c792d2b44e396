/*
 * Shows trending stickers in a grid and shares the tapped sticker through ToolbarItem. Data
 * arrives through a DataLoader callback registered when the view attaches. parseCategories
 * flattens the JSON into title rows and stickers, hands them to TrendingStickerAdapter, and the
 * StateView is switched. A tap shares the file at once when it is present. In local-file mode, if
 * the file is not yet downloaded, the sticker is marked and parked in pendingDownloads until
 * StickerDownloadQueue reports the download. Attach and detach work as a pair: they register and
 * remove the loader callback and set and clear the queue's host.
 */
package sticker.trending;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import action.KeyboardActionHandler;

import sticker.ToolbarItem;

import app.errorlog.ClickLogger;

import app.keyboard.layout.KeyboardListener;

import app.keyboard.ui.ImageCacheHelper;

import app.keyboard.ui2.KeyboardModeManager;

import sticker.trending.ResultCallback;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.ClickFeedback;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.PowerSaveUtils;

import display.DensityUtils;
import helper.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import loader.DataLoader;
import loader.DataLoaderRegistry;

import org.json.JSONArray;
import org.json.JSONObject;

import page.ConvenientPage;

import plugin.ClipboardPluginApi;

import session.AccountSession;

import stateview.StateView;

import stickerdata.StickerItem;

import theme.ConfigItem;
import theme.ThemeManager;

public final class TrendingStickerPage extends ConvenientPage implements StickerDownloadQueue.Host {
    /**
     * Static, so it is shared by every instance. It is saved on detach and restored when the next
     * content view is created.
     */
    public static int scrollPosition;
    public GridLayoutManager layoutManager;
    public TrendingStickerAdapter adapter;
    /**
     * The sticker from the last tap. PageStatCallback reads it to build its report.
     */
    public StickerItem selectedItem;
    /**
     * Fetched from DataLoaderRegistry on attach only when null, and nulled on detach. This way
     * each attach cycle registers resultCallback once.
     */
    public DataLoader eventDispatcher;
    /**
     * Stickers waiting to be shared, keyed by iconUrl. StickerDownloadQueue looks them up by the
     * download task's url, which is the same iconUrl enqueued in onBindViewHolder. An entry is
     * removed on success or failure, but only while the queue's host is set.
     */
    public final HashMap<String, StickerItem> pendingDownloads = new HashMap<>();

    public final ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            JSONArray jSONArray = (JSONArray) result;
            TrendingStickerPage trendingStickerPage = TrendingStickerPage.this;
            List parseCategories = null;
            
            if (jSONArray != null) {
                parseCategories = TrendingStickerPage.parseCategories(jSONArray, false, null);
            }
            
            List list = parseCategories;
            // A null array, or one that parses to no items, keeps the current list. The empty
            // state is shown only when the adapter has nothing to display.
            if (list != null && !list.isEmpty()) {
                StateView stateView = trendingStickerPage.stateView;
                if (stateView != null) {
                    stateView.showState(1);
                }
                
                TrendingStickerAdapter adapter = trendingStickerPage.adapter;
                if (adapter != null) {
                    // Swaps the list as a whole, so a full notifyDataSetChanged is needed rather
                    // than ranged updates.
                    adapter.items = list;
                    adapter.notifyDataSetChanged();
                }
            } else if (!trendingStickerPage.hasContent()) {
                StateView stateView = trendingStickerPage.stateView;
                if (stateView != null) {
                    stateView.showState(2);
                }
            }
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickLogger.logClick(view);
            // A throttled tap returns before any feedback or share.
            if (ClickThrottle.isFastClick(200L)) {
                return;
            }
            ClickFeedback.perform(view);

            Object tag = view.getTag();
            // Only views that onBindViewHolder tagged with a StickerItem go on; any other view
            // stops here after the feedback.
            if (!(tag instanceof StickerItem)) {
                return;
            }

            StickerItem stickerItem = (StickerItem) tag;
            TrendingStickerPage trendingStickerPage = TrendingStickerPage.this;
            trendingStickerPage.selectedItem = stickerItem;
            
            KeyboardActionHandler statProvider = trendingStickerPage.statProvider;
            PageStatCallback pageCallback = trendingStickerPage.pageCallback;

            // In local-file mode the full file downloaded from iconUrl is shared. Otherwise the
            // preview that Glide cached for showIconUrl is shared.
            if (ToolbarItem.useLocalFile()) {
                if (!FileUtil.exists(ToolbarItem.getLocalPath(stickerItem.iconUrl))) {
                    // Not downloaded yet: share once the pending download finishes
                    StickerItem selectedItem = trendingStickerPage.selectedItem;
                    // StickerDownloadQueue's onSuccess shares this sticker when its download ends
                    // and then clears the flag. onFailed clears it without sharing.
                    selectedItem.pendingShare = true;
                    trendingStickerPage.pendingDownloads.put(selectedItem.iconUrl, selectedItem);
                } else {
                    ToolbarItem.share(stickerItem.iconUrl, 2, statProvider, pageCallback);
                }
            } else {
                AccountSession session = AccountSession.getInstance();
                ClipboardPluginApi clipboardPlugin = session.imageHelper;
                String glideCachePath = ((ImageCacheHelper) clipboardPlugin).getGlideCachePath(stickerItem.showIconUrl);
                // If the preview is not in the cache yet, the tap does nothing beyond setting
                // selectedItem.
                if (FileUtil.exists(glideCachePath)) {
                    // imageType 0 passes 0 as the share type. Any other value, such as the 1 set
                    // for .gif previews, passes 1.
                    if (stickerItem.imageType == 0) {
                        ToolbarItem.share(glideCachePath, 0, statProvider, pageCallback);
                    } else {
                        ToolbarItem.share(glideCachePath, 1, statProvider, pageCallback);
                    }
                }
            }
        }
    };

    /**
     * Listener for every share this page starts, including shares started later by the download
     * queue.
     */
    public final PageStatCallback pageCallback = new PageStatCallback(this);
    public final KeyboardActionHandler statProvider;
    public final StickerDownloadQueue downloadQueue;

    public TrendingStickerPage(Context context, KeyboardListener keyboardListener) {
        super(context);
        this.statProvider = keyboardListener;
        this.downloadQueue = new StickerDownloadQueue();
    }

    /**
     * With a true argument and no custom keyboard the grid has 8 columns. Otherwise it has 6 on
     * tablets and 4 elsewhere. Callers pass the landscape flag, so a phone in landscape without a
     * custom keyboard gets 8 and in portrait gets 4.
     */
    public static int getSpanCount(boolean hasCustomKeyboard) {
        if (hasCustomKeyboard) {
            AccountSession.getInstance().themeEnv.getClass();
            if (!KeyboardModeManager.hasCustomKeyboard()) {
                return 8;
            }
        }
        return DensityUtils.isTablet() ? 6 : 4;
    }

    /**
     * Flattens the category array into display order: each kept category adds a title item
     * followed by its stickers. When str is not empty, only categories whose comma-separated
     * tag_sign contains it exactly are kept; for example, "hot,new" matches "new" but not "ne".
     * When z is true, stickers with a blank tag are dropped. Returns null only for a null array,
     * and an empty list when nothing passes.
     */
    public static ArrayList parseCategories(JSONArray jSONArray, boolean z, String str) {
        if (jSONArray == null) {
            return null;
        }
        
        ArrayList list = new ArrayList();

        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.optJSONObject(i);
            String category = jSONObject.optString("category");
            String language = jSONObject.optString("language");
            String excludeLanguage = jSONObject.optString("exclude_language");
            String tagSign = jSONObject.optString("tag_sign");
            
            HashSet tagSet = new HashSet();
            if (!TextUtils.isEmpty(tagSign)) {
                tagSet.addAll(Arrays.asList(tagSign.split(",")));
            }
            
            JSONArray titleLangs = jSONObject.optJSONArray("title_langs");
            if (TextUtils.isEmpty(str) || tagSet.contains(str)) {
                StickerItem titleItem = new StickerItem();
                titleItem.isTitle = true;
                titleItem.category = category;
                titleItem.language = language;
                titleItem.excludeLanguage = excludeLanguage;
                titleItem.titleLangs = titleLangs;
                
                // An excluded title skips the whole category, its stickers included.
                if (!titleItem.isExcluded()) {
                    list.add(titleItem);
                    JSONArray jSONArray2 = jSONObject.optJSONArray("list");
                    if (jSONArray2 != null) {
                        for (int j = 0; j < jSONArray2.length(); j++) {
                            StickerItem stickerItem = new StickerItem();
                            JSONObject stickerJson = jSONArray2.optJSONObject(j);
                            stickerItem.name = stickerJson.optString("name");
                            String tag = stickerJson.optString("tag");
                            stickerItem.tag = tag;
                            
                            // A blank tag, such as "  ", is skipped only when z is true; then the
                            // item is dropped before its url fields are read.
                            if (z && tag.trim().length() == 0) continue;
                            
                            stickerItem.iconUrl = stickerJson.optString("icon");
                            stickerItem.showIconUrl = stickerJson.optString("show_icon");
                            stickerItem.isCache = stickerJson.optInt("is_cache");
                            // A preview ending in .gif sets imageType to 1, which the click
                            // listener uses to pick the share type.
                            if (stickerItem.showIconUrl.endsWith(".gif")) {
                                stickerItem.imageType = 1;
                            }
                            // The language rules are copied from the category object, so each
                            // sticker is filtered by the same fields as its title.
                            stickerItem.language = jSONObject.optString("language");
                            stickerItem.excludeLanguage = jSONObject.optString("exclude_language");
                            stickerItem.category = category;
                            stickerItem.isTitle = false;

                            // fileName is the last path segment, for example "a/b/c.gif" gives
                            // "c.gif". A url without a slash leaves fileName unset.
                            if (stickerItem.iconUrl.contains("/")) {
                                String[] parts = stickerItem.iconUrl.split("/");
                                stickerItem.fileName = parts[parts.length - 1];
                            }
                            
                            if (!stickerItem.isExcluded()) {
                                list.add(stickerItem);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public boolean hasContent() {
        TrendingStickerAdapter adapter = this.adapter;
        // A missing adapter counts as no content, which lets the result callback and
        // createErrorView show the empty or error state.
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        View rootView = View.inflate(this.context, R.layout.layout_trending_sticker, null);
        
        AccountSession session = AccountSession.getInstance();
        session.themeEnv.getClass();
        ThemeManager themeManager = ThemeManager.getInstance();
        ConfigItem configItem = themeManager.currentTheme;
        
        if (configItem != null) {
            Drawable background = configItem.getDrawable("convenient", "convenient_sticker_page_background");
            if (background != null) {
                rootView.setBackground(background);
            }
        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        this.adapter = new TrendingStickerAdapter(this.context, this.downloadQueue);
        this.adapter.clickListener = this.clickListener;

        Context context = this.context;
        // The column count follows the current orientation through getSpanCount. Title rows take
        // the full count from the lookup below, while stickers take one column each.
        this.layoutManager = new GridLayoutManager(context, getSpanCount(DensityUtils.isLandscape(context)));
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                TrendingStickerPage trendingStickerPage = TrendingStickerPage.this;
                TrendingStickerAdapter adapter = trendingStickerPage.adapter;
                // Category titles span the whole row
                return adapter == null ? 0 : adapter.getItemViewType(i) == 1 ? TrendingStickerPage.getSpanCount(DensityUtils.isLandscape(trendingStickerPage.context)) : 1;
            }
        });
        
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.adapter);
        // Restores the position saved by the previous detach, which is shared across page
        // instances.
        recyclerView.scrollToPosition(scrollPosition);
        return rootView;
    }

    @Override
    public String getPageKey() {
        return "sticker|TrendingStickerPage";
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (this.eventDispatcher == null) {
            // The data loader's results reach this page only through resultCallback, added here
            // and removed on detach.
            this.eventDispatcher = (DataLoader) DataLoaderRegistry.getInstance().get("key_trending_sticker");
            this.eventDispatcher.addCallback(this.resultCallback);
        }
        StickerDownloadQueue stickerDownloadQueue = this.downloadQueue;
        if (stickerDownloadQueue != null) {
            // From here on, finished downloads can complete pending shares and update
            // pendingDownloads.
            stickerDownloadQueue.host = this;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        
        DataLoader dispatcher = this.eventDispatcher;
        if (dispatcher != null) {
            // Removing the callback stops results from reaching a detached page. Nulling the field
            // lets the next attach register it again.
            dispatcher.removeCallback(this.resultCallback);
            this.eventDispatcher = null;
        }
        
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            // Saved for the next createContentView. When no item is fully visible this is
            // RecyclerView.NO_POSITION.
            scrollPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        }
        
        StickerDownloadQueue stickerDownloadQueue = this.downloadQueue;
        if (stickerDownloadQueue != null) {
            // With host null the queue's callbacks skip the page, so a download that finishes
            // after detach neither shares nor clears its pendingDownloads entry.
            stickerDownloadQueue.host = null;
        }
    }

    @Override
    public View createLoadingView(LayoutInflater inflater, ViewGroup group) {
        return super.createLoadingView(inflater, group);
    }

    @Override
    public void refresh() {
    }

    @Override
    public View createErrorView(LayoutInflater inflater, ViewGroup group) {
        // When stickers are already shown, no error view is produced.
        if (hasContent()) {
            return null;
        }
        
        AccountSession session = AccountSession.getInstance();
        ClipboardPluginApi clipboardPlugin = session.imageHelper;
        Context context = this.context;
        ((ImageCacheHelper) clipboardPlugin).getClass();
        
        // In power-save mode the base error view is used and no event is reported.
        if (PowerSaveUtils.isPowerSaveMode2(context)) {
            return super.createErrorView(inflater, group);
        }
        
        StatisticReporter.report(100324, null);
        View inflate = inflater.inflate(R.layout.layout_page_error_trending_sticker, group, false);
        TextView textView = (TextView) inflate.findViewById(R.id.text);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.page_error);
        AccountSession session2 = AccountSession.getInstance();
        session2.themeEnv.getClass();
        ThemeManager themeManager = ThemeManager.getInstance();
        ConfigItem configItem = themeManager.currentTheme;
        
        // Text and icon share the theme's hint colour. Without a theme they keep the layout
        // colours.
        if (configItem != null) {
            int gifSearchHintColor = configItem.getColor("convenient", "gif_search_hint_color");
            textView.setTextColor(gifSearchHintColor);
            imageView.setColorFilter(gifSearchHintColor);
        }
        
        return inflate;
    }

    @Override
    public void onShow(boolean needShowAnim) {
        super.onShow(needShowAnim);
    }
}
