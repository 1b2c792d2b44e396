/*
 * Dialog button handler that saves the switch configuration. Any click calls saveConfig(true) on
 * the owning SwitchEditActivity, whichever button index arrives.
 */
package app.debug;

import android.content.DialogInterface;

import com.brirevel.kb.debug.SwitchEditActivity;

public final class SwitchEditOkListener implements DialogInterface.OnClickListener {

    public final SwitchEditActivity activity;

    public SwitchEditOkListener(SwitchEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i3 = SwitchEditActivity.DEFAULT_FLAG;
        this.activity.saveConfig(true);
    }
}
