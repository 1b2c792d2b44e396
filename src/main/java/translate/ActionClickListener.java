/*
 * On click, reports the statistic, stores the agreement, closes the dialog and then calls the
 * dialog's agree listener.
 */
package translate;

import android.view.View;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.common.statistic.StatisticReporter;

/**
 * Click handler of the privacy dialog's agree button (type 2): records the agreement to
 * translation ("key_translate_user_agree") and tells the listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final PrivacyAgreeDialog owner;
    public final int type;

    public ActionClickListener(PrivacyAgreeDialog owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        StatisticReporter.report(201179, "agree");
        // The flag is written before the dialog closes and the listener runs, so code the listener
        // starts already sees the agreement.
        PrefUtils.putBoolean(AppContext.getInstance(), "key_translate_user_agree", true);
        owner.dismiss();
        // agreeListener is read from the owner at click time, not when this listener was built.
        owner.agreeListener.onAgree();
    }
}
