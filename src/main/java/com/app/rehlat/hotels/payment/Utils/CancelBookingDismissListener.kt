/*
 * Closes the hotel payment popup dialog once an animation finishes; the start and repeat callbacks
 * do nothing.
 */
package com.app.rehlat.hotels.payment.Utils

import android.view.animation.Animation

/*
Dismiss on Animation End
*/
class CancelBookingDismissListener(private val popupDialog: HotelPaymentPopupDialog) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // Throws if the dialog reference is null when the animation ends.
        popupDialog.paymentDialog!!.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
