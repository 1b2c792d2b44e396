/*
 * Plain holder of one mutable ViewStub field, which stays null until assigned.
 */
package jm;

import android.view.ViewStub;

/** The coupon banner of the input view, inflated from its stub when a coupon is shown. */
public final class CouponBanner {
    public ViewStub stub;
}
