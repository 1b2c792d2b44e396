/*
 * Builds and runs a GIF search panel for the keyboard: a search field above a horizontal
 * RecyclerView of GIF and holler-sticker previews. show() inflates the layout on first use,
 * applies theme colors, places it in the container and starts a search. search() writes the query
 * into the shared LorneLioState and queues delayed handler messages. Results come back through the
 * LorneLioState.Callback methods, which update the GifPreviewAdapter; item clicks go through
 * itemClickListener to one of two lazily built GifLoaders, whose ShareListeners hide the preview.
 * show() must run before search(), openSearch() or release(), because it creates the views and the
 * adapter and sets searchManager, which those methods use directly.
 */
package com.brirevel.kb.inputview.lornelio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.convenient.gif.data.GifLocalEntry;
import com.brirevel.kb.inputview.convenient.gif.holler.HollerStickerBean;
import com.brirevel.kb.inputview.convenient.gif.GifConstants;
import com.brirevel.kb.inputview.convenient.gif.GifLoader;
import com.brirevel.kb.inputview.lornelio.widget.FlowLayout;
import com.brirevel.kb.inputview.lornelio.widget.SearchEditText;
import com.brirevel.kb.util.ColorUtils;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.ViewUtils;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.ConditionUtils;

import common.EventDispatcher;
import app.tracking.DisplayMetricsHelper;
import utils.MainHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import app.tasks.AppContext;

import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;

import preview.PreviewController;

import history.PasteHistory;

import v3.InputConnectionTracker;

import emoji.EmojiHistoryPage;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;

import config.AppConfig;

import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui.SymbolPanelActions;

import l2.AppResources;
import env.AppUtils;

import session.AccountSession;

import app.lornelio.LorneLioMode;

import app.skin.util.PrefUtils;

import records.EmojiRecordStore;

import searchsuggest.SearchSuggestion;

import preview.GifEvent;
import preview.GifPreviewAdapter;
import preview.PreviewAnimatorListener;

import share.ShareListener;

import gifservice.GifServiceConfig;
import gifservice.GifServiceType;
import gifservice.GifTrackingInfo;

import history.GifHistory;
import screen.ScreenUtils;

import wo.SuggestionController;

import ui.InputMediator;

import action.KeyboardActionHandler;

import drawable.ColorFilterDrawable;

import network.NetworkUtils;

import qk.SoftKeyBar;

import app.errorlog.ExceptionReporter;

import gif.GifTypeChecker;

/**
 * Keyboard flag 17 on InputViewSwitcher picks between two layouts: with it, the preview list is
 * hidden and the search field cannot take focus; without it, the list shows and the field takes
 * focus. The page registers itself as the LorneLioState callback, so search results and suggestion
 * updates are delivered to the methods below.
 */
public final class LorneLioPreviewPage extends LorneLioView implements LorneLioState.Callback {

    /**
     * Used for resources, for the layout manager and for the adapter.
     */
    public final Context context;
    /**
     * Host for rootView; show() replaces its children with rootView and release() empties and
     * hides it, but only when it is a ViewGroup.
     */
    public final View container;
    public ImageView editImage;
    public SearchEditText searchEditText;
    public LorneLioState searchManager;
    public LorneLioPreviewView previewView;
    public GifLoader localGifLoader;
    public LorneLioPreviewView.PreviewLayoutManager previewLayoutManager;
    public GifPreviewAdapter previewAdapter;
    public final KeyboardActionHandler host;
    /**
     * Set by itemClickListener for plain GIFs and read by shareListener to decide whether to hide
     * the preview.
     */
    public GifBean selectedGif;
    /**
     * The holler item view that was locked on click.
     */
    public View clickedView;
    /**
     * Set by itemClickListener for HollerStickerBean items; hollerShareListener reads its id.
     */
    public GifBean selectedHollerSticker;
    public GifLoader hollerGifLoader;
    /**
     * Set by search() when a non-empty query starts, and used by onGifSuccess to report elapsed
     * time once the first page arrives.
     */
    public long searchStartTime = 0L;

    public View searchContainer;
    public View searchTextContainer;
    public ImageView clearButton;

    // Item click: load more, or send the clicked GIF / holler sticker
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
            // The load-more footer is handled first and returns early, so it never reaches the tag
            // lookup below.
            int itemId = v.getId();

            if (itemId == R.id.item_load_more_bg) {
                previewAdapter.setLoadMoreVisible(false);
                StatisticReporter.report(101327, null);

                return;
            }

            // Item views carry their adapter position as an Integer tag. A missing tag leaves
            // index at -1, and -1 or an index past the item count leaves gifBean null, so the
            // click does nothing.
            Object obj = v.getTag();
            int index = -1;
            if (obj != null) {
                index = (Integer) obj;
            }
            GifBean gifBean = null;
            if ((previewAdapter != null) && (index < previewAdapter.getItemCount()) && (index != -1)) {
                gifBean = previewAdapter.getItem(index);
            }

            if (gifBean != null) {
                boolean isHolder;
                // Holler stickers and plain GIFs are kept in separate fields, because each has its
                // own loader and ShareListener.
                if ((isHolder = gifBean instanceof HollerStickerBean)) {
                    selectedHollerSticker = gifBean;
                } else {
                    selectedGif = gifBean;

                    String statValue = "lorneLio_preView|" + gifBean.fromWhere + "|" + AppInfoUtil.getChannel();
                    StatisticReporter.report(201023, statValue);

                    statValue = GifTrackingInfo.current.getSessionId();
                    StatisticReporter.report(201025, statValue);

                    // Only plain GIFs are reported and written to GifHistory; holler stickers skip
                    // this.
                    GifHistory.record(gifBean);
                }

                AppConfig appConfig = AppConfig.INSTANCE;
                SymbolPanelActions actions = (SymbolPanelActions) appConfig.panelActions;
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                LatinIME inputMethodService = inputViewSwitcher.latinIme;
                // For both kinds of item, input is restarted, the panel input view is reset and
                // focus is taken from the search field before the item is loaded.
                if (inputMethodService != null) {
                    inputMethodService.restartInputWithMode(null, 0);
                }
                actions.resetInputView();
                searchEditText.clearFocus();

                if (isHolder) {
                    // The clicked view stays locked and is remembered in clickedView while the
                    // holler load runs.
                    ViewUtils.lockView(v);
                    clickedView = v;
                    // The holler loader is created once, with hollerShareListener, a false final
                    // argument and a 5000 ms timeout. Later clicks reuse it.
                    if (hollerGifLoader == null) {
                        GifLoader holderLoader = new GifLoader(host, null, hollerShareListener, false);
                        hollerGifLoader = holderLoader;
                        holderLoader.timeoutMs = 5000L;
                    }
                    hollerGifLoader.load(gifBean, index);
                } else {
                    // The GIF loader is created once, with shareListener and a true final
                    // argument.
                    if (localGifLoader == null) {
                        GifLoader loader = new GifLoader(host, null, shareListener, true);
                        localGifLoader = loader;
                    }

                    // The entry returned by load() is posted on EventDispatcher as a GifEvent
                    // after the stats below.
                    GifLocalEntry gifLocalEntry = localGifLoader.load(gifBean, index);

                    // A plain GifBean can still count as the holler type by GifTypeChecker, and
                    // that choice only picks which of two stat ids is reported.
                    boolean hollerType = GifTypeChecker.isHollerType(gifBean);
                    if (hollerType) {
                        StatisticReporter.report(200985, null);
                    } else {
                        StatisticReporter.report(200986, null);
                    }

                    StatisticReporter.report(101328, null);

                    GifEvent event = new GifEvent(gifLocalEntry);
                    EventDispatcher.INSTANCE.post(event, false);
                }

                // Runs for both kinds of item once loading has begun; isHolder tells
                // PreviewController which kind is shown.
                PreviewController.show(isHolder, true, false);
            }
        }
    };

    // Search bar clicks: clear the text (edit_text_clear) or open the search (edit_text, search_text_container)
    public final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int viewId = v.getId();

            // The clear button empties candidate suggestions, refocuses the field, empties it and
            // runs search(""). That call loads the recent-emoji suggestions, hides the clear
            // button and shrinks the text.
            if (viewId == R.id.edit_text_clear) {
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                LatinIME inputMethodService = inputViewSwitcher.latinIme;
                if (inputMethodService != null) {
                    InputMediator inputMediator = inputMethodService.inputController;
                    if (inputMediator != null) {
                        inputMediator.clearSuggestions();
                    }
                }

                searchEditText.requestFocus();
                searchEditText.resetEditState();
                searchEditText.setText("");
                searchEditText.setSelection(0);
                search("", false, false);

                // Text size is the dimension times the keyboard ratio minus 2 px. For example, 20
                // px × 1.1 gives 22, then 20. Unit 0 of setTextSize is pixels. search("") sets the
                // same size, so this repeats it.
                float lorneLioTextSize = context.getResources().getDimension(R.dimen.emoji_search_text_size);
                float currentRatio = KeyboardModeManager.getKeyboardRatio();
                lorneLioTextSize = lorneLioTextSize * currentRatio;
                searchEditText.setTextSize(0, lorneLioTextSize - 2.0F);

                clearButton.setVisibility(View.GONE);
                // Both the clear button and taps on the field end in openSearch(), which acts only
                // when keyboard flag 17 is set.
                openSearch();
            } else if ((viewId == R.id.edit_text) || (viewId == R.id.search_text_container)) {
                openSearch();
            }
        }
    };

    // Runs a search whenever the search text changes
    public final SearchEditText.TextChangeListener textWatcher = new SearchEditText.TextChangeListener() {
        // characters added minus characters removed by the last change
        private int lastDelta;

        // Picks the immediate flag for search() from lastDelta. A deletion (delta < 0) gives true.
        // A change of 0 or 1 char gives true unless the text now ends in a space. Larger inserts
        // give false. For example, typing "t" into "ca" gives true, typing a space after "cat"
        // gives false, and pasting "dog" (delta 3) gives false. In search(), true means a 300 ms
        // delay and false means no delay.
        @Override
        public final void afterTextChanged(Editable s) {
            if (s != null) {
                String query = s.toString();

                boolean immediate;
                if (this.lastDelta < 0) {
                    immediate = true;
                } else {
                    immediate = false;
                    if (this.lastDelta <= 1) {
                        if (query.length() <= 0 || query.charAt(query.length() - 1) != ' ') {
                            immediate = true;
                        }
                    }
                }

                search(query, immediate, false);

                SearchEditText searchEditText = LorneLioPreviewPage.this.searchEditText;
                // On the first change only, the selection is recorded at the end of the text, both
                // in the field and in the InputConnectionTracker when app utils exist. Later
                // changes leave these values alone.
                if (!searchEditText.cursorInitialized) {
                    searchEditText.cursorInitialized = true;

                    int length = query.length();
                    searchEditText.initialSelectionStart = length;
                    searchEditText.initialSelectionEnd = length;

                    if (AppConfig.INSTANCE.appUtils != null) {
                        InputConnectionTracker tracker = AppUtils.getInputConnection();
                        if ((tracker instanceof InputConnectionTracker)) {
                            int length1 = query.length();
                            tracker.lastStart = length1;
                            tracker.lastEnd = length1;
                        }
                    }
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int before, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Net length change of the last edit. For example, replacing 2 chars with 1 gives -1,
            // which afterTextChanged treats as a deletion.
            this.lastDelta = count - before;
        }

    };

    // Result of sending a GIF
    public final ShareListener shareListener = new ShareListener() {

        @Override
        public final void onShareStarted() {
            // The preview is hidden only when a plain GIF was the selected item.
            StatisticReporter.report(100073, null);

            if (selectedGif != null) {
                PreviewController.hide(false, true);
            }
        }

        @Override
        public final void onShareFailed(String msg) {
            // The failure message is sent as the stat value, then a toast is shown.
            StatisticReporter.report(200417, msg);
            ToastUtil.getInstance().show(R.string.gif_no_support, 0);

            GifBean gifBean = selectedGif;
            if (gifBean != null) {
                boolean isHolder = gifBean instanceof HollerStickerBean;
            }
        }

    };

    // Result of sending a holler sticker
    public final ShareListener hollerShareListener = new ShareListener() {
        @Override
        public final void onShareStarted() {
            // The id is added to PasteHistory and the preview hidden only for a sticker with a
            // non-empty id; a null or empty id does nothing here.
            GifBean gifBean = selectedHollerSticker;
            if (gifBean != null && !TextUtils.isEmpty(gifBean.id)) {
                View clickedView = LorneLioPreviewPage.this.clickedView;
                PasteHistory.getInstance().add(selectedHollerSticker.id);
                PreviewController.hide(true, true);
            }
        }

        @Override
        public final void onShareFailed(String msg) {
            // Failure only shows a toast; the locked clickedView is not unlocked here.
            ToastUtil.getInstance().show(R.string.gif_no_support, 0);

            if (selectedHollerSticker != null) {
                View clickedView = LorneLioPreviewPage.this.clickedView;
            }
        }

    };

    // Shows the load-more footer in its failed state
    @Override
    public final void onLoadFailed() {
        // Sets footerState 3 only when load-more is on. The page uses 1 on a fresh show, 2 when a
        // page returns empty, and 3 here. previewAdapter is read without a null check, so show()
        // must have run.
        GifPreviewAdapter gifPreviewAdapter = previewAdapter;
        if (gifPreviewAdapter.loadMoreEnabled) {
            gifPreviewAdapter.footerState = 3;
            gifPreviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the shared LorneLioState, which other users of INSTANCE also see. The callback is
     * dropped first so no result reaches this page afterwards. rootView becomes null, so the next
     * show() inflates a new view. Expects show() to have created previewAdapter, which is emptied
     * here.
     */
    public final void release() {
        LorneLioState searchState = LorneLioState.INSTANCE;
        searchState.callback = null;
        searchState.results = null;
        searchState.suggestions = null;
        searchState.gifs = null;
        searchState.emojiHistory.clear();
        searchState.gifList.clear();
        // Removing all views detaches rootView. LorneLioMode is switched off only inside this
        // ViewGroup check.
        if ((container != null) && ((container instanceof ViewGroup))) {
            ViewGroup parentView = (ViewGroup) container;
            parentView.removeAllViews();
            parentView.setVisibility(View.GONE);
            LorneLioMode.getInstance().enabled = false;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            rootView = null;
        }
        AppConfig appConfig = AppConfig.INSTANCE;
        AppUtils appUtils = appConfig.appUtils;
        // The candidate controller is reset only when app utils exist and a candidate view is
        // present.
        if ((appUtils != null) && (AppUtils.getCandidateView() != null)) {
            AppUtils.getCandidateController().reset();
        }

        if (appUtils != null) {
            // ConditionUtils.onStartInput is re-run with the current editor info, so input state
            // is set up again for the editor once the panel is gone.
            ConditionUtils.onStartInput(AppResources.appContext, AppUtils.getEditorInfo());
        }

        // The adapter keeps its instance, so a later show() re-inflates views but needs a new
        // adapter only because rootView is null. Items are emptied and offset goes back to 0 here.
        GifPreviewAdapter gifPreviewAdapter = previewAdapter;
        gifPreviewAdapter.items.clear();
        gifPreviewAdapter.offset = 0;
        gifPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isSearchFocused() {
        // Gates onSuggestionsUpdated, so suggestion updates are ignored while the field is
        // unfocused.
        return ((searchEditText != null) && (searchEditText.isFocused()));
    }

    @Override
    public final void onRecentEmojisLoaded() {
        // Copies the shared suggestions into the preview view and rebuilds its FlowLayout chips.
        // An empty list leaves hasSuggestions and any existing chips as they were.
        LorneLioPreviewView view = previewView;
        ArrayList<SearchSuggestion> list = LorneLioState.INSTANCE.getSuggestions();
        view.suggestionList = list;
        if (list.size() != 0) {
            view.hasSuggestions = true;
            List<SearchSuggestion> suggestions = view.suggestionList;
            if (suggestions != null && !suggestions.isEmpty()) {
                FlowLayout flowLayout = view.flowLayout;
                if (flowLayout != null) {
                    flowLayout.removeAllViews();
                }
                view.addSuggestionViews(view.suggestionList);
            }
        }
    }

    /**
     * Reset callbacks from LorneLioState need no action on this page.
     */
    @Override
    public final void onReset() {
    }

    /**
     * True only after show() has inflated rootView and while it is visible; release() sets
     * rootView to null, so it returns false afterwards.
     */
    public final boolean isShowing() {
        return ((rootView != null) && (rootView.getVisibility() == View.VISIBLE));
    }

    /**
     * Stores the trimmed query in searchManager and queues handler work. An empty query loads
     * recent emojis and sends message 1 at once; a non-empty one sends message 2 after 0 or 300 ms
     * and calls startSearch. A null query is ignored. fromUser is stored as given.
     */
    public final void search(String query, boolean immediate, boolean fromUser) {
        if (query == null) {
            return;
        }

        // The spinner is set before trimming, so "  " turns searching on but then takes the empty
        // branch below, which does not turn it off.
        if ((previewAdapter != null) && (!TextUtils.equals(query, ""))) {
            GifPreviewAdapter gifPreviewAdapter = previewAdapter;
            gifPreviewAdapter.searching = true;
            gifPreviewAdapter.notifyDataSetChanged();
            searchStartTime = System.currentTimeMillis();
        }

        query = query.trim();
        LorneLioState searchState = searchManager;
        searchState.query = query;
        searchState.fromUser = fromUser;
        if (query.length() <= 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        long debounceMs = 0;
        AppConfig appConfig = AppConfig.INSTANCE;
        // The empty-query branch clears keyboard suggestions, resets the candidate controller when
        // app utils exist and rebuilds the shared results list from recent emojis.
        if (query.length() <= 0) {
            if (appConfig.appUtils != null) {
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                LatinIME inputMethodService = inputViewSwitcher.latinIme;
                if (inputMethodService != null) {
                    InputMediator inputMediator = inputMethodService.inputController;
                    if (inputMediator != null) {
                        inputMediator.clearSuggestions();
                    }
                }
                AppUtils.getCandidateController().reset();
            }

            searchState = searchManager;
            if (searchState != null) {
                searchState.suggestions = null;
                searchState.gifs = null;
                // Recent emojis are stored as one string joined by ":::". When nothing is stored,
                // the built-in QUICK_EMOJIS list is used instead.
                String recentEmojisStr = PrefUtils.getString(searchState.context, "key_recently_emoji", "");
                List<String> recentEmojis;

                if (recentEmojisStr.isEmpty()) {
                    recentEmojis = new ArrayList<>(Arrays.asList(EmojiHistoryPage.QUICK_EMOJIS));
                } else {
                    recentEmojis = Arrays.asList(recentEmojisStr.split(":::"));
                    recentEmojis = new ArrayList<>(recentEmojis);
                }

                Context context = searchState.context;
                ArrayList<String> recentRecords = EmojiRecordStore.loadRecent(context);

                searchState.results = null;
                searchState.suggestions = null;
                searchState.gifs = null;
                // The size check runs after each add, so at most 16 entries come from this list.
                // For example, 20 stored emojis give 16 suggestions.
                for (String emoji : recentEmojis) {
                    SearchSuggestion suggestion = new SearchSuggestion();
                    suggestion.text = emoji;
                    if (searchState.results == null) {
                        searchState.results = new ArrayList<>();
                    }
                    searchState.results.add(suggestion);
                    if (searchState.results.size() >= 16) {
                        break;
                    }
                }
                // Every stored record is appended after the emojis, with no cap, and marked
                // fromHistory.
                for (int k = 0; k < recentRecords.size(); k++) {
                    SearchSuggestion recorded = new SearchSuggestion();
                    recorded.text = recentRecords.get(k);
                    recorded.fromHistory = true;
                    if (searchState.results == null) {
                        searchState.results = new ArrayList<>();
                    }
                    searchState.results.add(recorded);
                }

                // When this page is attached as callback, this reaches onRecentEmojisLoaded, which
                // shows the suggestions.
                LorneLioState.Callback callback = searchState.callback;
                if (callback != null) {
                    callback.onRecentEmojisLoaded();
                }
                // Any queued message 1 is removed before a new one is sent with no delay, so at
                // most one is waiting. query is set to "" again after it.
                searchState = searchManager;
                if (searchState != null) {
                    searchState.pendingSearch = "";
                    Handler handler = searchState.handler;
                    handler.removeMessages(1);
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 0);
                    searchState.query = "";
                }
            }

            // Empty text is drawn 2 px smaller than typed text, which the non-empty branch sets at
            // full size.
            float lorneLioTextSize = context.getResources().getDimension(R.dimen.emoji_search_text_size);
            float currentRatio = KeyboardModeManager.getKeyboardRatio();
            lorneLioTextSize = lorneLioTextSize * currentRatio;
            searchEditText.setTextSize(0, lorneLioTextSize - 2.0F);

            // The preview list scrolls back to its first item.
            RecyclerView recyclerView = previewView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            // pendingQuery is cleared and any waiting message 2 is replaced. With immediate true,
            // fast typing keeps pushing it 300 ms ahead: "c", "a", "t" typed 100 ms apart leave
            // one message, 300 ms after the "t".
            searchState = searchManager;
            searchState.pendingQuery = "";
            Handler handler = searchState.handler;
            handler.removeMessages(2);
            Message message = handler.obtainMessage(2);
            if (immediate) {
                debounceMs = 300L;
            }
            handler.sendMessageDelayed(message, debounceMs);
            // startSearch receives the same immediate flag as the delay choice above.
            searchManager.startSearch(query, immediate);

            // refresh the suggestion strip shortly after the query changes
            if (LorneLioMode.isLorneLioEnabled()) {
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                SuggestionController controller = inputViewSwitcher.suggestionController;
                if (controller != null) {
                    // Removing the task before posting collapses rapid changes into one refresh,
                    // 150 ms after the last change.
                    Handler mainHandler = MainHandler.get();
                    Runnable refreshTask = controller.refreshTask;
                    mainHandler.removeCallbacks(refreshTask);
                    MainHandler.get().postDelayed(refreshTask, 150L);
                }
            }

            float lorneLioTextSize = context.getResources().getDimension(R.dimen.emoji_search_text_size);
            float currentRatio = KeyboardModeManager.getKeyboardRatio();
            lorneLioTextSize = lorneLioTextSize * currentRatio;
            searchEditText.setTextSize(0, lorneLioTextSize);
        }
    }

    // Dispatches GIF search results to the adapter
    @Override
    public final void onGifSuccess(int eventType, int sourceTag, List results) {
        // eventType 0 replaces the first results, or clears them when none come. eventType 2 adds
        // a page of results. Any other type goes through filterGifs and is inserted. A
        // ConcurrentModificationException from these list operations is reported instead of
        // thrown.
        try {
            if (previewAdapter == null) {
                return;
            }
            if (eventType == 0) {
                if (results.size() > 0) {
                    previewAdapter.addResults(0, results, true);
                } else {
                    previewAdapter.clearResults();
                }
            } else if (eventType == 2) {
                // A page with sourceTag 1 leaves the spinner on and reports no time. Any other tag
                // ends the spinner and reports the ms since searchStartTime under stat 201437.
                if (sourceTag != 1) {
                    previewAdapter.searching = false;
                    previewAdapter.notifyDataSetChanged();
                    long costTime = System.currentTimeMillis() - searchStartTime;
                    StatisticEvent event = new StatisticEvent(201437);
                    event.setTag("key_tenor_gif_api_switch");
                    event.put(costTime, "cost_time");
                    event.send();
                }

                if (results.size() > 0) {
                    // Position tag passed to the adapter: sourceTag 1 gives 0, anything else gives
                    // -1. An empty page sets footerState 2 when load-more is on.
                    int tag = sourceTag == 1 ? 0 : -1;
                    previewAdapter.addResults(tag, results, false);
                } else {
                    GifPreviewAdapter gifPreviewAdapter = previewAdapter;
                    if (gifPreviewAdapter.loadMoreEnabled) {
                        gifPreviewAdapter.footerState = 2;
                        gifPreviewAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                previewAdapter.searching = false;
                previewAdapter.notifyDataSetChanged();
                // Results are filtered through the shared state before insertion. sourceTag 1
                // gives tag 2, anything else -1, and nothing is inserted when the filter leaves
                // none.
                List<GifBean> filteredResults = LorneLioState.INSTANCE.filterGifs(results);
                if (filteredResults.size() > 0) {
                    int tag = sourceTag == 1 ? 2 : -1;
                    previewAdapter.insertResults(tag, filteredResults);
                }
            }

        } catch (ConcurrentModificationException cce) {
            ExceptionReporter.report("com/brirevel/kb/inputview/lornelio/LorneLioPreviewPage", "onGifSuccess", cce);
        }
    }

    @Override
    public final void onGifListUpdated(List<GifBean> gifs) {
        // The shared gifList contents are replaced and the adapter redrawn, but only once show()
        // has created the adapter.
        if (previewAdapter != null) {
            LorneLioState.INSTANCE.gifList.clear();
            LorneLioState.INSTANCE.gifList.addAll(gifs);
            previewAdapter.notifyDataSetChanged();
        }
    }

    // Shows the preview list with an expand animation
    public final void showPreview(String query) {
        // Attaches this page as the state callback before anything else. Results can arrive only
        // after this call.
        searchManager.attach(context, this);
        if (searchEditText != null) {
            query = query.trim();
            // The watcher is detached while the text is set, so setText does not start a search. A
            // non-empty query gets a trailing space with the cursor after it: "cat" becomes "cat "
            // with the selection at 4. An empty query leaves the field text as it is.
            searchEditText.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(query)) {
                searchEditText.setText(query + " ");
                searchEditText.setSelection(query.length() + 1);
            }
            searchEditText.addTextChangedListener(textWatcher);
        }

        SymbolPanelActions actions = (SymbolPanelActions) AppConfig.INSTANCE.panelActions;
        actions.resetInputView();
        // With an overlay active, the preview list is simply hidden. Otherwise its height is reset
        // to 0 and it fades in over 200 ms after a 100 ms delay.
        boolean overlayActive = KeyboardModeManager.overlayActive;
        if (!overlayActive) {
            previewView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
            layoutParams.height = 0;
            previewView.setLayoutParams(layoutParams);

            previewView.setAlpha(0.0F);
            previewView.animate().alpha(1.0F).setDuration(200L).setStartDelay(100L);

            Resources resources = context.getResources();
            int height = resources.getDimensionPixelSize(R.dimen.emoji_search_preview_height);
            // The animator counts from 0 to the preview-height dimension, and
            // PreviewAnimatorListener is given this page for each update. With a custom keyboard
            // the duration is 0, so the list jumps to its full height.
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, height});
            PreviewAnimatorListener listener = new PreviewAnimatorListener(this);
            animator.addUpdateListener(listener);

            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            animator.setInterpolator(interpolator);

            long duration = 200L;
            boolean hasCustomKeyboard = KeyboardModeManager.hasCustomKeyboard();
            if (hasCustomKeyboard) {
                duration = 0L;
            }
            animator.setDuration(duration);
            animator.start();

        } else {
            previewView.setVisibility(View.GONE);
        }

        // The provider name in the stat is "gifskey" only for the GIFSKEY service type, and
        // "tenor" for any other.
        String tag = "tenor";
        if (GifServiceConfig.provider.getType() == GifServiceType.GIFSKEY.intValue()) {
            tag = "gifskey";
        }
        // The stat value has the form "lorneLio_preView|<tenor or gifskey>|<source
        // tag>|<prefix>".
        String source2 = "lorneLio_preView|" + tag + "|";
        source2 = source2 + AppInfoUtil.getChannel();
        String source3 = source2 + "|";
        String source4 = source3 + GifConstants.STAT_PREFIX;

        StatisticReporter.report(201041, source4);
    }

    // Updates the edit-text suggestions while the search field has focus
    @Override
    public final void onSuggestionsUpdated() {
        // Suggestions reach the field only while it has focus.
        if (!isSearchFocused()) {
            return;
        }

        if (previewView != null) {
            previewView.setETSuggestions(searchManager.getSuggestions());
        }
    }

    /**
     * Does nothing unless keyboard flag 17 is set. In that case it turns LorneLioMode on, switches
     * to view 0, applies updatePreviewVisibility and then shows the preview with the field's
     * current text, in that order.
     */
    public final void openSearch() {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        boolean hasFlag = inputViewSwitcher.hasKeyboardFlag(17);

        if (hasFlag) {
            LorneLioMode.getInstance().enabled = true;
            inputViewSwitcher.switchView(0, true);
            updatePreviewVisibility();
            searchManager.fromUser = false;
            CharSequence searchText = searchEditText.getText();
            String query = searchText.toString();
            showPreview(query);

            // With no emoji history loaded yet, message 1 is queued just as search("") does.
            // Otherwise the load-more footer is shown and the stored suggestions are pushed to the
            // field.
            if (searchManager.emojiHistory.isEmpty()) {
                LorneLioState searchState = searchManager;
                if (searchState != null) {
                    searchState.pendingSearch = "";
                    Handler handler = searchState.handler;
                    handler.removeMessages(1);
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 0);
                    searchState.query = "";
                }
            } else {
                GifPreviewAdapter gifPreviewAdapter = previewAdapter;
                if (gifPreviewAdapter != null) {
                    gifPreviewAdapter.setLoadMoreVisible(true);
                }

                if (previewView != null) {
                    previewView.setETSuggestions(searchManager.getSuggestions());
                }
            }

            if (rootView != null) {
                // Measuring with 0 for both specs (UNSPECIFIED) gives the panel's natural height,
                // which is passed to the soft key bar when it is showing. The posted resize gets
                // mode 2; show() posts mode 1.
                rootView.measure(0, 0);

                SoftKeyBar softKeyBar = SoftKeyBar.instance;
                boolean visible = softKeyBar.isShowing();
                if (visible) {
                    int measuredHeight = rootView.getMeasuredHeight();
                    softKeyBar.setCandidateHeight(measuredHeight);
                }

                rootView.post(new PanelResizeRunnable(this, 2));
            }
        }
    }

    // Builds the panel on first use, applies the theme colors and shows it
    public final void show(String query, boolean fromUser) {
        // Order matters here: views are built on first use, then themed, padded, wired to
        // listeners, placed in the container, switched by keyboard flag 17, and searched.
        StatisticReporter.report(200407, "gif");

        ThemeManager themeManager = ThemeManager.getInstance();
        ConfigItem config = themeManager.currentTheme;

        boolean isMiuiTheme = false;

        if (config != null) {
            // A miui_theme_type of 1 selects a separate page-background color below.
            int themeType = config.getInt("convenient", "miui_theme_type");
            isMiuiTheme = themeType == 1;
        }

        // Inflation happens only when rootView is null, so on first use or after release(). The
        // input service inflates when its input view is shown; otherwise the application context
        // is used.
        if (rootView == null) {
            AppConfig appConfig = AppConfig.INSTANCE;
            AppUtils appUtils = appConfig.appUtils;
            Context inflaterContext;
            if ((appUtils != null) && (appUtils.inputService != null) && (appUtils.inputService.isInputViewShown())) {
                inflaterContext = appUtils.inputService;
            } else {
                inflaterContext = this.context.getApplicationContext();
            }

            rootView = LayoutInflater.from(inflaterContext).inflate(R.layout.layout_emoji_search_preview, null);
            previewView = (LorneLioPreviewView) rootView.findViewById(R.id.emoji_search_preview_recycler_view);

            previewLayoutManager = new LorneLioPreviewView.PreviewLayoutManager(context);
            // Orientation 0 is horizontal, so previews scroll sideways.
            previewLayoutManager.setOrientation(0);
            previewView.setLayoutManager(previewLayoutManager);

            GifPreviewAdapter gifPreviewAdapter = new GifPreviewAdapter(context);
            previewAdapter = gifPreviewAdapter;

            boolean networkAvailable = NetworkUtils.isWifiConnected(context);
            previewAdapter.networkAvailable = networkAvailable;

            Resources resources = AppResources.appContext.getResources();
            Configuration configuration = resources.getConfiguration();
            int orientation = configuration.orientation;
            // Orientation 1 is portrait. Span values are then 18 and 3 in portrait, or 19 and 6
            // otherwise.
            boolean portrait = orientation == 1;
            previewAdapter.portrait = portrait;

            previewAdapter.spanLandscape = portrait ? 18 : 19;
            previewAdapter.spanPortrait = portrait ? 3 : 6;
            previewAdapter.owner = this;

            Context gifContext = previewAdapter.context;
            Resources gifResources = gifContext.getResources();
            int itemHeight = gifResources.getDimensionPixelSize(R.dimen.gif_item_preview_height);
            previewAdapter.itemHeight = itemHeight;

            GifPreviewAdapter adapter = this.previewAdapter;
            adapter.clickListener = itemClickListener;
            previewView.setAdapter(adapter);

            searchEditText = (SearchEditText) rootView.findViewById(R.id.edit_text);
            clearButton = (ImageView) rootView.findViewById(R.id.edit_text_clear);
            editImage = (ImageView) rootView.findViewById(R.id.edit_img);
            clearButton.setOnClickListener(viewClickListener);
            View.OnClickListener onClickListener = viewClickListener;
            searchEditText.setOnClickListener(onClickListener);
            searchTextContainer = rootView.findViewById(R.id.search_text_container);
            searchTextContainer.setOnClickListener(viewClickListener);
            searchContainer = rootView.findViewById(R.id.emoji_search_container);
            // contentView is set to the same rootView.
            contentView = rootView;
        }

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

        // Theme colors apply only when a theme is loaded. The hint and search icon use the ranking
        // text color at alpha 122 (0x7A), and the clear icon uses alpha 138 (0x8A). For example,
        // 0xFF333333 gives hint color 0x7A333333.
        if (config != null) {
            Resources resources = context.getResources();
            int rankingTextColor = config.getColor("convenient", "ranking_text_color");
            int textAlphaColor = Color.argb(122, Color.red(rankingTextColor), Color.green(rankingTextColor), Color.blue(rankingTextColor));

            Drawable searchIcon = resources.getDrawable(R.drawable.icn_emoji_search_small);
            ColorFilterDrawable searchIconDrawable = new ColorFilterDrawable(searchIcon, ColorUtils.toColorStateList(textAlphaColor));
            editImage.setImageDrawable(searchIconDrawable);

            searchEditText.setTextColor(rankingTextColor);
            searchEditText.setHintTextColor(textAlphaColor);

            int clearIconColor = Color.argb(138, Color.red(rankingTextColor), Color.green(rankingTextColor), Color.blue(rankingTextColor));
            Drawable clearIcon = resources.getDrawable(R.drawable.icn_emoji_search_clear);
            ColorFilterDrawable clearIconDrawable = new ColorFilterDrawable(clearIcon, ColorUtils.toColorStateList(clearIconColor));
            clearButton.setImageDrawable(clearIconDrawable);

            if (rootView != null) {
                int tabBackground = config.getColor("convenient", "tab_background");
                GradientDrawable gradientDrawable = new GradientDrawable();

                int themeType = ThemeManager.getInstance().getThemeType();
                int argbColor = tabBackground;
                // Theme type 5 forces the tab background to full opacity.
                if (themeType == 5) {
                    argbColor = Color.argb(255, Color.red(tabBackground), Color.green(tabBackground), Color.blue(tabBackground));
                }
                gradientDrawable.setColor(argbColor);

                // While the soft key bar shows, the radius is 0, so no corner is rounded;
                // otherwise it is 8 dp.
                SoftKeyBar softKeyBar = SoftKeyBar.instance;
                boolean visible = softKeyBar.isShowing();

                // only the top corners are rounded
                int cornerRadius = visible ? 0 : DisplayMetricsHelper.dpToPx(context, 8.0F);
                float cornerRadiusFloat = (float) cornerRadius;
                float[] radii = {cornerRadiusFloat, cornerRadiusFloat, cornerRadiusFloat, cornerRadiusFloat, 0, 0, 0, 0};
                gradientDrawable.setCornerRadii(radii);
                rootView.setBackgroundDrawable(gradientDrawable);
            }

            // MIUI themes use their own preview page color. Otherwise a dark config whose
            // backgroundColor is "white" gives -1 (opaque white), and a result of 0 (transparent)
            // falls back to aa_item_background.
            int pageBackground = 0;
            if (isMiuiTheme) {
                pageBackground = config.getColor("convenient", "emoji_search_preview_page_bg");
            } else {
                pageBackground = config.getColor("convenient", "background");

                String screenType = null;
                if (config instanceof DarkThemeConfig) {
                    DarkThemeConfig darkThemeConfig = (DarkThemeConfig) config;
                    screenType = darkThemeConfig.backgroundColor;
                }
                boolean whiteScreenUi = "white".equals(screenType);
                if (whiteScreenUi) {
                    pageBackground = -1;
                }
                if (pageBackground == 0) {
                    pageBackground = config.getColor("convenient", "aa_item_background");
                }
            }

            // The page color is applied only to backgrounds that are GradientDrawables; other
            // drawables keep their own color.
            Drawable previewBackground = previewView.getBackground();
            if ((previewBackground instanceof GradientDrawable)) {
                ((GradientDrawable) previewBackground).setColor(pageBackground);
            }
            Drawable textContainerBackground = searchTextContainer.getBackground();
            if ((textContainerBackground instanceof GradientDrawable)) {
                ((GradientDrawable) textContainerBackground).setColor(pageBackground);
            }
            Drawable textCursor = config.getDrawable("convenient", "emoji_search_preview_text_cursor");
            int sdkInt = Build.VERSION.SDK_INT;
            // setTextCursorDrawable exists only from API 29, so older systems keep the default
            // cursor.
            if (sdkInt >= 29) {
                searchEditText.setTextCursorDrawable(textCursor);
            }
        }

        // Side padding is the screen width times KeyboardUtil.sidePaddingRatio. Otherwise, when
        // landscape padding is needed, it is 7.9 %: 1080 px × 0.079 = 85.32, giving 85 px on each
        // side.
        boolean hasPadding = ((ImageCacheHelper) AccountSession.getInstance().imageHelper).isPaddingEnabled();
        if (hasPadding) {
            Context appContext = AppResources.appContext;
            int screenWidth = ScreenUtils.getScreenWidth(appContext);
            int paddingWidthInt = (int) (screenWidth * KeyboardUtil.sidePaddingRatio);
            if (rootView != null) {
                rootView.setPaddingRelative(paddingWidthInt, rootView.getPaddingTop(), paddingWidthInt, rootView.getPaddingBottom());
            }
        } else {
            boolean landPadding = ((ImageCacheHelper) AccountSession.getInstance().imageHelper).needsLandPadding();
            if (landPadding) {
                Context appContext = AppResources.appContext;
                int screenWidth = ScreenUtils.getScreenWidth(appContext);
                double dScreenWidth = (double) screenWidth;
                double landPaddingRatio = 0.079;
                double paddingWidth = dScreenWidth * landPaddingRatio;
                int paddingWidthInt = (int) paddingWidth;
                if (rootView != null) {
                    rootView.setPaddingRelative(paddingWidthInt, rootView.getPaddingTop(), paddingWidthInt, rootView.getPaddingBottom());
                }
            }
        }

        // searchManager is first set here, so search() and openSearch() need show() to have run.
        searchManager = LorneLioState.INSTANCE;
        View.OnTouchListener onTouchListener = new PreviewTouchListener(this);
        previewView.setOnTouchListener(onTouchListener);

        previewView.setListener(host);

        PreviewScrollListener previewScrollListener = new PreviewScrollListener(this);
        previewView.setOnScrollStateListener(previewScrollListener);

        PreviewActionListener previewActionListener = new PreviewActionListener(this);
        previewView.setPageActionListener(previewActionListener);

        // Visibility 0 is VISIBLE. The container's previous children are replaced by rootView.
        if ((container != null) && ((container instanceof ViewGroup))) {
            ViewGroup viewGroup = (ViewGroup) container;
            viewGroup.setVisibility(0);
            ((ViewGroup) container).removeAllViews();
            if (rootView != null) {
                ((ViewGroup) container).addView(rootView);
            }
        }

        updatePreviewVisibility();

        // The query and fromUser are stored before the mode branch, so refreshResults sees them.
        LorneLioState searchState = this.searchManager;
        searchState.query = query;
        searchState.fromUser = fromUser;

        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        boolean hasGifKeyboard = inputViewSwitcher.hasKeyboardFlag(17);
        // With flag 17 the mode is turned off and the field is filled directly. Otherwise the mode
        // is turned on, the preview is shown, old results are cleared and the footer is set to
        // state 1 when load-more is on.
        if (hasGifKeyboard) {
            LorneLioMode.getInstance().enabled = false;
            searchEditText.setText(query);
            searchManager.refreshResults();
        } else {
            LorneLioMode.getInstance().enabled = true;

            showPreview(query);
            previewAdapter.clearResults();

            GifPreviewAdapter gifPreviewAdapter = previewAdapter;
            if (gifPreviewAdapter.loadMoreEnabled) {
                gifPreviewAdapter.footerState = 1;
                gifPreviewAdapter.notifyDataSetChanged();
            }
        }

        // The search always runs with immediate false, so a non-empty query sends message 2 with
        // no delay.
        search(query, false, fromUser);
        if (rootView != null) {
            rootView.measure(0, 0);

            SoftKeyBar softKeyBar = SoftKeyBar.instance;
            boolean visible = softKeyBar.isShowing();
            if (visible) {
                int measuredHeight = rootView.getMeasuredHeight();
                softKeyBar.setCandidateHeight(measuredHeight);
            }

            rootView.post(new PanelResizeRunnable(this, 1));
        }
    }

    // Hides the preview list and locks the search field, or shows it and focuses the field
    public final void updatePreviewVisibility() {
        // Does nothing before show() creates previewView. With flag 17 the list is hidden, input
        // is restarted when app utils exist, and the field loses its cursor and focusability.
        // Without it the field becomes focusable, takes focus and gets selectionLocked set.
        if (previewView != null) {
            AppConfig appConfig = AppConfig.INSTANCE;
            InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
            boolean hasFlag = inputViewSwitcher.hasKeyboardFlag(17);
            if (hasFlag) {
                previewView.setVisibility(View.GONE);
                if (appConfig.appUtils != null) {
                    LatinIME inputMethodService = inputViewSwitcher.latinIme;
                    if (inputMethodService != null) {
                        inputMethodService.restartInputWithMode(null, 0);
                    }
                }
                searchEditText.setCursorVisible(false);
                SearchEditText searchEditText = this.searchEditText;
                searchEditText.setFocusable(false);
                searchEditText.setFocusableInTouchMode(false);
            } else {
                previewView.setVisibility(View.VISIBLE);
                searchEditText.setCursorVisible(true);
                SearchEditText searchEditText = this.searchEditText;
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                searchEditText.resetEditState();
                searchEditText.selectionLocked = true;

            }
        }
    }

    /**
     * Only stores its arguments; views, adapter and searchManager are created later by show().
     */
    public LorneLioPreviewPage(AppContext context, ViewGroup container, KeyboardActionHandler host) {
        this.context = context;
        this.container = container;
        this.host = host;
    }
}
