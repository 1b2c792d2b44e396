/*
 * Full-screen dialog fragment showing an update notice from the UpdateInfoBean stored in its
 * arguments under key vh.e, which ShowTask puts there before queuing it. Its view is an
 * UpdateBottomDialog whose close dismisses this fragment. The manager calls show after adding the
 * fragment, and show records the update code with ShowEventDispatcher.
 */
package app.dialog3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;

import app.bottomdialog.BottomDialogView;
import network.NetworkUtils;

import app.update.ShowEventDispatcher;

import app.tasks.AppContext;

/**
 * 更新提示弹框
 */

public class UpdateInfoDialog extends DialogFragment implements DialogItem {

    @Override
    public DialogFragment getDialogFragment() {
        return this;
    }

    @Override
    public String getDialogTag() {
        // The same string as the argument key; non-empty, so the manager will add the fragment.
        return "vh.e";
    }

    /**
     * Runs once the queue has shown this dialog: marks its update code as shown, so the queue does
     * not offer the same update again. The display stats are counted in onCreateView.
     */
    @Override
    public void show() {
        ShowEventDispatcher.recordShown(((UpdateInfoBean) getArguments().getParcelable("vh.e")).code);
    }

    @Override
    public int getPriority() {
        // Between CcpaDialog (0) and SkinUpdateDialog (3) in the queue order.
        return 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes the look.
        setStyle(0, R.style.dialogNoTitleDayNightFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments to hold the bean; ShowTask sets them before queuing.
        final UpdateInfoBean updateInfoBean = getArguments().getParcelable("vh.e");

        BottomDialogView dialog = new UpdateBottomDialog(
                getContext(),
                updateInfoBean,
                updateInfoBean
        );

        dialog.setBottomDialogViewListener(new BottomDialogView.BottomDialogViewListener() {
            @Override
            public void close() {
                UpdateInfoDialog.this.dismissAllowingStateLoss();
            }
        });

        // Counted each time the view is created, and re-creation after a configuration change
        // counts again, so this can exceed the number of show calls.
        CountStatistics.count(200236, "skin");
        CountStatistics.count(200684, NetworkUtils.getNetworkType(AppContext.getInstance()));

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
