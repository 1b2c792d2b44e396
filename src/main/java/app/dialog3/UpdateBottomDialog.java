/*
 * Bottom view for the update prompt that turns button taps into actions. OK closes through the
 * listener, opens the update URL and counts one statistic; cancel closes and counts another.
 * UpdateInfoDialog sets the listener so that close dismisses its fragment.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;

import app.update.ShowEventDispatcher;
import app.updatedialog.UpdateBottomDialogView;

/**
 * 通用更新提示对话框，主要是控制点击事件，反馈给 {@link UpdateInfoDialog}
 */
final class UpdateBottomDialog extends UpdateBottomDialogView {

    private final UpdateInfoBean updateInfo;

    public UpdateBottomDialog(Context context, UpdateInfoBean data, UpdateInfoBean updateInfo) {
        super(context, data);
        this.updateInfo = updateInfo;
    }

    @Override
    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_dialog_ok) {
            // The listener may be unset; close is then skipped, but the URL still opens.
            if (bottomDialogViewListener != null) {
                bottomDialogViewListener.close();
            }

            // Uses the second constructor argument; UpdateInfoDialog passes the same bean for
            // both.
            ShowEventDispatcher.openUrl(getContext(), updateInfo.getUrl());
            CountStatistics.count(200238, "skin");
        } else if (id == R.id.bottom_dialog_cancel) {
            if (bottomDialogViewListener != null) {
                bottomDialogViewListener.close();
            }
            CountStatistics.count(200237, "skin");
        }
    }
}
