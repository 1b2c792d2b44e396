/*
 * Runs one of two deferred actions, chosen by kind, on a target cast to the type that kind
 * expects. Kind 0 shows the suggestion view's popup. Any other kind updates the CPS budget helper
 * from the app context, then updates the candidate menu's unread status and refreshes the menu. A
 * target of the wrong type makes the cast throw.
 */
package app.ixrovio;

import android.util.Base64;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetHelper;

import kotlin.jvm.internal.Intrinsics;
import app.tasks.AppContext;

public final class DeferredTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredTaskRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                IxroVioSugView recommendView = (IxroVioSugView) obj;
                Intrinsics.checkNotNullParameter(recommendView, new String(Base64.decode("dGhpcyQw\n", 0)));
                recommendView.showPopup();
                return;
            default:
                CandidateMenuView candidateMenuViewV2 = (CandidateMenuView) obj;
                Intrinsics.checkNotNullParameter(candidateMenuViewV2, "this$0");
                AppContext appContext = AppContext.getInstance();
                // Throws if getInstance() returned null, so the budget update never receives a
                // null context.
                Intrinsics.checkNotNullExpressionValue(appContext, "getInstance()");
                // The budget is updated first, so the unread-status check and the refresh that
                // follow both run after it.
                CpsBudgetHelper.update(appContext);
                int i = CandidateMenuView.DEFAULT_STATE;
                candidateMenuViewV2.updateCpsUnreadStatus();
                candidateMenuViewV2.refresh();
                return;
        }
    }
}
