/*
 * Passes a refresh request to the refresher held by DividerLookup.holder, cast to
 * KeyboardRefreshApi.
 */
package refresh;

import app.DividerLookup;

/** Refreshes the keyboard's views through the app's keyboard refresher. */
public final class RefreshController {

    public void refresh() {
        ((KeyboardRefreshApi) DividerLookup.holder.refresher).onKeyboardRefresh();
    }
}
