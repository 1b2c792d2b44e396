/*
 * Sends every link tapped in the agreement page back through the activity's loadUrl, and flags the
 * activity once any page finishes.
 */
package settingshelper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirevel.kb.settings.AgreementActivity;

/** Keeps the agreement's links inside its web view and marks the page as loaded. */
public final class AgreementWebViewClient extends WebViewClient {
    public final AgreementActivity activity;

    public AgreementWebViewClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadUrl(url);
        // Returning true tells WebView the load is already handled, so the activity's loadUrl
        // decides what is shown.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hasLoadedPage = true;
    }
}
