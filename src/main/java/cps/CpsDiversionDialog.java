/*
 * A plain holder that pairs the shown Dialog with the offer it displays.
 */
package cps;

import android.app.Dialog;

import com.brirevel.kb.minovik.cpsbudget.CpsDiversionJumpInfo;

/** The CPS diversion dialog: the Dialog on screen, null once dismissed, and the offer it shows. */
public class CpsDiversionDialog {
    public Dialog dialog;
    public CpsDiversionJumpInfo jumpInfo;
}
