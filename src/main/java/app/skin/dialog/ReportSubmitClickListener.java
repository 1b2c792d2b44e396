/*
 * Submits a skin report. The checked radio id maps to a type from 1 to 5; with none checked, the
 * method returns and the dialog stays open. Otherwise it dismisses and shows the submit toast at
 * once. In the background it sends a GET with uuid, access token, skinId and type to the report
 * URL if a user is signed in. The reply is ignored, so the toast never reflects the result.
 */
package app.skin.dialog;

import android.view.View;

import bolts.Task;

import com.brirevel.kb.R;
import com.brirevel.kb.account.AccountInfo;
import com.brirevel.kb.util.ToastUtil;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;

import network.NetworkUtils;

import java.util.concurrent.Callable;

public final class ReportSubmitClickListener implements View.OnClickListener {
    public final ReportDialog dialog;

    public ReportSubmitClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ReportDialog d = dialog;
        int checkedId = d.reportGroup.getCheckedRadioButtonId();
        int type;
        if (checkedId == R.id.report_1) {
            type = 1;
        } else if (checkedId == R.id.report_2) {
            type = 2;
        } else if (checkedId == R.id.report_3) {
            type = 3;
        } else if (checkedId == R.id.report_4) {
            type = 4;
        } else if (checkedId == R.id.report_5) {
            type = 5;
        } else {
            // Any id other than report_1 to report_5, including -1 for no selection, gives type 0.
            type = 0;
        }
        if (type == 0) {
            return;
        }
        d.dismiss();
        ToastUtil.getInstance().show(0, d.getResources().getString(R.string.submit));
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                AccountInfo account = (AccountInfo) session.AccountSession.getInstance().currentUser;
                if (account != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Constants.Links.REPORT_URL);
                    sb.append("?pre_param=");
                    sb.append(PrefUtils.getUuid(AppContext.get()));
                    sb.append("&access_token=");
                    sb.append(account.accessToken);
                    sb.append("&skin_param=");
                    sb.append(dialog.skinId);
                    sb.append("&type=");
                    // type is assigned exactly once on each branch, so it is effectively final and
                    // the anonymous Callable can capture it.
                    sb.append(type);
                    NetworkUtils.get(sb.toString(), null);
                }
                return null;
            }
        });
    }
}
