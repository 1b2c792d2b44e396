/*
 * Pairs with DetailRefreshContinuation: its Boolean result is what the continuation checks before
 * recreating the activity.
 */
package skindetail;

import com.brirevel.kb.skins.detail.CustomSkinDetailActivity;

import java.util.concurrent.Callable;

/** Background step of a detail refresh: tells whether the detail screen is still there to refresh. */
public final class DetailRefreshCallable implements Callable<Boolean> {
    public final CustomSkinDetailActivity activity;

    public DetailRefreshCallable(CustomSkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call() {
        // False once the activity is finishing or destroyed, so a closed screen is not recreated.
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
