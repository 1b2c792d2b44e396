/*
 * Keeps one shared coupon state object: the banner, its on/off flag and whether a coupon view is
 * up. getInstance, InstanceHolder, Holder and Companion all return the same INSTANCE, so state set
 * through any of them is seen by all. refresh() derives enabled again from the stored banner
 * switch config. The two static lists are shared across the process, whatever instance a caller
 * holds.
 */
package com.brirevel.kb.minovik.coupon;

import java.util.ArrayList;
import java.util.List;

import app.tasks.AppPrefs;
import jm.CouponBanner;

/** The business coupons: the banner in the input view and whether it is switched on. */
public final class BusinessCouponManager {
    private static final BusinessCouponManager INSTANCE = new BusinessCouponManager();
    public static final Companion Companion = new Companion();

    /** Packages in which coupons are offered. */
    public static final List<String> packageList = new ArrayList<>();
    /** Ids of the coupons shown. */
    public static final List<String> ids = new ArrayList<>();

    public CouponBanner couponBanner;
    public boolean enabled;
    public boolean couponShowing;
    /** The coupon shown over the keyboard, while couponShowing. */
    public coupon.CouponView couponView;

    public static BusinessCouponManager getInstance() {
        return INSTANCE;
    }

    /** Reads the banner switch again. */
    public void refresh() {
        BusinessCouponRecorder$BusinessCouponBannerSwitch bannerSwitch = AppPrefs.getConfig(BusinessCouponRecorder$BusinessCouponBannerSwitch.class, "business_coupon_banner_switch");
        // A missing config counts as off, so enabled stays false until a stored switch whose
        // enable is true is read.
        enabled = bannerSwitch != null && bannerSwitch.getEnable();
    }

    public static class InstanceHolder {
        public static BusinessCouponManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Inherits InstanceHolder's static getInstance, which gives one more name for the same
     * instance.
     */
    public static final class Holder extends InstanceHolder {
    }

    public static final class Companion {
        public BusinessCouponManager getInstance() {
            return INSTANCE;
        }
    }
}
