/*
 * Handles the privacy dialog's disagree button: it reports the cancel statistic, closes the
 * dialog, then tells the dialog's AgreeListener that the user declined.
 */
package translate;

import android.view.View;

import com.brirevel.kb.common.statistic.StatisticReporter;

public final class CancelClickListener implements View.OnClickListener {
    public final PrivacyAgreeDialog owner;

    public CancelClickListener(PrivacyAgreeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PrivacyAgreeDialog owner = this.owner;
        StatisticReporter.report(201179, "cancel");
        owner.dismiss();
        owner.agreeListener.onDisagree();
    }
}
