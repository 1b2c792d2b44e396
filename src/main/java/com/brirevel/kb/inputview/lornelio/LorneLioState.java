/*
 * Singleton coordinator of the emoji search. It fetches emojis and keyword chips for the typed
 * text, pages through GIF results for the query, and reports both to a preview page and a results
 * panel. Requests go through a main-looper handler, and a queued message is removed before it is
 * sent again, so only one of each kind waits. Emoji fetches run on a background executor and
 * answer in onResult. GIF pages are requested from GifSearchRequester and answer in onGifPage or
 * onGifFailure, which both ignore answers for a keyword that is no longer current.
 */
package com.brirevel.kb.inputview.lornelio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.errorlog.ExceptionReporter;
import bolts.Task;
import dorvirel.EmojiKeywordFetchTask;
import dorvirel.FetchListener;
import gif.GifSource;
import gifservice.GifSearchRequester;
import recommend.EmojiItem;
import records.EmojiRecordStore;
import searchsuggest.SearchSuggestion;
import sticker.ToolbarItem;

/**
 * The emoji search's shared state: the query being searched, the emojis and keyword chips the
 * emoji service gave for it (message 1), and the GIF results, a page at a time (message 2). The
 * preview page above the keyboard (Callback) and the results panel (SearchCallback) are told.
 */
public final class LorneLioState implements FetchListener {
    public static final LorneLioState INSTANCE = new LorneLioState();
    /** Message 1 fetches the emojis for pendingSearch; message 2 searches GIFs for query. */
    public static final int MSG_EMOJIS = 1;
    public static final int MSG_GIFS = 2;

    /** The preview page's side of the search. */
    public interface Callback {
        void onLoadFailed();

        boolean isSearchFocused();

        void onRecentEmojisLoaded();

        void onReset();

        /** eventType 0: a first page (replaces), 2: a further page (appends); sourceTag 1 marks history. */
        void onGifSuccess(int eventType, int sourceTag, List results);

        void onGifListUpdated(List<GifBean> gifs);

        void onSuggestionsUpdated();
    }

    /** The results panel's side of the search. */
    public interface SearchCallback {
        void refreshLoadingStatus();

        /** 0 loaded, 1 unchanged, 2 nothing found, 3 loading more, 4 no more. */
        void setLoadingStatus(int status);

        /** statusCode 1 puts the items first, any other code after the shown ones. */
        void onLoadResult(int searchState, int statusCode, List items);

        void onHollerResult(List<GifBean> results);

        void resetPlaceholderResults();

        void rebuildFlowLayout();
    }

    public String query;
    public boolean searchDone;
    public boolean fromUser;
    public Context context;
    public Callback callback;
    public SearchCallback searchCallback;
    /** Recent emojis and past searches, shown while the query is empty. */
    public ArrayList<SearchSuggestion> results;
    /** Keyword chips the emoji service gave for the query; null until then. */
    public ArrayList<SearchSuggestion> suggestions;
    /** The first page of GIFs of the query; null until it came. */
    public List<GifBean> gifs;
    /** The emojis the emoji service gave (for the query, or its defaults for an empty one). */
    public final ArrayList<String> emojiHistory = new ArrayList<>();
    /** The GIFs shown in the preview list. */
    public final ArrayList<GifBean> gifList = new ArrayList<>();
    /** The GIFs shown in the results panel. */
    public final ArrayList<GifBean> emojiResults = new ArrayList<>();
    /** The large stickers shown in the results panel's sticker row. */
    public final ArrayList<GifBean> hollerResults = new ArrayList<>();
    /** The text message 1 fetches emojis for. */
    public String pendingSearch = "";
    public String pendingQuery = "";
    /** The keyword whose GIFs are shown, the one last searched, and the token of its next page ("" for none). */
    public String keyword = "";
    public String lastKeyword = "";
    public String nextToken = "";
    /** The page requests under way, as keyword + "|" + token, so one is not asked for twice. */
    private final Set<String> requesting = new HashSet<>();

    /**
     * The handler runs on the main looper, so messages sent from any thread are handled in order
     * on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_EMOJIS) {
                fetchEmojis(pendingSearch);
            } else if (msg.what == MSG_GIFS) {
                String text = query == null ? "" : query;
                // Only a query that differs from the last searched one starts a search. When
                // lastKeyword is "" and the query is empty, nothing happens, even after
                // refreshResults.
                if (!TextUtils.equals(text, lastKeyword)) {
                    lastKeyword = text;
                    keyword = text;
                    // A new keyword starts over: there is no next page yet, and the panel's
                    // results are emptied before the first page is requested.
                    nextToken = "";
                    emojiResults.clear();
                    search("", false);
                    // Stickers are requested only for a non-empty keyword and only while the
                    // toolbar item is enabled.
                    if (!text.isEmpty() && ToolbarItem.isEnabled()) {
                        GifSearchRequester.requestStickers(LorneLioState.this, text);
                    }
                }
            }
        }
    };

    /** The preview page starts listening; a new search session begins. */
    public void attach(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        // Every attach of the preview page starts a fresh GifSource session.
        GifSource.instance.session.restart();
    }

    /** The results panel starts listening. */
    public void init(Context context, SearchCallback searchCallback) {
        this.context = context;
        this.searchCallback = searchCallback;
    }

    /** The keyword chips for the query, or the recent emojis while there are none. */
    public ArrayList<SearchSuggestion> getSuggestions() {
        ArrayList<SearchSuggestion> list = suggestions != null ? suggestions : results;
        // An empty list is returned only when neither list is set; otherwise the stored list
        // itself is returned, so changing it changes the state.
        return list != null ? list : new ArrayList<SearchSuggestion>();
    }

    /** The emojis to recommend above the results, as chips. */
    public ArrayList<EmojiItem> getRecommendedEmojis() {
        ArrayList<EmojiItem> items = new ArrayList<>();
        for (String emoji : emojiHistory) {
            // A new list is built on every call, in the order the emoji service gave.
            items.add(new EmojiItem(0, emoji, false));
        }
        return items;
    }

    /** The GIFs of the list that the preview list does not show yet. */
    public List<GifBean> filterGifs(List results) {
        // These are the ids already in the preview list; a result whose id is among them is left
        // out. For example, shown ids a and b with results a and c give just c. Every result must
        // be a GifBean, or the cast throws.
        Set<String> shown = new HashSet<>();
        for (GifBean bean : gifList) {
            shown.add(bean.id);
        }
        List<GifBean> fresh = new ArrayList<>();
        for (Object item : results) {
            GifBean bean = (GifBean) item;
            if (!shown.contains(bean.id)) {
                fresh.add(bean);
            }
        }
        return fresh;
    }

    /** The emojis and keyword chips for the query; the GIF search follows by message 2. */
    public void startSearch(String query, boolean immediate) {
        pendingSearch = query;
        // Removing a queued message first means several quick calls fetch only once, for the last
        // text stored in pendingSearch.
        handler.removeMessages(MSG_EMOJIS);
        handler.sendEmptyMessage(MSG_EMOJIS);
    }

    /** Searches the current query's GIFs again from its first page. */
    public void refreshResults() {
        // Clearing lastKeyword makes message 2 treat the current query as new.
        lastKeyword = "";
        handler.removeMessages(MSG_GIFS);
        handler.sendEmptyMessage(MSG_GIFS);
    }

    /** Asks for the page of the keyword's GIFs that token names ("" the first). */
    public void search(String token, boolean fromUser) {
        String page = token == null ? "" : token;
        // add returns false when the same keyword and page are already requested, for example
        // "cat|" for the first page of cat. No duplicate request goes out until onGifPage or
        // onGifFailure removes that key.
        if (requesting.add(keyword + "|" + page)) {
            GifSearchRequester.request(this, page, keyword);
        }
    }

    /** A page of GIFs came: the preview list and the results panel show it. */
    public void onGifPage(String searchedKeyword, String token, List<GifBean> beans, String next) {
        // The key is freed before the keyword check, so even a stale answer lets that page be
        // requested again.
        requesting.remove(searchedKeyword + "|" + token);
        if (!TextUtils.equals(searchedKeyword, keyword)) {
            return;
        }
        // An empty next token means there are no more pages, and PreviewScrollListener then stops
        // asking.
        nextToken = next == null ? "" : next;
        boolean first = TextUtils.isEmpty(token);
        if (first) {
            gifs = beans;
            searchDone = true;
            // Only a non-empty keyword that found GIFs is recorded as a past search; beans must be
            // non-null here.
            if (context != null && !TextUtils.isEmpty(searchedKeyword) && !beans.isEmpty()) {
                EmojiRecordStore.add(context, searchedKeyword);
            }
        }
        if (callback != null) {
            // The preview gets 0 for a first page and 2 for a later one. The panel gets 0 or 3,
            // with status code 0, so the items are placed after the ones already shown.
            callback.onGifSuccess(first ? 0 : 2, 0, beans);
        }
        if (searchCallback != null) {
            searchCallback.onLoadResult(first ? 0 : 3, 0, beans);
        }
    }

    /** The keyword's large stickers came: the results panel's sticker row shows them. */
    public void onStickerPage(String searchedKeyword, List<GifBean> stickers) {
        if (TextUtils.equals(searchedKeyword, keyword) && searchCallback != null) {
            searchCallback.onHollerResult(stickers);
        }
    }

    /** The keyword's large stickers could not be had: the row's placeholders go. */
    public void onStickerFailure(String searchedKeyword) {
        if (TextUtils.equals(searchedKeyword, keyword) && searchCallback != null) {
            searchCallback.resetPlaceholderResults();
        }
    }

    /** A page of GIFs could not be had. */
    public void onGifFailure(String searchedKeyword, String token) {
        requesting.remove(searchedKeyword + "|" + token);
        if (!TextUtils.equals(searchedKeyword, keyword)) {
            return;
        }
        if (callback != null) {
            callback.onLoadFailed();
        }
        if (searchCallback != null) {
            // On failure the panel is given an empty first-page result rather than a separate
            // error state.
            searchCallback.onLoadResult(0, 0, new ArrayList<GifBean>());
        }
    }

    private void fetchEmojis(String text) {
        String[] args = {text};
        // The fetch type is 0 for empty text, which returns the service's defaults, and 1
        // otherwise.
        Task.BACKGROUND_EXECUTOR.execute(new EmojiKeywordFetchTask(args, TextUtils.isEmpty(text) ? 0 : 1, this));
    }

    /** The emoji service's answer: {"emojis": [...], "keywords": [...]}. */
    @Override
    public void onResult(int type, String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray emojis = object.optJSONArray("emojis");
            // emojiHistory is replaced by the answer; a parse error partway through leaves only
            // the emojis read up to that point.
            emojiHistory.clear();
            for (int i = 0; emojis != null && i < emojis.length(); i++) {
                emojiHistory.add(emojis.getString(i));
            }
            JSONArray keywords = object.optJSONArray("keywords");
            // pendingSearch is read when the answer arrives. Non-empty text with keywords replaces
            // the chips. Empty text sets them to null, so getSuggestions falls back to results.
            // Non-empty text without keywords keeps the old chips.
            if (keywords != null && !TextUtils.isEmpty(pendingSearch)) {
                suggestions = new ArrayList<>();
                for (int i = 0; i < keywords.length(); i++) {
                    SearchSuggestion suggestion = new SearchSuggestion();
                    suggestion.text = keywords.getString(i);
                    suggestions.add(suggestion);
                }
            } else if (TextUtils.isEmpty(pendingSearch)) {
                suggestions = null;
            }
        } catch (JSONException e) {
            // On malformed data the error is reported, and neither listener is told.
            ExceptionReporter.report("com/brirevel/kb/inputview/lornelio/LorneLioState", "onResult", e);
            return;
        }
        if (callback != null) {
            callback.onSuggestionsUpdated();
        }
        if (searchCallback != null) {
            searchCallback.rebuildFlowLayout();
        }
    }

    @Override
    public void onFailure(int type, String message) {
        // Only the preview page hears of a failed emoji fetch; the results panel is not told.
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    /** Forgets the query and its search. */
    public void reset() {
        // Only the query and the done flag are cleared; keyword, lastKeyword and the result lists
        // keep their values.
        query = null;
        searchDone = false;
        if (callback != null) {
            callback.onReset();
        }
    }
}
