/*
 * Listener for coupon entry: receives a code to apply, or a dismissal.
 */
package com.app.rehlat.hotels.callbacks;

public interface HotelCouponCallback
{
    void onApplyCode(String code);
    void onDismiss();
}
