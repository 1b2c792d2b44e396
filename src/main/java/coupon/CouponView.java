/*
 * A plain holder of the coupon's view and its timer, with no behaviour of its own.
 */
package coupon;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The business coupon shown over the keyboard: its view and the timer that takes it down.
 */
public final class CouponView {
    public View contentView;
    public CountDownTimer countDownTimer;
}
