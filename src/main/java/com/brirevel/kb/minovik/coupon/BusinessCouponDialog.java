/*
 * Pairs a coupon dialog window with the data it shows; both fields are public and stay null until
 * a caller assigns them.
 */
package com.brirevel.kb.minovik.coupon;

import android.app.Dialog;

/** A business coupon dialog: the window while shown and the coupon it shows. */
public class BusinessCouponDialog {
    public Dialog dialog;
    public BusinessCouponDialogData data;
}
