/*
 * Dialog callback that applies the chosen server environment, shows its name on the activity's
 * button and closes the dialog.
 */
package app.debug;

import android.content.DialogInterface;

import com.brirevel.kb.debug.DebugActivity;

public final class ServerEnvDialogListener implements DialogInterface.OnClickListener {

    public final DebugActivity activity;

    public ServerEnvDialogListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ServerEnvironment.setEnvironment(which, this.activity);
        // The name is read from environment after the call, so an index outside 0 to 3, or a
        // disabled debug switch, leaves the current name shown.
        this.activity.serverEnvironmentButton.setText(ServerEnvironment.environmentNames[ServerEnvironment.environment]);
        dialog.dismiss();
    }
}
