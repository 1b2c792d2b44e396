/*
 * Drives the keyboard's search bar. The constructor wires both suggestion loaders back to this
 * presenter and loads the engine list from preferences. Typed text is routed to one loader by
 * searchMode. Loaded results come back through onSuggestionsLoaded, are capped at four, and are
 * posted to the view's handler. Submitted queries either open WebSearchActivity with a bundle of
 * extras and a rewritten history preference, or are handed to the keyboard's own search views.
 * release() detaches the loaders' tasks and resets the typed flag, and start() preloads
 * empty-query suggestions.
 */
package app.websearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.lornelio.LorneLioState;
import com.brirevel.kb.minovik.business.WebSearchActivity;
import com.brirevel.kb.voice.VoiceSDKManager;

import engine.SearchEngine;
import engine.SearchEngineSet;

import model.DataHolder;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

import app.skin.util.PrefUtils;

import app.errorlog.ExceptionReporter;

import search.DataRecord;
import search.SearchResult;

import searchsession.SearchSession;

import dm.SearchHostView;

import session.ImeSessionReset;

import speech.VoiceSupport;

import stats.StatisticKeys;

import suggestion.SuggestionLoader;
import suggestion.WebSuggestionLoader;

import ui.InputMediator;

/**
 * Presenter of the keyboard search bar.
 *
 * Responsibilities:
 * loads the search-engine set from SharedPrefs.
 * Chooses the active mode (Google suggestions vs minovik search).
 * Forwards typed queries to the appropriate suggestions loader.
 * Handles submitted queries (launching WebSearchActivity with a fully-built EXTRA_* bundle)
 * and records them into the candidate web-search history.
 * Releases loaders on teardown.
 */
public final class SearchPresenter implements SearchPresenterContract,
        WebSuggestionLoader.WebLoaderCallback,
        SuggestionLoader.LoaderCallback {

    /**
     * Every use casts this to SearchHostView, so the view passed in must be a SearchHostView.
     */
    public final SearchView view;

    /** Google search suggestions loader */
    public final WebSuggestionLoader googleSuggestions;
    /** minovik search suggestions loader */
    public final SuggestionLoader searchSuggestions;
    /** Search history holder. */
    public final DataHolder historyRecords;

    /**
     * Active mode: 0 = Google suggestions, 1 = minovik search.
     * The selected index is persisted to {@code "key_google_sug_config_minovik_search_last_index"}.
     */
    public int searchMode = 0;
    /** Set when a query is requested; cleared on release. */
    public boolean queryTyped = false;

    /** Loaded by {@link #loadEngines()}. */
    public SearchEngineSet engineSet;
    /** Resolved index of the active engine inside {@link #engineSet}. */
    public int engineIndex;

    /**
     * The view gets its presenter back-reference before anything else, so it can call back into
     * this presenter.
     */
    public SearchPresenter(SearchView view) {
        this.view = view;
        ((SearchHostView) view).presenter = this;
        googleSuggestions = new WebSuggestionLoader();
        // Callbacks are attached before any load is issued, so no result arrives without a
        // receiver.
        googleSuggestions.callback = this;

        searchSuggestions = new SuggestionLoader();
        searchSuggestions.callback = this;

        historyRecords = new DataHolder();

        // Runs last because it pushes the chosen engine into the view and sets engineSet, which
        // submitQuery dereferences.
        loadEngines();
    }

    @Override
    public int getSearchMode() {
        return searchMode;
    }

    @Override
    public void onSuggestionsLoaded(SearchResult result, String query) {
        // A null result or a null item list drops the whole callback, including the statistic.
        if (result == null || result.items == null) {
            return;
        }
        CountStatistics.count(
                TextUtils.isEmpty(query) ? 100699 : 100701, null);

        List suggestions = null;

        // Only an empty query shows history. In that case the stored records, split on "//&//",
        // come before the loaded items.
        if (TextUtils.isEmpty(query) && historyRecords != null) {
            // Without a query, the stored search history comes before the loaded suggestions.
            String historyRecord = PrefUtils.getString(AppContext.getInstance(), "key_candidate_web_search_history_record", "");
            ArrayList records = null;
            if (!TextUtils.isEmpty(historyRecord)) {
                String[] tempRecord = historyRecord.split("//&//");
                int rlsize = tempRecord.length;
                records = new ArrayList<>(rlsize);
                for (int i = 0; i < rlsize; ++i) {
                    DataHolder.Item item = historyRecords.new Item();
                    item.label = tempRecord[i];
                    records.add(item);
                }
            }
            // With no stored history, records stays null and the plain result list is used below.
            if (records != null) {
                records.addAll(result.items);
                suggestions = records;
            }
        }

        if (suggestions == null) {
            suggestions = result.items;
        }
        if (suggestions == null) {
            return;
        }

        // At most four rows are shown. Example: three history records plus five results show all
        // three records and only the first result.
        int rlsize = Math.min(suggestions.size(), 4);
        ArrayList<DataRecord> tmps = new ArrayList<>(rlsize);
        for (int i = 0; i < rlsize; i++) {
            tmps.add((DataRecord) suggestions.get(i));
        }
        SearchHostView host = (SearchHostView) view;
        Handler handler = host.handler;
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = tmps;
        // When the host is attached and this is the main thread, the message is handled
        // synchronously. Otherwise it is queued on the handler's looper.
        if (host.attached && Looper.getMainLooper() == Looper.myLooper()) {
            handler.dispatchMessage(message);
        } else {
            handler.sendMessage(message);
        }
    }

    @Override
    public void submitQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Mode 0 opens the web page. Any other mode hands the query to the keyboard's own search
        // views in the else branch.
        if (searchMode == 0) {
            // Opens the web search page.
            int pos = 0;

            int len = query.length();
            // Only leading characters up to and including space are stripped, so "  cats " becomes
            // "cats ". Trailing whitespace stays.
            while (pos < len && query.charAt(pos) <= ' ') {
                pos++;
            }
            if (pos > 0) {
                query = query.substring(pos);
            }
            // A query made only of spaces or control characters ends up empty and is dropped here,
            // before any statistic or launch.
            if (TextUtils.isEmpty(query)) {
                return;
            }
            StatisticReporter.report(202548, query);
            SearchSession.getInstance();

            Bundle bundle = new Bundle();
            bundle.putString("com.brirevel.kb.EXTRA_SEARCH_WORD", query);
            bundle.putInt("com.brirevel.kb.EXTRA_SEARCH_ENTRY_TYPE", 1);
            SearchHostView host = ((SearchHostView) view);
            // The page height is the keyboard height plus the search input panel height, in
            // pixels.
            int keyboardHeight = KeyboardHeight.getHeight(host.context);
            keyboardHeight += host.context.getResources().getDimensionPixelOffset(R.dimen.search_input_panel_height);
            bundle.putInt("com.brirevel.kb.EXTRA_SEARCH_SHOW_HEIGHT", keyboardHeight);
            bundle.putString("com.brirevel.kb.EXTRA_SEARCH_ENGINE_COLOR", engineSet.get(engineIndex).color);
            SearchEngine engine = engineSet.get(engineIndex);
            // When the engine at engineIndex is null, the URL prefix falls back to the literal
            // template. The identity and query prefixes below fall back to
            // SearchEngine.createDefault().
            bundle.putString("com.brirevel.kb.EXTRA_SEARCH_URL_PREFIX", engine != null ? engine.urlPrefix : "https://m.ibrowser.io/search?search_term=%s&brand=bk&lat=40.714271545410156&lng=-74.00596618652344");
            engine = engineSet.get(engineIndex);
            if (engine == null) {
                engine = SearchEngine.createDefault();
            }
            bundle.putString("com.brirevel.kb.EXTRA_SEARCH_URL_IDENTITY_PREFIX", engine.urlIdentityPrefix);
            engine = engineSet.get(engineIndex);
            if (engine == null) {
                engine = SearchEngine.createDefault();
            }
            bundle.putString("com.brirevel.kb.EXTRA_SEARCH_QUERY_PREFIX", engine.queryPrefix);
            InputViewSwitcher presenter = InputViewSwitcher.INSTANCE;
            if (presenter.latinIme != null) {
                bundle.putString("EXTRA_PKG", presenter.latinIme.getPackageName());
            }
            if (engineSet.get(engineIndex).showCloseButton) {
                bundle.putBoolean("EXTRA_SHOW_CLOSE_BTN", true);
            }
            // Engines with a light status bar also get a mask height of 0.
            if (engineSet.get(engineIndex).lightStatusBar) {
                bundle.putInt("com.brirevel.kb.EXTRA_SEARCH_MASK_HEIGHT", 0);
                bundle.putBoolean("EXTRA_SEARCH_LIGHT_STATUS_BAR", true);
            }
            WebSearchActivity.start(host.context, bundle);

            if (historyRecords != null && !TextUtils.isEmpty(query)) {
                // The new query goes first, followed by up to three older distinct ones.
                StringBuilder currentQuery = new StringBuilder(query);
                String historyRecord = PrefUtils.getString(AppContext.getInstance(), "key_candidate_web_search_history_record", "");
                if (!TextUtils.isEmpty(historyRecord)) {
                    String[] tempRecord = historyRecord.split("//&//");
                    if (tempRecord.length > 0) {
                        // The history is rebuilt as the new query followed by up to three older
                        // entries that differ from it. Example: the stored value
                        // "b//&//a//&//c//&//d" with query "a" becomes "a//&//b//&//c//&//d", so
                        // at most four entries are ever stored.
                        for (int i = 0, count = 0; i < tempRecord.length && count < 3; i++) {
                            if (query.equals(tempRecord[i])) {
                                continue;
                            }
                            currentQuery.append("//&//");
                            currentQuery.append(tempRecord[i]);
                            count++;
                        }
                    }
                }
                PrefUtils.putString(AppContext.getInstance(), "key_candidate_web_search_history_record", currentQuery.toString());
            }
        } else {
            // With voice support, the query is stored in LorneLioState and the input view is
            // switched and reset. The suggestion bars are cleared and the keyboard is refreshed
            // before the view is redrawn.
            if (VoiceSupport.isAvailable()) {
                InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
                StatisticReporter.report(201013, query);
                VoiceSDKManager.getInstance();
                LorneLioState state = LorneLioState.INSTANCE;
                state.query = query;
                state.searchDone = false;
                switcher.switchView(17);
                switcher.getSearchInput().setText(query, false);
                switcher.resetCandidates();
                switcher.resetToolbar();
                ImeSessionReset.reset();
                LatinIME ime = switcher.latinIme;
                if (ime != null) {
                    InputMediator mediator = ime.inputController;
                    mediator.keyboardSwitcher.clearSuggestionBars(false);
                    mediator.keyboardSwitcher.refreshKeyboard(false);
                }
                switcher.refreshInputView();
            } else {
                // Without voice support, the search is marked pending and the panel and candidates
                // are hidden. The query then goes to the candidate controller's search.
                InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
                VoiceSDKManager.getInstance();
                switcher.searchPending = true;
                switcher.closeKeyboardPanel();
                switcher.setCandidatesVisible(false);
                switcher.switchView(7);
                GrammarCheckSession controller = switcher.candidateController;
                if (controller != null) {
                    controller.search(query);
                }
            }
            // In both branches of this mode, a search host view that is still showing is flagged
            // as submitted and then dismissed.
            GrammarCheckSession presenter1 = InputViewSwitcher.INSTANCE.candidateController;
            if (presenter1 != null) {
                SearchHostView subView = presenter1.searchHostView;
                if (subView != null && subView.isShowing()) {
                    subView.searchSubmitted = true;
                    subView.dismiss();
                }
            }
        }
    }

    @Override
    public void setEngineIndex(int index) {
        // Any non-zero index maps to mode 1, but the raw index is what gets persisted. For
        // example, index 3 stores 3 and sets mode 1.
        searchMode = index == 0 ? 0 : 1;
        PrefUtils.putInt(AppContext.getInstance(), index, "key_google_sug_config_minovik_search_last_index");
        CountStatistics.count(searchMode == 0
                ? 100747
                : 100746, null);
    }

    @Override
    public void requestSuggestions(String query) {
        // The flag stays set until release(), whichever loader handles the query.
        queryTyped = true;
        if (searchMode == 0) {
            googleSuggestions.load(query);
        } else {
            searchSuggestions.load(query);
        }
    }

    @Override
    public boolean isQueryTyped() {
        return queryTyped;
    }

    /**
     * Loads the configured search engines, falling back to the default set,
     * and selects the last used engine.
     */
    public void loadEngines() {
        // Both preferences default to an empty string. An empty engine JSON selects the default
        // set without parsing.
        String engineJson = PrefUtils.getString(AppContext.getInstance(), "key_web_search_engine_v2", "");
        String lastEngineName = PrefUtils.getString(AppContext.getInstance(), "key_web_search_engine_last_name_v2", "");

        if (TextUtils.isEmpty(engineJson)) {
            engineSet = SearchEngineSet.createDefault();
        } else {
            try {
                SearchEngineSet engineSet = new SearchEngineSet();
                engineSet.parse(new JSONObject(engineJson));
                this.engineSet = engineSet;
                // JSON that parses but yields no engines also falls back to the default set.
                if (this.engineSet.engines == null || this.engineSet.engines.size() == 0) {
                    this.engineSet = SearchEngineSet.createDefault();
                }
            } catch (JSONException e) {
                ExceptionReporter.report("com/brirevel/kb/minovik/business/SearchPresenter", "buildSearchEngineSet", e);
                e.printStackTrace();
                engineSet = SearchEngineSet.createDefault();
            }
        }

        engineIndex = engineSet.indexOf(lastEngineName);
        // An unknown or empty last-used name falls back to the set's default name. That name is
        // persisted so the next load finds it directly.
        if (engineIndex == -1) {
            engineIndex = engineSet.indexOf(engineSet.defaultName);
            PrefUtils.putString(AppContext.getInstance(), "key_web_search_engine_last_name_v2", engineSet.defaultName);
        }

        engineSet.get(engineIndex).selected = true;
        SearchEngine engine = engineSet.get(engineIndex);
        SearchHostView presenter = (SearchHostView) view;
        presenter.setEngine(engine);
        // The view shows engine switching only when more than one engine is loaded.
        if (engineSet.engines.size() == 1) {
            presenter.multipleEngines = false;
        } else {
            presenter.multipleEngines = true;
        }
    }

    @Override
    public SearchEngineSet getEngineSet() {
        return engineSet;
    }

    @Override
    public void hideSuggestions() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null) {
            ime.inputController.clearSuggestions();
        }
    }

    @Override
    public void release() {
        SearchSession.getInstance();
        // Clearing the static session listener and the loaders' tasks detaches them from this
        // presenter after teardown.
        SearchSession.listener = null;
        if (googleSuggestions != null) {
            googleSuggestions.task = null;
        }
        if (searchSuggestions != null) {
            searchSuggestions.task = null;
        }
        // After this, isQueryTyped() returns false until the next requestSuggestions call.
        queryTyped = false;
    }

    @Override
    public void start() {
        SearchHostView host = (SearchHostView) view;
        // With an empty input, both loaders are asked for empty-query suggestions whatever the
        // mode. That empty query is what makes onSuggestionsLoaded put history first.
        if (!host.hasInput()) {
            if (googleSuggestions != null) {
                googleSuggestions.load("");
            }
            if (searchSuggestions != null) {
                searchSuggestions.load("");
            }
        }
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null) {
            ime.inputController.refreshInputViewState();
        }
        StatisticEvent event = new StatisticEvent(201410);
        event.put(StatisticKeys.currentPackage, "pkg");
        event.put(StatisticKeys.isSearch, "isSearch");
        event.send();
    }
}
