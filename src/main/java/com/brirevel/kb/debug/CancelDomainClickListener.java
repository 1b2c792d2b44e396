/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whichever button fired.
 */
package com.brirevel.kb.debug;

import android.content.DialogInterface;

/** Closes the custom-domain dialog without saving. */
public final class CancelDomainClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
