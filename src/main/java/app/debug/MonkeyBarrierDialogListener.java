/*
 * Dialog callback that stores the chosen monkey-barrier mode, then relabels the activity's button
 * from the value read back and closes the dialog.
 */
package app.debug;

import android.content.DialogInterface;

import app.tasks.AppContext;

import com.brirevel.kb.debug.DebugActivity;

public final class MonkeyBarrierDialogListener implements DialogInterface.OnClickListener {

    public final DebugActivity activity;

    public MonkeyBarrierDialogListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (MonkeyBarrier.enabled) {
            for (int value : MonkeyBarrier.barrierValues) {
                if (which == value) {
                    // The item index is stored as the mode only if it is a listed barrier value
                    // and debug is on.
                    DebugPreferences.getInstance(AppContext.getInstance()).putInt(which, "key_monkey_barrier");
                    break;
                }
            }
        }
        // The label comes from loadBarrier rather than from which, so an unlisted index or a
        // disabled switch leaves the name of the previously saved mode shown.
        this.activity.monkeyBarrierButton.setText(MonkeyBarrier.barrierNames[MonkeyBarrier.loadBarrier()]);
        dialog.dismiss();
    }
}
