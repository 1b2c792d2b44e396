package com.brirevel.kb.minovik.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows the web search for a word typed on the keyboard: the search engine's page for the query,
 * built from the EXTRA_SEARCH_URL_PREFIX ("%s" for the query) and EXTRA_SEARCH_WORD extras.
 */
public class WebSearchActivity extends Activity {
    private WebView webView;

    /** Starts the activity with the search extras; the keyboard starts it outside any task. */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebSearchActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String query = getIntent().getStringExtra("com.brirevel.kb.EXTRA_SEARCH_WORD");
        String prefix = getIntent().getStringExtra("com.brirevel.kb.EXTRA_SEARCH_URL_PREFIX");
        if (!TextUtils.isEmpty(query) && prefix != null) {
            loadUrl(String.format(prefix, Uri.encode(query)), query);
        }
    }

    /** Loads the result page of query. */
    public void loadUrl(String url, String query) {
        webView.loadUrl(url);
    }
}
