/*
 * Takes the flag from DetailRefreshCallable and recreates the activity only when that flag is
 * true.
 */
package skindetail;

import bolts.Continuation;
import bolts.Task;

import com.brirevel.kb.skins.detail.CustomSkinDetailActivity;

/** UI step of a detail refresh: reloads the detail screen so it shows the new comment. */
public final class DetailRefreshContinuation implements Continuation<Boolean, Task<Void>> {
    public final CustomSkinDetailActivity activity;

    public DetailRefreshContinuation(CustomSkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Task<Void> then(Task<Boolean> task) {
        // Boolean.TRUE.equals treats a null result as false instead of throwing while unboxing.
        if (Boolean.TRUE.equals(task.getResult())) {
            activity.recreate();
        }
        // Always returns an already completed task, so anything chained after it continues at
        // once.
        return Task.forResult(null);
    }
}
