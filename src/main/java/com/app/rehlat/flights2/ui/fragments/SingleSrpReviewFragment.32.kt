package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.presenters.views.BaggageView
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView, ContactCallback,
    PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {
    var mContext: Context? = null
    private var mActivity: Activity? = null
    private var originalFinalPrice = "0.0"
    private var fareDifference = 0.0
    private var onBackPressEnable = true
    private var addinalBaggage = ""
    private var addinalBaggagePrice = 0.0
    private var isFireBaseFareJump = "No"
    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var seatJsonObject: JSONObject? = null
    private var originalPassingPrice: Double? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var jsonObject: JSONObject? = null

    private fun checkingForMadaPaymentGateway(
        jsonObject: JSONObject?,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        // Held in a Ref so the click listener below reads the value decided here, after the fare
        // parsing has finished.
        val isFareJump = Ref.BooleanRef()
        isFareJump.element = false
        var `object`: JSONObject
        var finalAmount = 0.0
        var originalAmount = 0.0
        var diff: Double
        var fareDetailsFound = true
        try {
            // A missing "expertsFares" key throws rather than returning null, so control goes to
            // the catch and the loader then skips the fare comparison.
            `object` = jsonObject!!.getJSONObject("expertsFares")
            if (`object` != null) {
                finalAmount = `object`.getDouble("finalAmount")
                originalAmount = `object`.getDouble("originalAmount")
                // A fare jump is judged against the price passed in, not against originalAmount.
                // The increase dialog needs both this flag and a positive diff. For example, a
                // finalAmount of 120 with a passed price of 110 and an originalAmount of 100 gives
                // a jump with a diff of 20.
                if (finalAmount > originalPassingPrice) {
                    isFareJump.element = true
                }
                diff = finalAmount - originalAmount
                // The rounded diff is the value shown in the dialog, stored in fareDifference and
                // sent with every tracking label below.
                diff = AppUtils.roundTwoDecimals(diff)
            } else {
                `object` = jsonObject.getJSONObject("baseFareDetails")
                val totalFare = `object`.getJSONObject("totalFare")
                finalAmount = totalFare.getDouble("amount")
                `object` = jsonObject.getJSONObject("originalFareDetails")
                val orgFare = `object`.getJSONObject("baseFare")
                originalAmount = orgFare.getDouble("amount")
                if (finalAmount > originalPassingPrice) {
                    isFareJump.element = true
                }
                diff = finalAmount - originalAmount
                diff = AppUtils.roundTwoDecimals(diff)
            }
        } catch (e: Exception) {
            // Any parse failure counts as "no fare details", and the loader tap goes straight on
            // to seats or payment.
            diff = 0.0
            fareDetailsFound = false
        }
        try {
            // mContext!! throws once the fragment is detached. The outer catch only prints it, so
            // no loader appears and the flow stops here.
            val priceDialog = Dialog(mContext!!)
            priceDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            priceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The loader cannot be cancelled, so tapping its content is the only way forward from
            // this screen.
            priceDialog.setCancelable(false)
            priceDialog.setContentView(R.layout.priceloader_screen)
            priceDialog.show()
            // Every later step runs from a tap on this content view. Nothing moves on until the
            // user taps the loader.
            val priceDialogContent = priceDialog.findViewById<View>(android.R.id.content)
            if (!fareDetailsFound) {
                // Without fare details there is nothing to compare, so continue straight on
                priceDialogContent.setOnClickListener {
                    priceDialog.dismiss()
                    navigateToSeatSelection(jsonObject!!, paymentGateWayBeanList, originalPassingPrice)
                }
                // Returning here leaves the fare-jump listener below unset, so this branch's
                // listener is the only one on the content.
                return
            }
            priceDialogContent.setOnClickListener {
                try {
                    priceDialog.dismiss()
                    try {
                        // Back press is turned on again once the loader is gone, whichever branch
                        // follows.
                        onBackPressEnable = true
                        // If the fare did not rise above the passed price, or the diff is zero or
                        // negative, no dialog is shown and the user goes on at once.
                        if (isFareJump.element && diff > 0) {
                            fareDifference = diff
                            isFireBaseFareJump = "Yes"
                            val fareDifferenceCommonInformation = fareDifferenceInformationDialog(
                                finalAmount,
                                diff
                            )
                            flightGoogleTracking!!.getSelectedFlightFareJump(
                                googleAnalyticsTracker,
                                mPreferencesManager,
                                finalAmount,
                                diff,
                                isFareJump.element
                            )
                            val result =
                                "OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: " + finalAmount + " diff: " + diff
                            flightGoogleTracking!!.getFareIncreaseValue(
                                googleAnalyticsTracker,
                                result
                            )

                            val fireBaseLabel =
                                "OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: " + finalAmount + " diff: " + diff
                            googleAnalyticsTracker.trackEvent(
                                "Flight_Booking Review",
                                "fareincrease_amount",
                                fireBaseLabel
                            )

                            // Declining the higher fare closes the dialog, records the refusal,
                            // clears pnrStatus and goes back, leaving the booking flow.
                            fareDifferenceCommonInformation.findViewById<View>(R.id.noFareDifference)
                                .setOnClickListener {
                                    val layout =
                                        fareDifferenceCommonInformation.findViewById<LinearLayout>(
                                            R.id.information_fare_differ
                                        )
                                    AppUtils.closingDailogAnim(
                                        fareDifferenceCommonInformation,
                                        layout,
                                        mContext
                                    )
                                    flightGoogleTracking!!.getFareDetailsValue(
                                        googleAnalyticsTracker,
                                        mPreferencesManager,
                                        originalPassingPrice
                                    )
                                    // This label joins oneSignalUUID and the original price, so
                                    // each refusal can be told apart. The event after it logs the
                                    // same action with a fixed label.
                                    val customValueIncrease = mPreferencesManager.oneSignalUUID + "_" + originalPassingPrice + "fareincrease_no"
                                    googleAnalyticsTracker.trackEvent(
                                        "Flight_Booking Review",
                                        "fareincrease_no", customValueIncrease
                                    )
                                    googleAnalyticsTracker.trackEvent(
                                        "Flight_Booking Review",
                                        "fareincrease_no",
                                        "fareincrease_no"
                                    )
                                    mPreferencesManager.pnrStatus = false
                                    if (mActivity != null) {
                                        mActivity!!.onBackPressed()
                                    }
                                }
                            fareDifferenceCommonInformation.findViewById<View>(R.id.yesFareDifference)
                                .setOnClickListener {
                                    fareDifferenceCommonInformation.dismiss()
                                    // Accepting follows the same routing as the no-jump case. A
                                    // null "seatMaps" or seats switched off means payment,
                                    // otherwise seat selection. seatJsonObject must already be
                                    // set, or this throws.
                                    if (seatJsonObject!!
                                            .isNull(
                                                "seatMaps"
                                            ) || !mPreferencesManager.flightsSeatsEnabled
                                    ) {
                                        navigatePaymentLayout(
                                            jsonObject,
                                            paymentGateWayBeanList,
                                            originalPassingPrice
                                        )
                                    } else {
                                        val bundle =
                                            prepareBundleSeatSelectionScreen(
                                                jsonObject,
                                                paymentGateWayBeanList,
                                                originalPassingPrice
                                            )
                                        // The seat-selection bundle is wrapped by
                                        // PassingPaymentDataIPC and saved in preferences as well
                                        // as put on the intent. The baggage choice is kept on the
                                        // Application object so that it outlives this fragment.
                                        val passingPaymentDataIPC =
                                            PassingPaymentDataIPC.get().setLargeData(bundle)
                                        mPreferencesManager.paymentSyncBundleData =
                                            passingPaymentDataIPC
                                        (mContext!!.applicationContext as Application).flightAddinalBaggage =
                                            addinalBaggage
                                        (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                                            addinalBaggagePrice
                                        val intent = Intent(
                                            Application.context,
                                            FlightSeatAllocationDashboardActivity::class.java
                                        )
                                        intent.putExtra("bundleData", passingPaymentDataIPC)
                                        startActivity(intent)
                                    }
                                }
                        } else {
                            // The same seat or payment routing as the accept path. Changes to one
                            // should be made to both.
                            if (seatJsonObject!!
                                    .isNull(
                                        "seatMaps"
                                    ) || !mPreferencesManager.flightsSeatsEnabled
                            ) {
                                navigatePaymentLayout(
                                    jsonObject,
                                    paymentGateWayBeanList,
                                    originalPassingPrice
                                )
                            } else {
                                val bundle = prepareBundleSeatSelectionScreen(
                                    jsonObject,
                                    paymentGateWayBeanList,
                                    originalPassingPrice
                                )
                                val passingPaymentDataIPC =
                                    PassingPaymentDataIPC.get().setLargeData(bundle)
                                mPreferencesManager.paymentSyncBundleData = passingPaymentDataIPC
                                (mContext!!.applicationContext as Application).flightAddinalBaggage =
                                    addinalBaggage
                                (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                                    addinalBaggagePrice
                                val intent = Intent(
                                    Application.context,
                                    FlightSeatAllocationDashboardActivity::class.java
                                )
                                intent.putExtra("bundleData", passingPaymentDataIPC)
                                startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures here are only printed. The loader is already dismissed, so the
                        // user stays on the review screen with no message.
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToSeatSelection(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        // Copied into fields so that the non-null asserts below, and later use by the fragment,
        // rely on these values.
        this.originalPassingPrice = originalPassingPrice
        this.paymentGateWayBeanList = paymentGateWayBeanList
        this.jsonObject = jsonObject
        // A null "seatMaps" or seats switched off sends the user straight to payment.
        // seatJsonObject must be non-null by now.
        if (seatJsonObject!!.isNull("seatMaps")
            || !mPreferencesManager.flightsSeatsEnabled
        ) {
            navigatePaymentLayout(this.jsonObject!!, this.paymentGateWayBeanList!!, this.originalPassingPrice!!)
        } else {
            val bundle = prepareBundleSeatSelectionScreen(
                this.jsonObject!!,
                this.paymentGateWayBeanList!!,
                this.originalPassingPrice!!
            )
            val passingPaymentDataIPC = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = passingPaymentDataIPC
            (mContext!!.applicationContext as Application).flightAddinalBaggage = addinalBaggage
            (mContext!!.applicationContext as Application).flightAddinalBaggagePrice = addinalBaggagePrice
            // flightsTryAgainStatus is cleared only on this route into seat selection. The two
            // fare-dialog routes leave it unchanged.
            mPreferencesManager.flightsTryAgainStatus = false
            val intent = Intent(
                Application.context,
                FlightSeatAllocationDashboardActivity::class.java
            )
            intent.putExtra("bundleData", passingPaymentDataIPC)
            startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
