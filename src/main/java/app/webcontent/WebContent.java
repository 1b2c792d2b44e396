/*
 * Holds one WebView in a public field that can be replaced.
 */
package app.webcontent;

import android.webkit.WebView;

/** The content of a web page view: the WebView that shows it. */
public final class WebContent {
    public WebView webView;

    public WebContent(WebView webView) {
        this.webView = webView;
    }
}
