package candidatemenu;

import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;

import theme.ConfigItem;

/**
 * After the background check whether the operation icon may be picked up: when it may, the
 * operation icon of the toolbar is worked out again.
 */
public final class PickUpContinuation implements Continuation<Boolean, Void> {
    public final CandidateMenuView menuView;
    public final ConfigItem configItem;

    public PickUpContinuation(CandidateMenuView menuView, ConfigItem configItem) {
        this.menuView = menuView;
        this.configItem = configItem;
    }

    @Override
    public Void then(Task<Boolean> task) {
        if (Boolean.TRUE.equals(task.getResult()) && menuView.getVisibility() == View.VISIBLE) {
            menuView.updateOperationIcon(View.VISIBLE);
        }
        return null;
    }
}
