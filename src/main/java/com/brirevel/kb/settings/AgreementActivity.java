/*
 * Shows the terms page in a WebView, building its URL by formatting the terms template with the
 * brand and two lookup arguments. onCreate wires the clients and listeners before the first load,
 * and onNewIntent reloads the same formatted URL. onResume sets the WebView's force-dark mode from
 * the current night-mode state. Every load goes through loadUrl, which sets file access and
 * JavaScript by URL scheme, and goBackOrExit walks the page history before leaving the screen.
 */
package com.brirevel.kb.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import settingshelper.AgreementWebViewClient;
import settingshelper.WebChromeClientImpl;
import settingshelper.WebKeyListener;
import settingshelper.WebLongClickListener;

import com.config.CommonFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.util.IconLookup;
import com.brirevel.kb.util.NightModeUtil;



import app.tasks.Constants;

import base.BaseActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
    public WebView webView;
    public boolean hasLoadedPage = false;
    public static final int mode_default = 0;
    public boolean isInitialized = false;

    /**
     * Back steps through page history first; when there is no WebView yet or no history left, it
     * falls back to the normal back behaviour.
     */
    @Override
    public final void goBackOrExit() {
        if (webView == null) {
            onBackPressed();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        webView = findViewById(R.id.agreement_webview);
        // Long-press handling is attached only when the privacy screen's switch allows it;
        // otherwise the WebView keeps its default long-press behaviour.
        if (PrivacyActivity.isLongClickEnabled()) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new WebLongClickListener());
        }
        webView.setWebViewClient(new AgreementWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.getSettings().setSavePassword(false);
        webView.setOnKeyListener(new WebKeyListener(this));
        // On API levels up to KITKAT_WATCH these named JavaScript interfaces are removed before
        // any page loads, so loaded pages cannot reach them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            webView.removeJavascriptInterface("searchBoxJavaBridge");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        String url = String.format(Constants.Links.TERMS_URL, CommonFlavorConfig.BRAND, IconLookup.getPrimaryUrlArg(), IconLookup.getSecondaryUrlArg());
        loadUrl(url);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUrl(String.format(Constants.Links.TERMS_URL, CommonFlavorConfig.BRAND, IconLookup.getPrimaryUrlArg(), IconLookup.getSecondaryUrlArg()));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume so a night-mode change made while the screen was in the background
        // is applied; skipped below Android Q or when the WebView lacks the feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), NightModeUtil.isNightModeOn(this) ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * Local file URLs get file access but no JavaScript, remote URLs get JavaScript but no file
     * access, so the two are never on together. A null WebView or a null or empty URL makes this a
     * no-op.
     */
    public final void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url))
            return;
        if (url.startsWith("file://")) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(false);
        } else {
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webView.loadUrl(url);
    }
}
