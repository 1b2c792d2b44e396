/*
 * On click, resets cloud configuration state. The stored md5 is set to an empty string and
 * MessageService is started with the force extra set to true, with the activity as the Context.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.common.push.MessageService;
import com.brirevel.kb.debug.SwitchToolsActivity;

public final class SwitchToolsResetClickListener implements View.OnClickListener {

    public final SwitchToolsActivity activity;

    public SwitchToolsResetClickListener(SwitchToolsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i3 = SwitchToolsActivity.DEFAULT_FLAG;
        Context context = this.activity;
        try {
            PrefUtils.putString(AppContext.getInstance(), "key_cloudconfig_md5", "");
            Intent intent = new Intent(context, MessageService.class);
            intent.putExtra("extra_handle_intent_force", true);
            context.startService(intent);
        } catch (Exception e2) {
            // startService can throw, for example the IllegalStateException Android O and later
            // raise for background starts, so failures are reported and the click has no further
            // effect.
            ExceptionReporter.report("com/brirevel/kb/debug/SwitchToolsActivity", "initView$lambda$5$lambda$1", e2);
        }
    }
}
