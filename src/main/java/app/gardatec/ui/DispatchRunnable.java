/*
 * Runs one of four UI actions picked by an integer kind, on a target set at construction. Kind 0
 * toggles a HotWordHolder's expanded state, 1 executes an AiAssistantManager pending action, 2
 * resizes the floating keyboard to a LorneLioView's measured height, and any other kind locks
 * dragging of an app bar in an AppBarPageBinding. The run method casts target according to kind,
 * so a mismatched pair throws ClassCastException.
 */
package app.gardatec.ui;

import android.util.Base64;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.inputview.lornelio.LorneLioView;

import core.InputViewHost;
import databinding.AppBarPageBinding;
import floating.FloatingController;
import app.keyboard.ui2.KeyboardModeManager;
import page.AppBarPageFragment;
import session.AccountSession;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        // Every value other than 0, 1 or 2 goes to the default branch, so target must then be an
        // AppBarPageBinding.
        switch (kind) {
            case 0:
                HotWordHolder hotWordHolder = (HotWordHolder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hotWordHolder, new String(Base64.decode("dGhpcyQw\n", 0)));
                // The flag is flipped first and the adapter notified after, so rows are rebound
                // with the new state; rows already bound are not redrawn until
                // notifyDataSetChanged.
                hotWordHolder.setExpanded(!hotWordHolder.expanded);
                hotWordHolder.getAdapter().notifyDataSetChanged();
                break;
            case 1:
                AiAssistantManager.PendingAction action = (AiAssistantManager.PendingAction) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$it");
                // Throws if the action is null, and only then is execute called.
                action.execute();
                break;
            case 2:
                LorneLioView lorneLioView = (LorneLioView) obj;
                lorneLioView.getClass();
                AccountSession.getInstance().inputViewHost.getClass();
                // The height is pushed only when a custom keyboard is active and the floating
                // window is showing; otherwise kind 2 does nothing.
                if (KeyboardModeManager.hasCustomKeyboard()) {
                    AccountSession.getInstance().inputViewHost.getClass();
                    if (FloatingController.getInstance().isShowing()) {
                        InputViewHost inputViewHost = AccountSession.getInstance().inputViewHost;
                        // A view that has not been measured yet reports 0 here, so the root view
                        // must already have been through layout for the height to be meaningful.
                        int measuredHeight = lorneLioView.rootView.getMeasuredHeight();
                        inputViewHost.getClass();
                        // The measured height is passed with false as the second argument.
                        FloatingController.getInstance().updateHeight(measuredHeight, false);
                        break;
                    }
                }
                break;
            default:
                AppBarPageBinding binding = (AppBarPageBinding) obj;
                int count = AppBarPageFragment.instanceCount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                ViewGroup.LayoutParams layoutParams = binding.appBarLayout.getLayoutParams();
                // A LockedDragCallback is installed only when the app bar's layout params are
                // CoordinatorLayout params whose behavior is an AppBarLayout.Behavior; any other
                // setup leaves dragging unchanged.
                if ((layoutParams instanceof CoordinatorLayout.LayoutParams) && (((CoordinatorLayout.LayoutParams) layoutParams).getBehavior() instanceof AppBarLayout.Behavior)) {
                    ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior()).setDragCallback(new AppBarPageFragment.LockedDragCallback());
                    break;
                }
                break;
        }
    }
}
