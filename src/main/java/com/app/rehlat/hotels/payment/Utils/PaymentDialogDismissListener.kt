/*
 * Closes the hotel payment popup dialog when an animation ends, so the dialog stays visible until
 * its exit animation has played.
 */
package com.app.rehlat.hotels.payment.Utils

import android.view.animation.Animation

/*
Dismiss the payment dialog on Animation End
*/
class PaymentDialogDismissListener(private val popupDialog: HotelPaymentPopupDialog) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // The !! fails if the dialog is already gone.
        popupDialog.paymentDialog!!.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
