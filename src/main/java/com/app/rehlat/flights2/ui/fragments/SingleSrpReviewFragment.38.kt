package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale
import org.json.JSONObject

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback{
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var couponPrice: String? = "0"
    private var isCouponApplied: Boolean = false
    private var couponCode: String? = null
    private var visaCheckoutDiscountPer = 0
    private var visaCheckoutMaxCapping = 0.0
    private var visaDisCountAmount: Double = 0.0
    private var karamNonPromotionalValue: Double = 0.0
    private var baseBareconvertedAmt: Double = 0.0
    private var originalFare: Double = 0.0
    private var isVisaCheckoutFlight: Boolean = false
    private var isDataModified: Boolean = false
    private var isContinueClicked: Boolean = false
    private var originalFinalPrice: String = "0.0"
    private var isFireBaseFareJump: String = "No"
    private var onwardCabinBaggStr: String = ""
    private var prevPNRJson: JSONObject? = null
    private var resultBean: Result? = null
    private var mActivity: Activity? = null
    var mContext: Context? = null
    private var mview: View? = null
    private var gender: String = "male"
    private var flightGoogleTracking: FlightGoogleTracking? = null

    /**
     * Runs when the user accepts a fare increase: closes the dialog, tracks the choice, recomputes
     * originalFare from originalFinalPrice and the difference, then continues to the Mada gateway
     * check.
     */
    private fun fareDifferenceYesClicked(dialog: Dialog, paymentGateWayBeen: List<PaymentGateWayBean>, diff: Double, mJsonObject: JSONObject) {

        val information_fare_differ: LinearLayout = dialog.findViewById(R.id.information_fare_differ)
        AppUtils.closingDailogAnim(dialog, information_fare_differ, mContext)

        flightGoogleTracking!!.getFareIncreasedValue(googleAnalyticsTracker, mPreferencesManager, originalFare, diff)
        flightGoogleTracking!!.getTimeChange(googleAnalyticsTracker, mPreferencesManager, true)
        googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_yes", "fareincrease_yes")

        isContinueClicked = true
        isDataModified = false
        visaDisCountAmount = 0.0
        // Rebuilt from originalFinalPrice on every call, so accepting again does not stack earlier
        // adjustments. This parse sits outside the try, so a non-numeric price is thrown to the
        // caller.
        originalFare = java.lang.Double.parseDouble(originalFinalPrice)

        try {
            // Only when "islcc" is present and false and the flight qualifies for Visa Checkout. A
            // missing "islcc" falls through to the other branches.
            if (!mJsonObject.isNull("islcc") && !mJsonObject.getBoolean("islcc") && isVisaCheckoutFlight) {
                // Visa Checkout discount on the base fare, capped by the maximum and by the non-promotional share
                originalFare -= baseBareconvertedAmt
                // Example: a base of 100 at 10% gives 10, and a cap of 5 lowers it to 5.
                visaDisCountAmount = baseBareconvertedAmt * visaCheckoutDiscountPer / 100
                if (visaDisCountAmount >= visaCheckoutMaxCapping) {
                    visaDisCountAmount = visaCheckoutMaxCapping
                }

                if (karamNonPromotionalValue > 0) {
                    // Second cap: the percentage applied to the final price less the
                    // non-promotional value. Example: final 200, non-promotional 50, 10% gives at
                    // most 15.
                    if (visaDisCountAmount > (java.lang.Double.parseDouble(originalFinalPrice) - karamNonPromotionalValue) * visaCheckoutDiscountPer / 100) {
                        visaDisCountAmount = (java.lang.Double.parseDouble(originalFinalPrice) - karamNonPromotionalValue) * visaCheckoutDiscountPer / 100

                    }

                }

                // The base fare was taken out above. Adding back base minus discount leaves the
                // fare lowered by exactly the discount.
                val visaCheckAmount = baseBareconvertedAmt - visaDisCountAmount

                // Example: fare 500, base 100, discount 5, diff 20, non-promotional 30: 400 + 20 +
                // 95 - 30 = 485.
                originalFare = originalFare + diff + visaCheckAmount - karamNonPromotionalValue
            }
            else if (isFireBaseFareJump.equals("YES", ignoreCase = true)) {
                // The difference is added here only when the jump flag is "YES" in any case. The
                // default "No" takes the last branch.
                originalFare = originalFare + diff - karamNonPromotionalValue
            }
            else {
                originalFare = originalFare - karamNonPromotionalValue
            }


            // A coupon amount stands in for the discount only when no Visa discount was computed.
            // A blank coupon price leaves it at 0, and a non-numeric one throws into the catch
            // below.
            if (visaDisCountAmount == 0.0) {
                if (couponPrice != null) {
                    if (!couponPrice.equals("", ignoreCase = true)) {
                        visaDisCountAmount = couponPrice!!.toDouble()
                    }
                }
            }

            originalFinalPrice.toDouble()
            checkingForMadaPaymentGateway(mJsonObject, paymentGateWayBeen, originalFare, false)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fillData(resultBean: Result?) {
        // Needs the view to be created and at least one outbound flight, otherwise this throws.
        var tv_from = mview!!.findViewById(R.id.tv_from) as AppCompatTextView
        tv_from.text = resultBean!!.outBoundFlightDetails.get(0).startCity

    }

    val infoCallBack: CallBackUtils.InfoCallBack
        get() = object : CallBackUtils.InfoCallBack {
            override fun onFareClick(quotaFareFlightSpecificTotalPriceInfoVMBean: QuotaFareFlightSpecificTotalPriceInfoVMBean?) {

                // The chosen branded fare replaces the price info. The stored PNR is cleared here
                // and in the application so neither refers to the earlier fare.
                mFlightsBeans!!.totalPriceInfoVM = quotaFareFlightSpecificTotalPriceInfoVMBean
                prevPNRJson = null
                (mActivity!!.applicationContext as Application).pnrObject = null
                // The coupon is re-applied against the new fare before prices are redrawn.
                if (isCouponApplied) {
                    applyCouponCode(prepareCouponCodeJsonObject(couponCode!!), couponCode!!)
                }
                setPrices()

                val fireAnalytics = FireBaseAnalyticsTracker(activity!!)
                val jsonObject: JsonObject = fireAnalytics.callSelectedBrandedFare(quotaFareFlightSpecificTotalPriceInfoVMBean!!, onwardCabinBaggStr.split("")[0], mPreferencesManager, false)
                jsonObject.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ROOT))
                jsonObject.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType.toLowerCase(Locale.ROOT))
                jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
                jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
                jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

                // Falls back to the ad id when the OneSignal id is null or empty.
                if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.length > 0) {
                    jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.oneSignalUUID)
                } else {
                    jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
                }

                jsonObject.addProperty(FirebaseConstants.USER_TYPE, if (mPreferencesManager!!.userLoginStatus) FirebaseConstants.LOGGEDIN.toLowerCase(Locale.ROOT) else FirebaseConstants.GUEST.toLowerCase(Locale.ROOT))
                jsonObject.addProperty(FirebaseConstants.CLIENT, "android")
                jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
                // Personal fields are sent only for logged-in users. Gender and date of birth are
                // added only when non-empty.
                if (mPreferencesManager!!.userLoginStatus) {
                    jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager!!.profileUserMail)
                    jsonObject.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager!!.profileUserFirstName.toLowerCase(Locale.ROOT))
                    // Strips "+", "(" and ")" so only the number and any other characters remain.
                    jsonObject.addProperty(FirebaseConstants.PHONE_NUMBER, mPreferencesManager!!.profilePhoneNumber.replace("+", "").replace("(", "").replace(")", ""))
                    if (mPreferencesManager!!.profileGender.length > 0) {
                        jsonObject.addProperty(FirebaseConstants.GENDER, mPreferencesManager!!.profileGender.toLowerCase(Locale.ROOT))
                    }
                    if (mPreferencesManager!!.profileDOB.length > 0) {
                        // Converts from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy".
                        jsonObject.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager!!.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
                    }
                }
                jsonObject.addProperty("source",mPreferencesManager!!.newUtmSource)
                val map = Gson().fromJson<Map<String, Any>>(jsonObject, object : TypeToken<Map<String, Any>>() {}.type)
                callFirestore(jsonObject, "u_f_review_branded_fares")

            }

            override fun onRouteClick(view: View?, i: Int, resultBean: Result?, totalStops: Int) {}

            override fun onRouteTwowayClick(resultBean: Result, i: Int, resultList: List<Result>?) {}

            override fun infoCallBackHandler(view: View, i: Int, resultBean: Result, totalStops: Int) {}

            override fun moreInfoCallBackHandler(view: View, i: Int, resultBean: Result, totalStops: Int) {}

            override fun expandList(view: View, i: Int) {}

            override fun onProceedClick(resultBean: Result) {}

            override fun onProceedTwowayClick(result: Result, resultList: List<Result>?) {

                validationForFilledOrNot()
            }


        }

    private fun getFareQuoteFlightSpecific(resultBean: Result?, outBoundSelectedFlightPosition: Int, inBoundSelectedFlightPosition: Int) {
        PrepareFareQuoteFlightSpecificAsync(resultBean, outBoundSelectedFlightPosition, inBoundSelectedFlightPosition).execute()
    }
}
