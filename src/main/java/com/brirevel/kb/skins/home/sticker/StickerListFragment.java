/*
 * Fragment that pages sticker packs from a server endpoint into a two-column list.
 * createContentView builds the adapter, opens the static sLoadLatch and asks GalleryData for
 * clicked packages; the adapter's dataCallback fills its clicked set and releases the latch.
 * showProgress then calls loadPage, which builds the request URL and hands PageFetchTask to
 * CrashReporter.execute; that task waits on the latch, fetches and parses the page, and posts
 * PageResultTask or PageFailTask through MainThreadUtil. The loading flag is set by loadPage and
 * cleared by both posted tasks, so one request runs at a time.
 */
package com.brirevel.kb.skins.home.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import gj.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.JumpActionStatistic;
import com.brirevel.kb.skins.content.itemdata.StickerItem;
import com.brirevel.kb.skins.content.itemdata.StickerTitleLangItem;
import com.brirevel.kb.skins.data.GalleryData;
import com.brirevel.kb.skins.data.GalleryDataManager;
import com.brirevel.kb.sticker.StickerDetailActivity;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.MainThreadUtil;
import com.brirevel.kb.widget.AutoListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import app.tasks.AppContext;
import app.tasks.Constants;

import binder.ItemClickWrapper;
import callback.DataCallback;
import collection.ItemList;
import dataprovider.DataProviderManager;
import entry.PackageEntry;
import app.errorlog.ClickLogger;
import app.errorlog.ExceptionReporter;
import listadapter.ItemTypeHolder;
import listadapter.TypedListAdapter;
import network.NetworkUtils;
import app.skin.util.PrefUtils;
import utils.CrashReporter;
import viewdata.StickerRow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerListFragment extends StickerBaseFragment implements AutoListView.OnLoadListener {
    /**
     * Created fresh by each createContentView with a count of one; page fetches block on it until
     * the adapter's dataCallback counts it down.
     */
    public static CountDownLatch sLoadLatch = null;
    /**
     * Twelve placeholder colours cycled across sticker cells; the row builder indexes it modulo
     * 12, so its length must stay 12.
     */
    public static final int[] placeholderColors = {
            R.color.item_gallery_placeholderimage_color_1, R.color.item_gallery_placeholderimage_color_2,
            R.color.item_gallery_placeholderimage_color_3, R.color.item_gallery_placeholderimage_color_4,
            R.color.item_gallery_placeholderimage_color_5, R.color.item_gallery_placeholderimage_color_6,
            R.color.item_gallery_placeholderimage_color_7, R.color.item_gallery_placeholderimage_color_8,
            R.color.item_gallery_placeholderimage_color_9, R.color.item_gallery_placeholderimage_color_10,
            R.color.item_gallery_placeholderimage_color_11, R.color.item_gallery_placeholderimage_color_12,
    };
    public AutoListView listView;
    public StickerListAdapter adapter;
    /**
     * Page numbers start at 1; onLoadMore pre-increments this and PageFailTask decrements it when
     * a later page fails.
     */
    public int currentPage = 1;
    public GalleryData stickerData;
    /**
     * Becomes true once the adapter has rows; from then on showProgress neither shows the spinner
     * nor loads.
     */
    public boolean hasResults = false;

    /**
     * Makes loadPage ignore calls while a request is in flight; cleared by PageResultTask and
     * PageFailTask.
     */
    public boolean loading = false;

    public long requestStartTime = 0L;

    public long responseTime = 0L;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancedState) {
        View contentView = inflater.inflate(R.layout.layout_sticker_list, null);

        adapter = new StickerListAdapter(this);
        ItemClickWrapper clicker = new ItemClickWrapper(itemClickListener);
        // Registers StickerRow as the list's item type with a binder that routes taps to
        // itemClickListener.
        ItemTypeHolder.Registry registry = adapter.typeHolder.registry;
        registry.types.add(StickerRow.class);
        registry.binders.add(clicker);

        listView = (AutoListView) contentView.findViewById(android.R.id.list);
        listView.loadState = 0;
        listView.reset();
        listView.setFooterVisible(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);

        // The latch must exist before stickerData.load and showProgress run, so the first fetch
        // waits for the clicked-package set.
        sLoadLatch = new CountDownLatch(1);
        if (stickerData != null && adapter != null) {
            stickerData.load(GalleryDataManager.KEY, adapter.dataCallback);
        }
        showProgress();

        return contentView;
    }

    public void loadPage(int page) {
        if (loading) {
            return;
        }

        requestStartTime = System.currentTimeMillis();
        JumpActionStatistic.Holder.INSTANCE.start("sticker_page_request_time");
        CountStatistics.count(100615, null);

        loading = true;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        StringBuilder sb = new StringBuilder();
        // The t parameter carries the stored key_skin_update_time preference, 0 when unset; width
        // and height are screen pixels.
        String link = sb.append(Constants.Links.stickerList).append("?page=")
                .append(page).append("&app_version=")
                .append(AppContext.appVersion).append("&country=")
                .append(Locale.getDefault().getCountry()).append("&system_version=")
                .append(Build.VERSION.SDK_INT).append("&channel=")
                .append(AppContext.get().channel).append("&width=")
                .append(width).append("&height=")
                .append(height).append("&t=")
                .append(PrefUtils.getLong(0L, AppContext.get(), "key_skin_update_time"))
                .toString();

        // The task performs the network call and reports its outcome by posting to MainThreadUtil.
        CrashReporter.execute(new PageFetchTask(this, link, page), true);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments currentPage so the next page is requested; PageFailTask undoes this when
        // that page fails.
        loadPage(++currentPage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DataProviderManager manager = DataProviderManager.instance();
        stickerData = (GalleryData) manager.get("key_gallery_data");
    }

    @Override
    public void onDetach() {
        // Hands stickerData back through save with the adapter callback, then clears
        // DataProviderManager and drops the reference.
        if (stickerData != null) {
            stickerData.save(GalleryDataManager.KEY, adapter.dataCallback);
            DataProviderManager.instance().clear();
            stickerData = null;
        }
        super.onDetach();
    }

    @Override
    public void showProgress() {
        // Once results exist, neither the spinner nor a reload is triggered; otherwise the current
        // page is requested again.
        if (!hasResults) {
            super.showProgress();
            loadPage(currentPage);
        }
    }

    private static final class PageFetchTask implements Runnable {
        private final StickerListFragment fragment;
        private final String url;
        private final int page;

        PageFetchTask(StickerListFragment fragment, String url, int page) {
            this.fragment = fragment;
            this.url = url;
            this.page = page;
        }

        @Override
        public void run() {
            try {
                // Blocks until the clicked-package set is ready, so addItems filters this page
                // against it.
                if (sLoadLatch != null && sLoadLatch.getCount() > 0) {
                    sLoadLatch.await();
                }
                Map<String, List<String>> headers = new HashMap<>();
                boolean hasMore = true;
                // The only header asks for a non-cached response.
                headers.put("Cache-Control", Arrays.asList("no-cache"));
                String response;
                if (!headers.isEmpty()) {
                    response = NetworkUtils.get(url, headers);
                } else {
                    response = NetworkUtils.get(url, null);
                }

                String responseJson = null;
                if (response != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // The payload is used only when errno is 0; a missing errno defaults to -1
                        // and counts as failure.
                        if (responseObject.optInt("errno", -1) == 0) {
                            responseJson = responseObject.optString("data");
                        }
                    } catch (JSONException e) {
                        ExceptionReporter.report("com/brirevel/kb/common/data/impl/fetchers/ServerJsonConverter", "convert", e);
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(responseJson)) {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    JSONArray listArray = jsonObject.getJSONArray("list");
                    // hasMore becomes false when total_page is non-zero and differs from the page
                    // fetched, e.g. total_page 3 with page 1; a missing total_page reads as 0 and
                    // keeps it true.
                    int total_page = jsonObject.optInt("total_page");
                    if (total_page != 0 && total_page != page) {
                        hasMore = false;
                    }
                    if (listArray != null) {
                        List<StickerItem> list = new Gson().fromJson(String.valueOf(listArray), new TypeToken<List<StickerItem>>() {
                        }.getType());

                        for (StickerItem item : list) {
                            item.source = "sticker list";
                            // Replaces the title with the name of each titleLang entry whose lang
                            // equals the lower-cased current language; with several matches the
                            // last one wins.
                            if (!item.titleLang.isEmpty()) {
                                for (StickerTitleLangItem titleLangItem : item.titleLang) {
                                    String lang = AppInfoUtil.getCurrentLanguage().toLowerCase();
                                    if (TextUtils.equals(lang, titleLangItem.getLang())) {
                                        item.title = titleLangItem.getName();
                                    }
                                }
                            }
                        }

                        // Success returns here; a null response, a non-zero errno, empty data or
                        // any exception falls through to PageFailTask.
                        MainThreadUtil.post(new PageResultTask(this, list, hasMore));
                        return;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/skins/home/sticker/StickerListFragment$2", "run", e);
                e.printStackTrace();
            }
            MainThreadUtil.post(new PageFailTask(this));
        }
    }

    public static final class StickerListAdapter extends TypedListAdapter {
        public static final int INITIAL_PAGE = 0;
        public final StickerListFragment fragment;
        public final Context context;
        public final GalleryData stickerData;
        /**
         * Every accepted item, unique by lower-cased package; rebuilt from scratch whenever
         * dataCallback delivers a new clicked set.
         */
        public ArrayList<StickerItem> items = new ArrayList<>();
        public boolean hasMore;
        /**
         * Accumulated list behind the visible rows; it grows with each addItems and loses only
         * items whose package is in the clicked set.
         */
        public List<StickerItem> displayedItems = new ArrayList<>();
        /**
         * TreeMaps used as sets of lower-cased package names: seenPackages removes duplicate
         * incoming items, clickedPackages holds the names delivered to dataCallback.
         */
        public final TreeMap<String, String> seenPackages = new TreeMap<>();

        public final TreeMap<String, String> clickedPackages = new TreeMap<>();

        public final DataCallback dataCallback = new DataCallback() {
            @Override
            public void onResult(Object result) {
                // A null or empty result makes GalleryDataManager force-load and supplies its
                // current data as the entries instead.
                List clicked = (List) result;
                clickedPackages.clear();

                if (CollectionUtils.isNullOrEmpty(clicked)) {
                    GalleryDataManager dataMgr = GalleryDataManager.getInstance();
                    dataMgr.setForceLoad(true);
                    clicked = GalleryDataManager.toEntries(dataMgr.data);
                }

                if (clicked != null) {
                    for (int i = 0; i < clicked.size(); ++i) {
                        PackageEntry packageJson = (PackageEntry) clicked.get(i);
                        if (packageJson != null && !TextUtils.isEmpty(packageJson.packageName)) {
                            String pkgLowerCase = packageJson.packageName.toLowerCase();
                            clickedPackages.put(pkgLowerCase, pkgLowerCase);
                        }
                    }
                }

                // Replays all existing items through addItems with seenPackages cleared, so they
                // are filtered again against the new clicked set.
                ArrayList<StickerItem> temp = items;
                items = new ArrayList<>();
                seenPackages.clear();
                addItems(temp);

                if (fragment != null) {
                    // The out-of-stock overlay shows only when hasMore is true and no rows exist.
                    fragment.setOutOfStockVisible(!hasMore || getCount() > 0 ? View.GONE : View.VISIBLE);
                }

                CountDownLatch latch = sLoadLatch;
                // Releases any PageFetchTask waiting in run; only the first result does this,
                // since later ones find the count already at zero.
                if (latch != null && latch.getCount() > 0) {
                    sLoadLatch.countDown();
                }
            }
        };

        public StickerListAdapter(StickerListFragment fragment) {
            this.fragment = fragment;
            // Captures the application context and the stickerData set in onAttach, which runs
            // before the view is created.
            context = fragment.getContext();
            stickerData = fragment.stickerData;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        public void addItems(List<StickerItem> items) {
            List<StickerItem> newItems = new ArrayList<>();

            // Accepts only items whose lower-cased package is non-empty, starts with
            // GalleryDataManager.PACKAGE_PREFIX and has not been seen; the rest of the method runs
            // only if at least one item was accepted.
            for (int i = 0; i < items.size(); ++i) {
                StickerItem item = items.get(i);
                String p = item.packageX.toLowerCase();

                if (!TextUtils.isEmpty(p) && p.startsWith(GalleryDataManager.PACKAGE_PREFIX)) {
                    if (!seenPackages.containsKey(p)) {
                        seenPackages.put(p, p);
                        this.items.add(item);
                        newItems.add(item);
                    }
                }
            }

            if (newItems.size() > 0 && stickerData != null && fragment != null) {
                for (int i = 0; i < newItems.size(); ++i) {
                    StickerItem item = newItems.get(i);
                    String p = item.packageX.toLowerCase();

                    // New items whose package is in the clicked set are removed from the stored
                    // click list in preferences.
                    if (clickedPackages.containsKey(p)) {
                        StickerListFragment.removeFromApkClickList(context, p);
                    }
                }

                // Here items is the parameter, not the field: clicked packages are pruned from
                // displayedItems and from the caller's list, and that whole pruned list, not just
                // newItems, is appended.
                removeClickedPackages(displayedItems);
                removeClickedPackages(items);
                displayedItems.addAll(items);

                Set<String> packages = new HashSet<>();
                List<StickerItem> filteredItems = new ArrayList<>();
                // Keeps the first item for each exact, case-sensitive packageX, preserving order.
                for (StickerItem displayedItem : displayedItems) {
                    if (packages.add(displayedItem.packageX)) {
                        filteredItems.add(displayedItem);
                    }
                }

                ItemList stickerList = new ItemList();
                List<StickerRow> rowList = new ArrayList<>();
                StickerRow curRow = null;

                // Two stickers per row; placeholder colours start at a time-based offset.
                int intSeed = (int) (System.currentTimeMillis() % 12);

                // Even indexes open a row and odd ones close it; with seed 7, items 0 and 1 get
                // colours 7 and 8, and item 5 wraps to colour 0.
                for (int i = 0; i < filteredItems.size(); ++i) {
                    if (i % 2 == 0) {
                        curRow = new StickerRow();
                        curRow.color1 = placeholderColors[(i + intSeed) % 12];
                        curRow.item1 = filteredItems.get(i);
                    } else {
                        curRow.color2 = placeholderColors[(i + intSeed) % 12];
                        curRow.item2 = filteredItems.get(i);
                        rowList.add(curRow);
                    }
                }
                // An odd count leaves the last row with only item1 and color1 set, so it is
                // appended here.
                if (filteredItems.size() % 2 == 1) {
                    rowList.add(curRow);
                }

                stickerList.addAll(rowList);
                // Replaces the whole row list on each call rather than appending to it.
                typeHolder.items = stickerList;
                notifyDataSetChanged();
            }
        }

        public void removeClickedPackages(List<StickerItem> items) {
            StickerItem item;
            String p;
            // Walks backwards so remove(i) does not shift entries not yet visited; null entries
            // are left in place.
            for (int i = items.size() - 1; i >= 0; --i) {
                item = items.get(i);
                if (item != null) {
                    p = item.packageX.toLowerCase();
                    if (clickedPackages.containsKey(p)) {
                        items.remove(i);
                    }
                }
            }
        }
    }

    private static final class PageResultTask implements Runnable {
        private final PageFetchTask pageFetch;
        private final List items;
        private final boolean hasMore;

        PageResultTask(PageFetchTask o, List list, boolean z) {
            this.pageFetch = o;
            this.items = list;
            this.hasMore = z;
        }

        @Override
        public void run() {
            StickerListFragment fragment = pageFetch.fragment;
            // Cleared before the early return so a torn-down view cannot leave loading stuck true.
            fragment.loading = false;
            if (fragment.listView == null || fragment.adapter == null || fragment.getActivity() == null) {
                return;
            }
            CountStatistics.count(100616, null);

            fragment.responseTime = System.currentTimeMillis();
            JumpActionStatistic.Holder.INSTANCE.stop("sticker_page_request_time");

            // Reports the request's elapsed milliseconds as a string.
            CountStatistics.count(200434, "" + (fragment.responseTime - fragment.requestStartTime));
            fragment.listView.reset();
            fragment.setProgressVisible(View.GONE);
            fragment.listView.setFooterVisible(View.VISIBLE);
            fragment.listView.footerText.setText("");

            int count = 0;
            if (items != null && items.size() > 0) {
                fragment.adapter.addItems(items);
                fragment.adapter.notifyDataSetChanged();
                count = items.size();
                // Once rows exist, showProgress stops starting new loads.
                fragment.hasResults = fragment.adapter.getCount() > 0;
            }

            fragment.adapter.hasMore = hasMore;
            fragment.setOutOfStockVisible(!hasMore || fragment.adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            fragment.listView.setResultSize(hasMore ? 0 : 1);

            // When hasMore is false and this page added nothing or the list is scrolled to its
            // last row, the next page is requested at once.
            if (!hasMore) {
                if (count == 0 || fragment.listView.getLastVisiblePosition() == fragment.adapter.getCount() - 1) {
                    fragment.onLoadMore();
                }
            }
        }
    }

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickLogger.logClick(v);
            if (ClickThrottle.isFastClick()) {
                return;
            }

            Object valueObj = v.getTag();
            StickerListFragment fragment = StickerListFragment.this;
            FragmentActivity activity = fragment.getActivity();
            if (valueObj != null && valueObj instanceof StickerItem && activity != null) {
                StickerItem item = (StickerItem) valueObj;
                String p = item.packageX.toLowerCase();
                if (!TextUtils.isEmpty(p)) {
                    CountStatistics.count(200110, p);

                    // Records the package in the preference click list, then opens the detail
                    // screen with the item as Gson JSON and request code 1.
                    addToApkClickList(activity, p);

                    Intent detailIntent = new Intent(fragment.getContext(), StickerDetailActivity.class);
                    detailIntent.putExtra("extra_entry_type", -2);
                    detailIntent.putExtra("data", new Gson().toJson(item));
                    fragment.startActivityForResult(detailIntent, 1);
                }
            }
        }
    };

    static void addToApkClickList(Context context, String packageName) {
        String packageLowerCase = packageName.toLowerCase();
        String localStickerListStr = PrefUtils.getString(context, "key_sticker_apk_click_list", "");
        JSONArray localStickerListArray;
        // A missing or unparsable stored value starts from an empty array, so a corrupt preference
        // is replaced on the next write.
        if (TextUtils.isEmpty(localStickerListStr)) {
            localStickerListArray = new JSONArray();
        } else {
            try {
                localStickerListArray = new JSONArray(localStickerListStr);
            } catch (JSONException e) {
                ExceptionReporter.report("com/brirevel/kb/skins/home/sticker/StickerListFragment", "addToApkClickList", e);
                localStickerListArray = new JSONArray();
            }
        }

        boolean existsList = false;
        JSONArray packageNameArray;

        String pack;
        for (int i = 0; i < localStickerListArray.length(); i++) {
            packageNameArray = localStickerListArray;
            try {
                // A non-string entry throws here and ends the scan, so entries after it are not
                // compared.
                pack = (String) packageNameArray.get(i);
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/skins/home/sticker/StickerListFragment", "addToApkClickList", e);
                e.printStackTrace();
                break;
            }

            if (TextUtils.isEmpty(pack)) {
                continue;
            }

            // Matching ignores case, e.g. a stored com.a matches COM.A, and then nothing is
            // written.
            if (packageLowerCase.equalsIgnoreCase(pack)) {
                existsList = true;
                continue;
            }
        }
        // Appends the lower-cased name and writes the array back only when it was absent.
        if (!existsList) {
            localStickerListArray.put(packageLowerCase);
            String value = localStickerListArray.toString();
            PrefUtils.putString(context, "key_sticker_apk_click_list", value);
        }
    }

    static void removeFromApkClickList(final Context context, String pkgLowerCase) {
        final String pkg = pkgLowerCase;
        String localStickerListStr = PrefUtils.getString(context, "key_sticker_apk_click_list", "");
        JSONArray localStickerListArray;
        if (TextUtils.isEmpty(localStickerListStr)) {
            localStickerListArray = new JSONArray();
        } else {
            try {
                localStickerListArray = new JSONArray(localStickerListStr);
            } catch (JSONException e) {
                ExceptionReporter.report("com/brirevel/kb/skins/home/sticker/StickerListFragment", "removeFromApkClickList", e);
                localStickerListArray = new JSONArray();
            }
        }

        // Rebuilds the list without matching and empty entries; the preference is rewritten only
        // when a match was found, so an absent package leaves it untouched.
        JSONArray newLocalStickerList = new JSONArray();
        boolean existsList = false;
        JSONArray res;

        String pack;
        for (int i = 0; i < localStickerListArray.length(); i++) {
            res = localStickerListArray;
            try {
                pack = (String) res.get(i);
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/skins/home/sticker/StickerListFragment", "removeFromApkClickList", e);
                e.printStackTrace();
                break;
            }

            if (TextUtils.isEmpty(pack)) {
                continue;
            }

            if (pkg.equalsIgnoreCase(pack)) {
                existsList = true;
                continue;
            }
            newLocalStickerList.put(pack);
        }

        if (existsList) {
            String jsonStr = newLocalStickerList.toString();
            PrefUtils.putString(context, "key_sticker_apk_click_list", jsonStr);
        }
    }

    private static final class PageFailTask implements Runnable {
        private final PageFetchTask pageFetch;

        PageFailTask(PageFetchTask o) {
            this.pageFetch = o;
        }

        @Override
        public void run() {
            StickerListFragment fragment = pageFetch.fragment;
            if (fragment.currentPage == 1) {
                CountStatistics.count(100617, null);
                // Without a view yet, the error is shown 50 ms later by ShowErrorTask.
                if (fragment.getView() == null) {
                    MainThreadUtil.postDelayed(new ShowErrorTask(fragment), 50L);
                } else {
                    // A failure within 1500 ms of a refresh tap is not shown at once: a tap 400 ms
                    // ago posts RetryTask after 1100 ms, and lastRefreshTime is reset so a
                    // following failure shows the error unless refresh is tapped again. No tap, a
                    // negative elapsed time or 1500 ms or more shows it immediately.
                    long displayTime = System.currentTimeMillis() - fragment.lastRefreshTime;
                    if (fragment.lastRefreshTime == 0 || displayTime < 0 || displayTime >= 1500) {
                        fragment.setNetworkErrorVisible(View.VISIBLE);
                        fragment.needsLoad = true;
                    } else {
                        fragment.lastRefreshTime = 0L;
                        MainThreadUtil.postDelayed(new RetryTask(fragment), 1500 - displayTime);
                    }
                }
            } else {
                // Undoes onLoadMore's pre-increment so the next load-more requests the same page
                // again; setResultSize receives -1.
                fragment.currentPage--;
                fragment.listView.setResultSize(-1);
            }

            // Clears the guard so loadPage accepts the next request.
            pageFetch.fragment.loading = false;
        }

    }
}
