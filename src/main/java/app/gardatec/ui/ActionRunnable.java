/*
 * Runs one of several unrelated actions on a target object, where an integer kind set at
 * construction picks the action. The run method casts target to the type that kind expects: 0
 * takes a HotWordHolder, 1 a CnResetTask, 2 a SwitchToolsActivity, 4 a RefreshController, and any
 * other value a PredictHelper. Kind and target must therefore be paired correctly, or run throws
 * ClassCastException.
 */
package app.gardatec.ui;

import android.util.Base64;

import com.brirevel.kb.debug.SwitchToolsActivity;
import com.brirevel.kb.latin.CNMgr;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.util.ToastUtil;

import app.keyboard.ui2.InputViewSwitcher;
import refresh.RefreshController;
import app.tracking.VisibleItemScrollListener;
import ui.CnResetTask;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run; it is fixed for the life of the instance.
     */
    public final int kind;
    /**
     * Object acted on; its required type depends on kind.
     */
    public final Object target;

    public ActionRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        // Any kind outside 0 to 4 falls to the default branch, so kinds 5 or -1 both treat target
        // as a PredictHelper.
        switch (kind) {
            case 0:
                HotWordHolder hotWordHolder = (HotWordHolder) obj;
                // Throws if the holder is null; the decoded string only names the parameter in
                // that error.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hotWordHolder, new String(Base64.decode("dGhpcyQw\n", 0)));
                VisibleItemScrollListener visibleItemScrollListener = hotWordHolder.primaryScrollListener;
                // With no scroll listener attached, kind 0 does nothing.
                if (visibleItemScrollListener != null) {
                    visibleItemScrollListener.reportVisibleItems();
                    break;
                }
                break;
            case 1:
                ((CnResetTask) obj).getClass();
                // The reset is a static call, so the target is only type-checked and its state is
                // not used.
                CNMgr.reset();
                break;
            case 2:
                int defaultFlag = SwitchToolsActivity.DEFAULT_FLAG;
                SwitchToolsActivity switchToolsActivity = (SwitchToolsActivity) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(switchToolsActivity, "this$0");
                switchToolsActivity.loadSwitches();
                // The toast comes after loadSwitches, so it appears only if the reload returned
                // without throwing.
                ToastUtil.getInstance().show(0, "更新成功");
                break;
            case 3:
                // kind 3 builds a string from target and drops it, so it has no effect.
                new StringBuilder().append(obj);
                break;
            case 4:
                RefreshController refreshController = (RefreshController) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshController, "this$0");
                refreshController.refresh();
                break;
            default:
                PredictHelper predictHelper = (PredictHelper) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(predictHelper, "this$0");
                // The translation view is dismissed first, then the helper's lastInput is set to
                // null.
                InputViewSwitcher.INSTANCE.dismissTranslation(true);
                predictHelper.lastInput = null;
                break;
        }
    }
}
