/*
 * Immutable banner switch holding enable, interval and times. The constructor applies defaults
 * chosen by a bit mask, and only enable has a getter.
 */
package com.brirevel.kb.minovik.coupon;

/** The coupon-banner switch from the config ("business_coupon_banner_switch", JSON). */
public final class BusinessCouponRecorder$BusinessCouponBannerSwitch {
    public static final Companion Companion = new Companion();

    private final boolean enable;
    private final long interval;
    private final int times;

    /**
     * Bits of mask mark the arguments left at their defaults: 1 enable (false), 2 interval (0),
     * 4 times (0).
     */
    public BusinessCouponRecorder$BusinessCouponBannerSwitch(boolean enable, long interval, int times, int mask, Object marker) {
        // Example: mask 5 (bits 1 and 4) gives enable false and times 0, while interval keeps the
        // passed value. Mask 0 keeps all three arguments.
        this.enable = (mask & 1) == 0 && enable;
        this.interval = (mask & 2) != 0 ? 0L : interval;
        this.times = (mask & 4) != 0 ? 0 : times;
    }

    public boolean getEnable() {
        return enable;
    }

    public static final class Companion {
    }
}
