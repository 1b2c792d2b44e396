/*
 * Opens a WebView on the privacy policy URL built by IntentUtil.buildUrl. start() is the entry
 * point and adds the new-task flag when needed. Long presses are turned off through
 * isLongClickEnabled.
 */
package com.brirevel.kb.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brirevel.kb.R;

import app.tasks.Constants;
import base.BaseActivity;
import web.IntentUtil;

/** Shows the privacy policy in the app. */
public class PrivacyActivity extends BaseActivity {
    public WebView webView;

    /** Opens the screen; from a context that is not an activity, in a new task. */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether long presses (text selection) work on the legal pages' web views; they do not. */
    public static boolean isLongClickEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = findViewById(R.id.privacy_webview);
        // With long clicks off, a long press does not start text selection in the page.
        webView.setLongClickable(isLongClickEnabled());
        webView.loadUrl(IntentUtil.buildUrl(Constants.Links.PRIVACY_POLICY_URL));
    }
}
