/*
 * Consumes every long press by returning true, so the web view's default handling never runs.
 */
package settingshelper;

import android.view.View;

/** Takes long presses on a web view, so they start no text selection. */
public final class WebLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
