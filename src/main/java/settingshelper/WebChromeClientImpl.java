package settingshelper;

import android.webkit.WebChromeClient;

/** The platform's browser-chrome behaviour (titles, progress, JavaScript dialogs) for the legal pages. */
public final class WebChromeClientImpl extends WebChromeClient {
}
