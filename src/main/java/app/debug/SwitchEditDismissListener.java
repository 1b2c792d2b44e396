/*
 * Dialog button handler that leaves the switch configuration unsaved. Unlike SwitchEditOkListener,
 * it never calls saveConfig.
 */
package app.debug;

import android.content.DialogInterface;

import com.brirevel.kb.debug.SwitchEditActivity;

public final class SwitchEditDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i3 = SwitchEditActivity.DEFAULT_FLAG;
    }
}
