/*
 * Click listener that passes the room value, holding amount and pay-later hotel info fixed at
 * construction, plus the clicked view, to proceedForPayment.
 */
package com.app.rehlat.hotels.payment

import android.view.View

import com.app.rehlat.hotels.payment.model.PayLaterHotelInfo

class HotelsPaymentLaterClickListener(
    private val activity: HotelsPaymentLaterActivity,
    private val roomSelected: Double,
    private val holdingAmount: Double,
    private val info: PayLaterHotelInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.proceedForPayment(roomSelected, holdingAmount, info, v)
    }
}
