/*
 * Builds a WebView in the constructor, adds it at full size and wraps it in a WebContent.
 */
package app.webpage;

import android.content.Context;
import android.webkit.WebView;

import app.baseview.BaseView;
import app.webcontent.WebContent;

/** A page that shows a web page in a WebView filling the view. */
public class WebPageView extends BaseView {
    public static int FLAG;

    public WebPageView(Context context) {
        super(context);
        WebView webView = new WebView(context);
        // Match-parent in both directions makes the WebView fill this view.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // content is not declared in this class, so it comes from BaseView.
        content = new WebContent(webView);
    }
}
