/*
 * Handles the agree button on AgreeGuideActivity by recording consent in three stores, then asks
 * the activity to open the guiding page, which finishes it when the start succeeds.
 */
package guide;

import android.content.Context;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.brirevel.kb.util.ShareDataUtils;

import app.errorlog.ClickLogger;
import app.tasks.AppContext;

import app.skin.util.PrefUtils;

public final class AgreeClickListener implements View.OnClickListener {

    public final AgreeGuideActivity activity;

    public AgreeClickListener(AgreeGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);

        // Agree policy
        PrefUtils.putBoolean(AppContext.getInstance(), "key_use_had_agree_privacy", true);
        // Turns on the session log switch in the default shared preferences; apply writes
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("session_log_switch", true).apply();
        // Saves a true share status under the AgreeGuideActivity name.
        ShareDataUtils.saveShareStatus(AppContext.getInstance(), "AgreeGuideActivity", true);
        activity.openGuidingPage();
    }
}
