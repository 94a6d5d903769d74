package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * Review screen for a single search result. It holds the fee, discount and fare-jump state as
 * fields, and the fee and fare-jump steps below update that shared state.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {
    var mContext: Context? = null
    private var mActivity: Activity? = null
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var originalFinalPrice = "0.0"
    private var originalFare = 0.0
    private var prevPnrId = "0"
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var karamNonPromotionalValue = 0.0
    private var visaCheckoutDiscountPer = 0
    private var visaCheckoutMaxCapping = 0.0
    private var visaDisCountAmount = 0.0
    private var couponPrice: String? = "0"
    private var convinienceFee = 0.0
    private var isPercent = false
    private var percentValue = 0.0
    private var baseBareconvertedAmt = 0.0
    private var mview: View? = null
    private var bankOfferBinSeries: String? = null
    private var isBankOfferAvail = false
    private var fareDifference = 0.0
    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var isVisaCheckoutFlight = false
    private var onBackPressEnable = true
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null
    private var isContinueClicked = false
    private var isFireBaseFareJump = "No"
    /**
     * Asks for gateway fees using the first outbound segment's airline and the current search. The
     * observer is tied to this fragment's lifecycle, and only the first gateway by sortOrder sets
     * the fee.
     */
    private fun getConvieniencFee() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Category", "Mobile - Flight")
        jsonObject.addProperty("CLIENT", "MOBAPP")
        jsonObject.addProperty("Airline", resultBean!!.getOutBoundFlightDetails().get(0).getAirV())
        jsonObject.addProperty("FromCity", searchObject.from)
        // Counts every passenger type, so 2 adults, 1 child and 1 infant give 4.
        jsonObject.addProperty("PaxCount", searchObject.adults + searchObject.children + searchObject.infant)
        jsonObject.addProperty("ToCity", searchObject.to)
        jsonObject.addProperty("Currency", mPreferencesManager.getCurrencyType())
        jsonObject.addProperty("TripType", searchObject.tripType)

        singleSrpViewModel.getPaymentsGateWays(mContext!!, jsonObject).observe(this, Observer
        { paymentGateWayBeenList: List<PaymentGateWayBean>? ->
            if (paymentGateWayBeenList != null && paymentGateWayBeenList.size > 0) {
                if (isBankOfferAvail) {
                    bankOfferBinSeries!!.equals("paypal", ignoreCase = true)
                }
                this@SingleSrpReviewFragment.paymentGateWayBeanList = paymentGateWayBeenList
                // Replaces the unsorted list from the line above, so index 0 is the gateway with
                // the lowest sortOrder.
                this@SingleSrpReviewFragment.paymentGateWayBeanList =
                    paymentGateWayBeenList.sortedWith(compareBy { it.sortOrder })
                        .toMutableList()
                // Only the first transaction charge of this gateway is read. An empty charges list
                // throws here.
                val getPaymentTypePageBean = this@SingleSrpReviewFragment.paymentGateWayBeanList!![0]
                // A "percent" charge sets percentValue. Any other type is treated as a flat amount
                // in the user's currency.
                if (getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getChargeType().equals("percent", ignoreCase = true)
                ) {
                    isPercent = true
                    percentValue = getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getChargeValue()
                } else {
                    convinienceFee = getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getTransctionChargeInUserCurrency()
                }
                getPaymentTypePageBean.getTransactionCharges()
                    .get(0).getCardChargesMaxCapping()
                // The cap only applies when it is positive. A 3 percent charge with a cap of 2
                // becomes 2.
                if (getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getCardChargesMaxCapping() > 0 && percentValue > getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getCardChargesMaxCapping()
                ) {
                    percentValue = getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getCardChargesMaxCapping()
                }

                // The markup is capped on its own and then added to the already capped card
                // charge. A card charge capped at 2 plus a 1.5 markup capped at 1 gives 3 percent.
                if (getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getPgMarkupValueType().equals("percent", ignoreCase = true)
                ) {
                    isPercent = true
                    val pgMarkupValue =
                        getPaymentTypePageBean.getTransactionCharges()[0].pgMarkupValue
                    val pgMarkupMaxCapping =
                        getPaymentTypePageBean.getTransactionCharges()[0].pgMarkupMaxCapping

                    val convienceFee: Double = if (pgMarkupMaxCapping > 0) {
                        if (pgMarkupValue > pgMarkupMaxCapping) pgMarkupMaxCapping else pgMarkupValue
                    } else pgMarkupValue
                    percentValue = percentValue + convienceFee
                } else {
                    // Uses += so a flat markup adds to any flat card charge set above.
                    convinienceFee += getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getPgMarkupValue()
                }
                // The flat amount is shown whenever one exists, otherwise the percentage.
                // setPrices runs only when some fee applies.
                if (convinienceFee > 0 || percentValue > 0) {
                    if (convinienceFee > 0) {
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility =
                            View.VISIBLE
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).text =
                            mContext!!.getString(R.string.convinience_feee_included)
                                .replace(
                                    "{XXXX}",
                                    mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                                        mContext,
                                        convinienceFee
                                    )
                                )
                    } else {
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility =
                            View.VISIBLE
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).text =
                            mContext!!.getString(R.string.convinience_feee_included)
                                .replace(
                                    "{XXXX}",
                                    AppUtils.decimalFormatAmount(
                                        mContext,
                                        percentValue
                                    ) + "%"
                                )
                    }
                    setPrices()
                } else {
                    (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility =
                        View.GONE
                }
            } else {
                (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility = View.GONE
            }
        })
    }

    /**
     * Uses the cached gateway list when it is non-empty. Otherwise it fetches by PNR, and
     * getPayments calls back into this method once a list arrives.
     */
    private fun getPaymentGateWaysApi(
        mJsonObject: JSONObject,
        totalAmount: Double,
        diff: Double
    ) {
        if (paymentGateWayBeanList != null) {
            if (paymentGateWayBeanList!!.size > 0) {
                val mPaymentGateWayBean = paymentGateWayBeanList
                try {
                    onBackPressEnable = true
                    prevPaymentGateWayBean = mPaymentGateWayBean

                    // A missing or null isFareJump counts as no fare jump.
                    val isFareDiff =
                        if (mJsonObject.isNull("isFareJump")) false else mJsonObject.getBoolean(
                            "isFareJump"
                        )
                    // The fare-difference dialog appears only for a flagged jump with a positive
                    // diff. Every other case goes straight to fareDifferenceNo.
                    if (isFareDiff && diff > 0) {
                        fareDifference = diff
                        (mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout) as LinearLayout).visibility =
                            View.GONE
                        mJsonObject.getDouble("finalAmount")
                        isFireBaseFareJump = "Yes"
                        val dialog = fareDifferenceInformationDialog(totalAmount, diff)

                        // Google Tracking
                        flightGoogleTracking!!.getSelectedFlightFareJump(
                            googleAnalyticsTracker,
                            mPreferencesManager,
                            totalAmount,
                            diff,
                            isFareDiff
                        )
                        // The text reads, for example, "OriginalPrice: 200.0 PnrTotalAmount: 210.0
                        // diff: 10.0".
                        val fareIncrease =
                            ("OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: "
                                    + totalAmount + " diff: " + diff)
                        flightGoogleTracking!!.getFareIncreaseAmount(googleAnalyticsTracker, fareIncrease)
                        googleAnalyticsTracker!!.trackEvent(
                            "Flight_Booking Review",
                            "fareincrease_amount",
                            ("OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: "
                                    + totalAmount + " diff: " + diff)
                        )
                        val finalDialog = dialog
                        // Cancel clears the PNR status and leaves the screen through the
                        // activity's back handling.
                        dialog!!.findViewById<View>(R.id.noFareDifference)
                            .setOnClickListener { v: View? ->
                                FireBaseAnalyticsTracker(mActivity!!).fireBasePnrFareJumpEventCalling(
                                    mPreferencesManager, "Cancel", diff
                                )
                                val buttonLayout =
                                    finalDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                AppUtils.closingDailogAnim(finalDialog, buttonLayout, mContext)
                                flightGoogleTracking!!.getFareDetailsValue(
                                    googleAnalyticsTracker,
                                    mPreferencesManager,
                                    originalFare
                                )
                                googleAnalyticsTracker!!.trackEvent(
                                    "Flight_Booking Review",
                                    "fareincrease_no",
                                    "fareincrease_no"
                                )
                                mPreferencesManager.setPnrStatus(false)
                                mActivity!!.onBackPressed()
                            }
                        val finalMJsonObject: JSONObject = mJsonObject
                        // Proceed closes the dialog and continues with the current gateway list
                        // and the diff.
                        dialog.findViewById<View>(R.id.yesFareDifference)
                            .setOnClickListener { v: View? ->
                                FireBaseAnalyticsTracker(mActivity!!).fireBasePnrFareJumpEventCalling(
                                    mPreferencesManager,
                                    "Proceed",
                                    diff
                                )
                                val buttonLayout =
                                    finalDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                AppUtils.closingDailogAnim(finalDialog, buttonLayout, mContext)
                                fareDifferenceYesClicked(
                                    finalDialog,
                                    paymentGateWayBeanList!!,
                                    diff,
                                    finalMJsonObject
                                )
                            }
                    } else {
                        fareDifferenceNo(paymentGateWayBeanList!!, diff, mJsonObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

        }
        // Reached only when no cached gateway list exists or it is empty.
        getPayments(mJsonObject, totalAmount, diff)
    }

    /**
     * Fetches gateways keyed by the previous PNR id. A null or empty result leaves everything
     * unchanged and makes no callback.
     */
    private fun getPayments(mJsonObject: JSONObject, totalAmount: Double, diff: Double) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Category", "Mobile - Flight")
        jsonObject.addProperty("PnrId", prevPnrId)
        jsonObject.addProperty("Client", "MOBAPP")
        singleSrpViewModel.getPaymentsGateWays(mContext!!, jsonObject).observe(
            this, Observer
            { paymentGateWayBeenList: List<PaymentGateWayBean>? ->
                if (paymentGateWayBeenList != null && paymentGateWayBeenList.size > 0) {
                    // Stores the sorted list before re-entering, so getPaymentGateWaysApi takes
                    // its cached branch and does not fetch again.
                    paymentGateWayBeanList = paymentGateWayBeenList
                    paymentGateWayBeanList =
                        paymentGateWayBeenList.sortedWith(compareBy { it.sortOrder })
                            .toMutableList()
                    getPaymentGateWaysApi(mJsonObject, totalAmount, diff)
                }
            })
    }

    private fun fareDifferenceNo(
        paymentGateWayBeen: List<PaymentGateWayBean>,
        diff: Double,
        mJsonObject: JSONObject
    ) {
        // originalFinalPrice is parsed from text, and a non-numeric value throws. The discount is
        // reset so a value from an earlier call is not reused.
        originalFare = originalFinalPrice.toDouble()
        visaDisCountAmount = 0.0
        if (!mJsonObject.isNull("islcc")) {
            // A visa discount applies only when islcc is present and false and the flight is visa
            // checkout.
            if (!mJsonObject.getBoolean("islcc") && isVisaCheckoutFlight) {
                originalFare = originalFare - baseBareconvertedAmt
                // A base of 100 at 10 percent gives 10. With a cap of 8 the discount becomes 8.
                var visaDiscount = baseBareconvertedAmt * visaCheckoutDiscountPer / 100
                if (visaDiscount >= visaCheckoutMaxCapping) {
                    visaDiscount = visaCheckoutMaxCapping
                }

                // karam discount capping for visa discount
                if (karamNonPromotionalValue > 0) {
                    // The discount is limited to the percentage of the price without the karam
                    // amount. A price of 200 with karam 50 at 10 percent gives a limit of 15.
                    val karamNonPromotionalDisc =
                        (originalFinalPrice.toDouble() - karamNonPromotionalValue) * visaCheckoutDiscountPer / 100
                    if (visaDiscount > karamNonPromotionalDisc) visaDiscount = karamNonPromotionalDisc
                }
                // The base is taken out and put back less the discount. The net result is fare
                // minus discount minus karam, for example 200 - 8 - 50 = 142.
                originalFare =
                    originalFare + (baseBareconvertedAmt - visaDiscount) - karamNonPromotionalValue
                visaDisCountAmount = visaDiscount
            }
        }
        isContinueClicked = true
        // without a visa discount, the coupon price is used as the discount amount
        if (visaDisCountAmount == 0.0) {
            if (couponPrice != null) {
                if (!couponPrice!!.equals("", ignoreCase = true)) {
                    // An empty coupon string is skipped, and a non-numeric one throws.
                    visaDisCountAmount = couponPrice!!.toDouble()
                }
            }
        }
        // The amount passed is the original price plus diff minus karam, not originalFare. For
        // example 200 + 10 - 50 = 160.
        checkingForMadaPaymentGateway(
            mJsonObject,
            paymentGateWayBeen,
            originalFinalPrice.toDouble() + diff - karamNonPromotionalValue,
            false
        )
    }

}
