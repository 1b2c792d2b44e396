/*
 * onCreate wires the views, passes the intent extras to a WebSearchPresenter, and makes that
 * presenter the suggestion loader's callback. loadUrl stores the query and loads the page. The
 * WebViewClient reports each page start to the presenter and, when a page finishes, records the
 * stored query. Typing into the focused search box asks the loader for suggestions. onDestroy
 * clears the loader's task and releases the presenter.
 */
package com.brirevel.kb.minovik.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;

import app.websearch.KeyboardVisibilityListener;
import app.websearch.WebSearchHost;
import app.websearch.WebSearchPresenter;
import search.DataRecord;
import suggestion.WebSuggestionLoader;
import suggestlist.SearchSuggestAdapter;

/**
 * Shows the web search for a word typed on the keyboard: the search engine's page for the query,
 * built from the EXTRA_SEARCH_URL_PREFIX ("%s" for the query) and EXTRA_SEARCH_WORD extras. Its
 * search box asks for suggestions while the keyboard is up; a suggestion or the box's search
 * action loads that query.
 */
public class WebSearchActivity extends Activity implements WebSearchHost, View.OnClickListener,
        SearchSuggestAdapter.OnItemClickListener {
    public WebView webView;
    public ProgressBar progressBar;
    public EditText searchInput;
    public WebSearchPresenter presenter;
    /** Set by KeyboardVisibilityListener while the soft keyboard is shown. */
    public boolean keyboardShown;
    public SearchSuggestAdapter suggestionAdapter;
    public RecyclerView suggestionList;
    public ViewGroup suggestionRoot;
    public final WebSuggestionLoader suggestionLoader = new WebSuggestionLoader();
    /** The query of the page loaded last. */
    public String query;

    /** Starts the activity with the search extras; the keyboard starts it outside any task. */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebSearchActivity.class);
        intent.putExtras(bundle);
        // A context that is not an Activity, such as the keyboard service, cannot start an
        // activity without this flag; startActivity throws there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_search);
        webView = findViewById(R.id.wv_web_search);
        progressBar = findViewById(R.id.pb_web_search_progress);
        searchInput = findViewById(R.id.et_web_search_input);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start in the WebView is reported, not only searches made from this
                // activity.
                presenter.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // What gets recorded is the query stored by the last loadUrl, not anything taken
                // from url.
                presenter.recordQuery(query);
            }
        });
        View content = findViewById(android.R.id.content);
        // Each global layout of the content view lets KeyboardVisibilityListener update
        // keyboardShown.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, content, content));

        Intent intent = getIntent();
        String word = intent.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_WORD");
        String urlPrefix = intent.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_URL_PREFIX");
        String identityPrefix = intent.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_URL_IDENTITY_PREFIX");
        // The query prefix comes as "name=", the presenter reads the parameter by its name.
        String queryPrefix = intent.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_QUERY_PREFIX");
        // "q=" becomes "q"; a prefix with no trailing '=', or null, is passed unchanged.
        String param = queryPrefix != null && queryPrefix.endsWith("=")
                ? queryPrefix.substring(0, queryPrefix.length() - 1) : queryPrefix;
        presenter = new WebSearchPresenter(this, word, urlPrefix, identityPrefix, param);
        // Suggestions the loader returns go to the presenter.
        suggestionLoader.callback = presenter;

        // The text is set before the watcher is added, so the starting word does not load
        // suggestions.
        searchInput.setText(word);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that changes while the box lacks focus loads no suggestions.
                if (searchInput.hasFocus()) {
                    suggestionLoader.load(s.toString());
                }
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves other editor actions to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(v.getText().toString());
            return true;
        });
    }

    /** Loads the result page of query. */
    public void loadUrl(String url, String query) {
        // Stored before the load so that onPageFinished can record it.
        this.query = query;
        webView.loadUrl(url);
    }

    /** Loads the page of the query and hides the suggestions. */
    public void search(String text) {
        hideSuggestions();
        // The text goes to the presenter rather than straight to the WebView, because the
        // presenter holds the URL parts taken from the extras.
        presenter.loadUrl(text);
    }

    public void hideSuggestions() {
        if (suggestionRoot != null) {
            suggestionRoot.setVisibility(View.GONE);
        }
    }

    /** The mask behind the suggestions: a tap closes them. */
    @Override
    public void onClick(View v) {
        hideSuggestions();
    }

    @Override
    public void onSuggestionClick(DataRecord record) {
        record.reportClick(2);
        searchInput.setText(record.getText());
        search(record.getText());
    }

    @Override
    protected void onDestroy() {
        // The loader's task and the presenter are let go before the activity is torn down.
        suggestionLoader.task = null;
        presenter.release();
        super.onDestroy();
    }
}
