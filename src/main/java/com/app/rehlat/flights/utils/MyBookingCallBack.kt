/*
 * Handles the booking-details response that arrives after a payment attempt and sends the user to
 * a result screen. setSuccessResponse reads flightInfo.currentStatus. When the instance was built
 * with isPaymentFail, it saves failure state through the host's preferences and opens the
 * payment-fail screen. Otherwise TXNS, REPR or PDGR open the confirmation screen and any other
 * status opens the ticket-failing screen. Each route passes the raw response in a Bundle, and a
 * missing flightInfo shows the server message instead. Any exception is routed to setErrorJson,
 * which uses host.isError so that the first failure shows the host's fail layout and later ones
 * show an error dialog.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.payment.ui.PaymentConfirmationActivity
import com.app.rehlat.payment.ui.PaymentFailActivity
import com.app.rehlat.payment.ui.TicketFailingActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import org.json.JSONObject

/**
 * isPaymentFail picks the failure route whatever currentStatus says; host supplies the dialog,
 * preferences and listeners, and activity is the origin of each screen transition.
 */
class MyBookingCallBack(
    val isPaymentFail: Boolean,
    val host: PaymentDialog,
    val activity:Activity
) : CallBackUtils.GetBookingsCallBack {

    /**
     * Chooses the next screen from the booking JSON; every JSON lookup that throws lands in the
     * catch below and falls back to setErrorJson with the same object.
     */
    override fun setSuccessResponse(jsonObject: JSONObject) {
        DebugUtil.debugMessage(
            PaymentDialog.TAG,
            "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject"
        )
        try {

            // The progress dialog is hidden before any branch so it never stays on top of the next
            // screen or the message dialog.
            AppUtils.hideProgressDialog()
            // isNull is true both when flightInfo is absent and when it holds JSON null; both
            // cases show the server's message.
            if (!jsonObject.isNull("flightInfo")) {
                if (jsonObject.getJSONObject("flightInfo") != null) {

                    val passdataBundle = Bundle()

                    passdataBundle.putString(
                        "mytripsflights_details_object",
                        jsonObject.toString()
                    )
                    passdataBundle.putBoolean(
                        "comingfrompayment",
                        true
                    )

                    // This stays "No" on the failure and ticket-failing routes, so only the
                    // success-status branch makes the pay-secure event fire below.
                    var dcPaySecurePaymentSuccessFailureCode = "No"


                    // currentStatus is read before the isPaymentFail check, so even the failure
                    // route throws into setErrorJson when it is missing.
                    val pgStatus =
                        jsonObject.getJSONObject("flightInfo").getString("currentStatus")

                    if (isPaymentFail) {
                        //Handler for 1 sec
                        Handler().postDelayed({
                            if (!activity.isFinishing)
                                host.paymentDialog.dismiss()
                        }, 1000)

                        var checkoutFailedReasonResponseJsonString: String? =
                            host.checkoutFailedReasonResponeobject

                        // Only a non-null, non-empty failure-reason string is added to the bundle;
                        // the preference below stores it either way.
                        if (checkoutFailedReasonResponseJsonString != null && checkoutFailedReasonResponseJsonString.length > 0) {
                            passdataBundle.putString(
                                "checkout_failed_reason_response",
                                checkoutFailedReasonResponseJsonString
                            )
                        }

                        host.mPreferencesManager.setDcFlightPgScreenAbandon(false)
                        host.mPreferencesManager.setDcFlightPaymentFail(true)

                        host.mPreferencesManager.setFlightCheckoutFailResponseObj(host.checkoutFailedReasonResponeobject)

                        host.mPreferencesManager.setFlightPgFailCode(host.pgFailureCode)

                        // The saved booking-review card is read back, given the current display
                        // currency and domain, and re-saved as the payment-fail card; if nothing
                        // was saved, fromJson returns null and the property writes throw into
                        // setErrorJson.
                        val dynamicCard = Gson().fromJson(
                            host.mPreferencesManager.getDcFlightBookingReviewAbandonJson(),
                            DynamicCard::class.java
                        )
                        dynamicCard.flightBRACurency = (
                            host.mPreferencesManager.getDisplayCurrency()
                        )
                        dynamicCard.flightBRADomain = (
                            host.mPreferencesManager.getUserSelectedDomainName()
                        )
                        val dynamicCardJson = Gson().toJson(dynamicCard)
                        host.mPreferencesManager
                            .setDcFlightPaymentFailJson(dynamicCardJson)

                        CrossFadeUtils.crossFadeAnimation(
                            activity,
                            PaymentFailActivity::class.java,
                            passdataBundle,
                            false,
                            false
                        )

                    } else {
                        when {
                            // Matching ignores case, so "txns" or "Repr" also count as success.
                            pgStatus.equals(
                                "TXNS",
                                true
                            ) || pgStatus.equals("REPR", true) ||
                                    pgStatus.equals("PDGR", true) -> {

                                dcPaySecurePaymentSuccessFailureCode = "Yes"
                                host.mPreferencesManager.setDcFlightPgScreenAbandon(
                                    false
                                )
                                host.mPreferencesManager.setDcFlightPaymentFail(false)

                                //go to payment confirmation screen
                                CrossFadeUtils.crossFadeAnimation(
                                    activity,
                                    PaymentConfirmationActivity::class.java,
                                    passdataBundle,
                                    false,
                                    false
                                )
                            }


                            else -> {
                                // Both non-fail routes clear the abandon and payment-fail flags,
                                // so a later read of these flags never sees a stale failure.
                                host.mPreferencesManager.setDcFlightPgScreenAbandon(
                                    false
                                )
                                host.mPreferencesManager.setDcFlightPaymentFail(false)

                                //go to Ticket Failing Activity
                                CrossFadeUtils.crossFadeAnimation(
                                    activity,
                                    TicketFailingActivity::class.java,
                                    passdataBundle,
                                    false,
                                    false
                                )
                            }

                        }
                    }


                    // Fires only after the success branch set the code to "Yes", passing true and
                    // the host's ticket response date; a null callback is skipped.
                    if(!dcPaySecurePaymentSuccessFailureCode.equals("No")){
                        if(host.fireBasePaySecureEventCallBack!=null){
                            host.fireBasePaySecureEventCallBack!!.fireBasePaySecureEventFiring(
                                dcPaySecurePaymentSuccessFailureCode, true,host.ticketRespDate
                            )
                        }
                    }

                } else {
                    AppUtils.hideProgressDialog()
                    val noDataAlertView: Dialog = AppUtils.displayDialog(
                        host.context,
                        jsonObject.getString("message")
                    )
                    noDataAlertView.findViewById<View>(R.id.ok_btn_layout).visibility =
                        View.GONE
                }

            } else {
                AppUtils.hideProgressDialog()
                val noDataAlertView: Dialog = AppUtils.displayDialog(
                    host.context,
                    jsonObject.getString("message")
                )
                noDataAlertView.findViewById<View>(R.id.ok_btn_layout).visibility =
                    View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            setErrorJson(jsonObject)
        }
    }

    /**
     * First call sets host.isError and shows the payment-fail layout; any later call shows the
     * generic error dialog instead, so repeated failures do not re-open the fail layout.
     */
    override fun setErrorJson(jsonObject: JSONObject) {
        if (host.isError==false)
        {
            host.isError=true
            host. displayPaymentFailLayout()
        }
        else{
            AppUtils.hideProgressDialog()
            val oopsAlertView: Dialog = AppUtils.displayDialog(
                host.context,
                host.context!!
                    .getString(R.string.oops_something)
            )
            oopsAlertView.findViewById<View>(
                R.id.ok_btn_layout
            ).visibility = View.GONE

            val okbtn: View = oopsAlertView.findViewById(R.id.fl_ok_btn)
            // OK closes both the error dialog and the host's payment dialog.
            okbtn.setOnClickListener {
                oopsAlertView.dismiss()
                host.paymentDialog.dismiss()
            }
        }

    }

}
