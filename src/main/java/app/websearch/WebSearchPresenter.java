/*
 * Runs the web search page on behalf of WebSearchActivity. The constructor loads the first URL,
 * and loadUrl builds later ones from the same %s template. A handler owned by this presenter
 * serializes all UI work. Message 2 shows suggestions, message 5 steps the progress bar every 500
 * ms, and message 6 then message 7 finish and reset it. onPageStarted starts the progress, and
 * recordQuery completes it. Queries read from matching result URLs and submitted queries are kept
 * in two sets, whose sizes release() reports together with the page's lifetime before clearing
 * pending messages and both sets.
 */
package app.websearch;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.AppContext;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.minovik.business.WebSearchActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.skin.util.PrefUtils;

import app.errorlog.ExceptionReporter;

import search.DataRecord;
import search.SearchResult;

import suggestion.WebSuggestionLoader;

import suggestlist.SearchSuggestAdapter;

/**
 * Presenter of the web search page: loads queries, drives the page progress bar,
 * shows suggestions and logs the searches seen on result pages.
 * @see WebSearchCallback
 */
public final class WebSearchPresenter implements WebSearchCallback, WebSuggestionLoader.WebLoaderCallback {
    public final WebSearchHost host;

    /**
     * Read once from preferences. Here it is used only as the first field of the statistic sent by
     * release().
     */
    public final int baseUrlIndex;
    /**
     * Replaced in the constructor by the engine URL, which must contain one %s placeholder for the
     * encoded query.
     */
    public String searchUrlTemplate = "https://m.ibrowser.io/search?search_term=%s&brand=bk&lat=40.714271545410156&lng=-74.00596618652344";
    /**
     * Holds "query|filter" keys already reported from result URLs. It is created lazily on the
     * first match.
     */
    public HashSet seenQueries;
    public String queryParamName = "q";
    /**
     * Holds distinct values passed to recordQuery. It is created lazily.
     */
    public HashSet submittedQueries;
    public final long startTime;
    /**
     * Overwritten by the constructor's baseUrl argument. Only page URLs whose lowercased text
     * contains it are inspected.
     */
    public String hostFilter = "bing.com";
    /**
     * Built without an explicit looper, so it uses the looper of the thread that constructs the
     * presenter.
     */
    public final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (msg.obj != null) {
                        List list = (List) msg.obj;
                        WebSearchActivity activity = (WebSearchActivity) host;
                        // Suggestions are shown only while the keyboard listener reports the
                        // keyboard as up. Otherwise the message is dropped.
                        if (activity.keyboardShown) {
                            if (activity.suggestionAdapter == null) {
                                activity.suggestionAdapter = new SearchSuggestAdapter(activity, activity);
                            }
                            // The stub is inflated once, on the first suggestions. After that the
                            // root and list fields are reused.
                            if (activity.suggestionList == null) {
                                ViewStub stub = (ViewStub) activity.findViewById(R.id.vs_website_sug_show);
                                if (stub != null) {
                                    View view = stub.inflate();
                                    activity.suggestionRoot = (ViewGroup) view.findViewById(R.id.vg_search_sug_root);
                                    activity.suggestionList = (RecyclerView) view.findViewById(R.id.rcv_search_sug_show);
                                    LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                    activity.suggestionList.setLayoutManager(manager);
                                    activity.suggestionList.setAdapter(activity.suggestionAdapter);
                                    view.findViewById(R.id.v_search_sug_mask).setOnClickListener(activity);
                                }
                            }
                            View root = activity.suggestionRoot;
                            if (root != null) {
                                if (root.getVisibility() != View.VISIBLE) {
                                    activity.suggestionRoot.setVisibility(View.VISIBLE);
                                }
                                int height = activity.suggestionList.getLayoutParams().height;
                                // The list height is the item height times the number of rows.
                                // With four rows and a 48px item, the list is 192px.
                                int listHeight = activity.getResources().getDimensionPixelOffset(R.dimen.search_sug_item_height)
                                        * list.size();
                                if (height != listHeight) {
                                    activity.suggestionList.getLayoutParams().height = listHeight;
                                }
                                SearchSuggestAdapter adapter = activity.suggestionAdapter;
                                adapter.items = list;
                                adapter.notifyDataSetChanged();
                                CountStatistics.count(100704, null);
                            }
                        }
                    }
                    break;
                case 5:
                    ProgressBar progressView = ((WebSearchActivity) host).progressBar;
                    int progressValue = progressView != null ? progressView.getProgress() : 0;
                    // Each tick adds 5 and reschedules itself in 500 ms while below 100. Starting
                    // from 0, it stops at 95 after 19 ticks, about 9.5 seconds, because 95 + 5 is
                    // not below 100.
                    progressValue += 5;
                    if (progressValue < 100) {
                        progressView = ((WebSearchActivity) host).progressBar;
                        if (progressView != null) {
                            progressView.setProgress(progressValue);
                        }
                        uiHandler.sendEmptyMessageDelayed(5, 500L);
                    }
                    break;
                case 6:
                    // Completing removes pending ticks so they cannot pull the bar back below 100.
                    // It then queues a reset to 0 after 500 ms.
                    uiHandler.removeMessages(5);
                    progressView = ((WebSearchActivity) host).progressBar;
                    if (progressView != null) {
                        progressView.setProgress(100);
                    }
                    uiHandler.sendEmptyMessageDelayed(7, 500L);
                    break;
                case 7:
                    progressView = ((WebSearchActivity) host).progressBar;
                    if (progressView != null) {
                        progressView.setProgress(0);
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * @param searchHost The web search page.
     * @param query      Initial query to load.
     * @param engineUrl  URL template containing a {@code %s} placeholder.
     * @param baseUrl    Text that marks the URLs of search result pages.
     * @param param      Name of the query parameter to read from those URLs.
     */
    public WebSearchPresenter(WebSearchHost searchHost, String query, String engineUrl, String baseUrl, String param) {
        host = searchHost;
        final WebSearchActivity activity = (WebSearchActivity) host;
        activity.presenter = this;
        if (query == null) {
            query = "";
        }
        // The initial query always ends with a space before encoding. For example, "cats" becomes
        // "cats " and encodes to "cats+".
        if (!query.endsWith(" ")) {
            query += " ";
        }
        baseUrlIndex = PrefUtils.getInt(AppContext.getInstance(), 0, "key_web_search_base_url_array_idx");
        this.searchUrlTemplate = engineUrl;
        this.hostFilter = baseUrl;
        this.queryParamName = param;
        // The first page loads here, which is why start() has nothing to do.
        activity.loadUrl(String.format(this.searchUrlTemplate, URLEncoder.encode(query)), query);
        PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance()).getBoolean("session_log_switch", false);

        // Marks the start of the session length that release() reports.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSuggestionsLoaded(SearchResult result, String query) {
        if (result == null) {
            return;
        }
        if (!TextUtils.isEmpty(query)) {
            if (!"".equals(query)) {
                List<DataRecord> data = result.items;
                if (data == null) {
                    return;
                }
                int dataSize = data.size();
                if (dataSize <= 0) {
                    return;
                }
                // At most four suggestions are posted. The list is built here and shown on the
                // handler's thread.
                int size = Math.min(dataSize, 4);
                ArrayList<DataRecord> filtered = new ArrayList<>(size);

                for (int i = 0; i < size; i++) {
                    filtered.add(data.get(i));
                }

                Message message = uiHandler.obtainMessage();
                message.what = 2;
                message.obj = filtered;
                uiHandler.sendMessage(message);
            }
        }
    }

    /** The page was loaded by the constructor; nothing is left to start. */
    @Override
    public void start() {
    }

    @Override
    public void loadUrl(String query) {
        // Unlike the constructor, no space is appended here. A null query would make
        // URLEncoder.encode throw.
        String url = String.format(searchUrlTemplate, URLEncoder.encode(query));
        ((WebSearchActivity) host).loadUrl(url, query);
    }

    @Override
    public void recordQuery(String query) {
        if (submittedQueries == null) {
            submittedQueries = new HashSet();
        }
        // Duplicates collapse, so release() reports the number of distinct submitted queries.
        submittedQueries.add(query);

        uiHandler.sendEmptyMessage(6);
    }

    @Override
    public void onPageStarted(String pageUrl) {
        // Every page start begins the timed progress steps, whether or not the URL matches the
        // filter.
        uiHandler.sendEmptyMessage(5);
        if (!TextUtils.isEmpty(pageUrl)) {
            String filter = hostFilter;
            // The URL is lowercased but the filter is not, so the match is case-sensitive on the
            // filter's side.
            if (filter != null && pageUrl.toLowerCase().contains(filter)) {
                Uri uri = Uri.parse(pageUrl);
                if (uri == null) {
                    return;
                }
                try {
                    String extractedQuery = uri.getQueryParameter(queryParamName);
                    if (!TextUtils.isEmpty(extractedQuery)) {
                        if (seenQueries == null) {
                            seenQueries = new HashSet();
                        }
                        // Escapes stray '%' characters so that decoding does not fail on them.
                        String decodedQuery = URLDecoder.decode(extractedQuery.replaceAll("%(?![0-9a-fA-F]{2})", "%25"));
                        // Each query and filter pair is reported at most once per presenter.
                        String stat = decodedQuery + "|" + hostFilter;
                        if (!seenQueries.contains(stat)) {
                            seenQueries.add(stat);
                            StatisticReporter.report(202544, stat);
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/minovik/business/WebSearchPresenter", "handlePageStart", e);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        // The statistic takes the form "baseUrlIndex|seen|submitted". For example, "0|3|1" means
        // index 0, three distinct result-page queries and one recorded query.
        StringBuilder builder = new StringBuilder().append(baseUrlIndex).append("|");
        int seenCount = seenQueries == null ? 0 : seenQueries.size();
        StringBuilder builder1 = builder.append(seenCount).append("|");
        int submittedCount;
        if (submittedQueries == null) {
            submittedCount = 0;
        } else {
            submittedCount = submittedQueries.size();
        }

        CountStatistics.count(200507, builder1.append(submittedCount).toString());
        StatisticReporter.report(202550, String.valueOf(System.currentTimeMillis() - this.startTime));

        // Dropping all pending messages keeps progress ticks and suggestion posts from reaching
        // the page after release.
        uiHandler.removeCallbacksAndMessages(null);

        if (seenQueries != null) {
            seenQueries.clear();
        }

        if (submittedQueries != null) {
            submittedQueries.clear();
        }

    }
}
