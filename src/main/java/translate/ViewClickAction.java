/*
 * Handles the tap by sending one statistics report first and then dismissing the privacy dialog it
 * was built with. Any type value gives the same behaviour.
 */
package translate;

import android.view.View;

import com.brirevel.kb.common.statistic.StatisticReporter;

/** Click handler of the privacy dialog's close icon (type 1): closes it without an answer. */
public final class ViewClickAction implements View.OnClickListener {
    public final PrivacyAgreeDialog owner;
    public final int type;

    public ViewClickAction(PrivacyAgreeDialog owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        StatisticReporter.report(201179, "close");
        owner.dismiss();
    }
}
