/*
 * Handles the bookings reply that follows a CCAvenue payment and moves the user to the matching
 * result screen. When the reply has a flightInfo object, the whole reply goes as a string in a
 * Bundle to one of three screens. The choice depends on isPaymentFail and then on
 * flightInfo.currentStatus, and each branch logs a Yes or No ticket event before the payment
 * activity finishes. When flightInfo is missing, or on an error reply, the user stays on the
 * payment screen and sees a dialog with a single button.
 */
package com.app.rehlat.payment.ui

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil

import org.json.JSONObject

/**
 * When isPaymentFail is true the fail screen is shown whatever the ticket status says.
 */
class CCAvenueMyBookingCallBack(private val isPaymentFail: Boolean, private val activity: CCAvenuePaymentActivity) : CallBackUtils.GetBookingsCallBack {

    override fun setSuccessResponse(jsonObject: JSONObject) {
        DebugUtil.debugMessage(CCAvenuePaymentActivity.TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>" + jsonObject)
        try {
            AppUtils.hideProgressDialog()
            if (!jsonObject.isNull("flightInfo")) {

                // Despite its name this is a Bundle of extras. It carries the full booking JSON as
                // text plus a flag telling the next screen it was opened from payment.
                var intent = Bundle()
                intent.putString("mytripsflights_details_object", jsonObject.toString())
                intent.putBoolean("comingfrompayment", true)
                // This is read before the branch, so a flightInfo without currentStatus throws on
                // every path. The catch below then only prints it, and no screen is opened.
                var ticketStatus = jsonObject.getJSONObject("flightInfo").getString("currentStatus")
                if (isPaymentFail) {
                    CrossFadeUtils.crossFadeAnimation(activity.context as Activity, PaymentFailActivity::class.java, intent, false, false)
                    activity.fireBaseTicketStatusEventCalling("No")

                } else {
                    // The match ignores case, so "txns" or "Repr" counts as issued. Any other
                    // status, for example "PEND", leads to TicketFailingActivity.
                    if (ticketStatus.equals("TXNS", true) || ticketStatus.equals("REPR", true)) {
                        activity.fireBaseTicketStatusEventCalling("Yes")
                        CrossFadeUtils.crossFadeAnimation(activity.context as Activity, PaymentConfirmationActivity::class.java, intent, false, false)
                    } else {
                        activity.fireBaseTicketStatusEventCalling("No")
                        CrossFadeUtils.crossFadeAnimation(activity.context as Activity, TicketFailingActivity::class.java, intent, false, false)
                    }
                }

                // The activity finishes only after the next screen has been started, which keeps
                // the payment screen out of the back stack.
                activity.finish()
            } else {
                AppUtils.hideProgressDialog()
                // The reply must carry a message key here, otherwise getString throws and the
                // catch swallows it.
                val dialog = AppUtils.displayDialog(activity.context, jsonObject.getString("message"))
                // Hiding the second button leaves the dialog with one action.
                dialog.findViewById<View>(R.id.secondButton).visibility = View.GONE
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    override fun setErrorJson(jsonObject: JSONObject) {
        DebugUtil.debugMessage(CCAvenuePaymentActivity.TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>" + APIUtils.getErrorMessage(jsonObject)!!)
        AppUtils.hideProgressDialog()
        val dialog = AppUtils.displayDialog(activity.context, APIUtils.getErrorMessage(jsonObject))
        dialog.findViewById<View>(R.id.secondButton).visibility = View.GONE
    }
}
