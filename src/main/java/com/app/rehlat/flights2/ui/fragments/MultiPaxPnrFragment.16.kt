package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, AddTravellerCallback,
        TravellerView {
    private var originalFinalPrice: String = "0.0"
    private var addOnsSelected: AddOnsSelected? = null
    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null

    lateinit var mPreferencesManager: PreferencesManager
    private var mCountrys: ArrayList<Country>? = null
    private var onBackPressEnable: Boolean = true
    private var isVisaCheckoutFlight: Boolean = false
    private var visaDisCountAmount: Double = 0.0
    private var visaCheckoutDiscountPer: Int = 0
    private var visaCheckoutMaxCapping: Double = 0.0
    private var isFireBaseFareJump = "No"
    private var baseBareconvertedAmt: Double = 0.0
    private var emailAddress1: String? = null
    private var fareDifference: Double = 0.0
    private var fareJumpFinalAmount: Double = 0.0
    private var fareQuouteResponseTime: Date? = null
    private var isContinueClicked: Boolean = false
    private var isDataModified: Boolean = false
    private var karamNonPromotionalValue: Double = 0.0
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var mview: View? = null
    private var originalFare: Double = 0.0
    private var remoteConfigEarnKarmValue: Long = 0
    private var reviewPrice: Double = 0.0
    private var samsungPayStatus: String? = null
    private var visaText: String? = null

    private fun getPaymentGateWaysApi(mJsonObject: JSONObject, totalAmount: Double, diff: Double) {
        // An empty gateway list skips the fare-jump handling and loads payments directly.
        if (addOnsSelected!!.payemPaymentGateWayBeanList.size > 0) {
            try {
                this.onBackPressEnable = true
                prevPaymentGateWayBean = addOnsSelected!!.payemPaymentGateWayBeanList
                (mActivity!!.applicationContext as Application).prevPaymentGateWayBean = prevPaymentGateWayBean

                var isFareJump = false
                // A missing or null isFareJump counts as no jump.
                if (!mJsonObject.isNull("isFareJump")) {
                    isFareJump = mJsonObject.getBoolean("isFareJump")
                }

                // The dialog appears only for a flagged jump with a positive diff. A zero or
                // negative diff goes straight on to fareDifferenceNo.
                if (isFareJump && diff > 0) {
                    fareDifference = diff
                    // finalAmount must be present when the jump is flagged, or getDouble throws
                    // and the catch below ends the flow.
                    fareJumpFinalAmount = mJsonObject.getDouble("finalAmount")
                    isFireBaseFareJump = "Yes"
                    val fareDifferenceInformationDialog: Dialog = fareDifferenceInformationDialog(totalAmount, diff)
                    flightGoogleTracking!!.getSelectedFlightFareJump(googleAnalyticsTracker, mPreferencesManager, totalAmount, diff, isFareJump)
                    // This local label shadows the field and combines the original price, the PNR
                    // total and the difference for tracking.
                    val originalFinalPrice = "OriginalPrice: $originalFinalPrice PnrTotalAmount: $totalAmount diff: $diff"

                    flightGoogleTracking!!.getFareIncreaseAmount(googleAnalyticsTracker, originalFinalPrice)
                    val eventAction_2 = "fareincrease_amount"
                    googleAnalyticsTracker.trackEvent("Flight_Booking Review", eventAction_2, originalFinalPrice)

                    fareDifferenceInformationDialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
                        firebaseAnalyticsTracker.fireBasePnrFareJumpEventCalling(mPreferencesManager, "Cancel", diff)
                        AppUtils.closingDailogAnim(fareDifferenceInformationDialog, fareDifferenceInformationDialog.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)
                        flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager, originalFare)
                        val eventAction_3 = "fareincrease_no"
                        googleAnalyticsTracker.trackEvent("Flight_Booking Review", eventAction_3, eventAction_3)
                        // pnrStatus is cleared before leaving, so declining the higher fare is not
                        // kept as a live PNR.
                        mPreferencesManager.pnrStatus = false
                        mActivity!!.onBackPressed()
                    }

                    fareDifferenceInformationDialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
                        firebaseAnalyticsTracker.fireBasePnrFareJumpEventCalling(mPreferencesManager, "Proceed", diff)
                        AppUtils.closingDailogAnim(fareDifferenceInformationDialog, fareDifferenceInformationDialog.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)
                        fareDifferenceYesClicked(fareDifferenceInformationDialog, addOnsSelected!!.payemPaymentGateWayBeanList, diff, mJsonObject)
                    }
                } else {
                    fareDifferenceNo(addOnsSelected!!.payemPaymentGateWayBeanList, diff, mJsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            getPayments(mJsonObject, totalAmount, diff)
        }
    }

    @Throws(JSONException::class)
    private fun fareDifferenceNo(paymentGateWayBeen: List<PaymentGateWayBean>, diff: Double, mJsonObject: JSONObject) {

        // originalFinalPrice must hold numeric text. The default "0.0" gives zero.
        originalFare = originalFinalPrice.toDouble()
        // The discount is reset on every call, so a previous run never carries over.
        visaDisCountAmount = 0.0

        // Visa Checkout discount for non-LCC flights, capped by the maximum and by the fare without Karam
        if (!mJsonObject.isNull("islcc")) {
            if (!mJsonObject.getBoolean("islcc")) {
                if (isVisaCheckoutFlight) {
                    originalFare -= baseBareconvertedAmt;
                    visaDisCountAmount = (baseBareconvertedAmt * visaCheckoutDiscountPer) / 100
                    if (visaDisCountAmount >= visaCheckoutMaxCapping) {
                        visaDisCountAmount = visaCheckoutMaxCapping
                    }

                    if (karamNonPromotionalValue > 0) {
                        var maxdiff =
                                ((originalFinalPrice.toDouble() - karamNonPromotionalValue) * visaCheckoutDiscountPer) / 100
                        if (visaDisCountAmount > maxdiff) {
                            visaDisCountAmount = maxdiff
                        }
                    }
                    // Here the base fare cancels out, so the result is originalFinalPrice minus
                    // the discount minus Karam. For example, with price 300, base 200, 10% and cap
                    // 15: the discount is 20, capped to 15. The Karam limit is (300 - 50) * 10% =
                    // 25, which does not bind. The fare is 300 - 15 - 50 = 235.
                    originalFare = originalFare + (baseBareconvertedAmt - visaDisCountAmount) - karamNonPromotionalValue
                }

            }
        }

        isContinueClicked = true
        // The coupon amount fills the discount only when no Visa discount applied, so the two are
        // never combined. A blank coupon string is skipped.
        if (visaDisCountAmount == 0.0) {
            if (addOnsSelected!!.couponAmount != null) {
                if (!addOnsSelected!!.couponAmount.toString().equals("", ignoreCase = true)) {
                    visaDisCountAmount = addOnsSelected!!.couponAmount.toString().toDouble()
                }
            }
        }
        // The amount passed is the quoted price plus diff minus Karam, whatever Visa discount was
        // worked out above.
        checkingForMadaPaymentGateway(mJsonObject, paymentGateWayBeen, originalFinalPrice.toDouble() + diff - karamNonPromotionalValue, false)
    }

    private fun fareDifferenceYesClicked(fareDifference: Dialog, paymentGateWayBeen: List<PaymentGateWayBean>, diff: Double, mJsonObject: JSONObject) {

        AppUtils.closingDailogAnim(fareDifference, fareDifference.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)
        flightGoogleTracking!!.getFareIncreasedValue(googleAnalyticsTracker, mPreferencesManager, originalFare, diff)
        flightGoogleTracking!!.getTimeChange(googleAnalyticsTracker, mPreferencesManager, true)
        val eventAction_3 = "fareincrease_yes"
        googleAnalyticsTracker.trackEvent("Flight_Booking Review", eventAction_3, eventAction_3)
        isContinueClicked = true
        isDataModified = false
        visaDisCountAmount = 0.0
        originalFare = originalFinalPrice.toDouble()
        try {
            if (!mJsonObject.isNull("islcc") && !mJsonObject.getBoolean("islcc") && isVisaCheckoutFlight) {
                originalFare -= baseBareconvertedAmt
                visaDisCountAmount = (baseBareconvertedAmt * visaCheckoutDiscountPer) / 100
                if (visaDisCountAmount >= visaCheckoutMaxCapping) {
                    visaDisCountAmount = visaCheckoutMaxCapping
                }

                if (karamNonPromotionalValue > 0) {
                    var maxdiff =
                            ((originalFinalPrice.toDouble() - karamNonPromotionalValue) * visaCheckoutDiscountPer) / 100
                    if (visaDisCountAmount > maxdiff) {
                        visaDisCountAmount = maxdiff
                    }
                }
                // This is the same formula plus diff. With the numbers 300, 15 and 50 and a diff
                // of 20, the fare is 255.
                originalFare = originalFare + diff + (baseBareconvertedAmt - visaDisCountAmount) - karamNonPromotionalValue
            } else {
                // isFireBaseFareJump is set to "Yes" only when the fare-jump dialog was shown, so
                // the comparison ignores case. Otherwise only Karam is taken off.
                if (isFireBaseFareJump.equals("YES", ignoreCase = true))
                    originalFare = originalFare + diff - karamNonPromotionalValue else originalFare -= karamNonPromotionalValue
            }

            if (visaDisCountAmount == 0.0) {
                if (addOnsSelected!!.couponAmount != null) {
                    if (!addOnsSelected!!.couponAmount.toString().equals("", ignoreCase = true)) {
                        visaDisCountAmount = (addOnsSelected!!.couponAmount).toString().toDouble()
                    }
                }
            }

            originalFinalPrice.toDouble()
            checkingForMadaPaymentGateway(mJsonObject, paymentGateWayBeen, originalFare, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initViews(flightsBeans: QuotaFareFlightSpecificResultBean) {
        if (flightsBeans.totalPriceInfoVM != null) {
            FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("Flight Review Booking")
            mFlightsBeans = flightsBeans
            try {
                initialize(flightsBeans)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An Arabic locale takes visatexT_AR, and any other language takes visatext.
            visaText = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                flightsBeans.visatexT_AR
            else
                flightsBeans.visatext

            val totalPriceInfoVM: QuotaFareFlightSpecificTotalPriceInfoVMBean? = flightsBeans.totalPriceInfoVM

            // disPlayTotalAmountwithMarkUp must be present and numeric, because this line is
            // outside the try and would throw.
            this.reviewPrice = totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp?.toDouble()!!
            this.originalFare = this.reviewPrice

            val instance = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder().build()
            instance.setConfigSettingsAsync(configSettings)
            // A zero minimum interval makes this fetch skip the cached values.
            instance.fetch(0).addOnCompleteListener(mActivity!!) { task ->
                if (task.isSuccessful) {
                    instance.fetchAndActivate()
                    // Karam_SRP is read only after a successful fetch. Otherwise it stays 0.
                    remoteConfigEarnKarmValue = instance.getLong("Karam_SRP")
                }
            }

        } else {

            val firebaseobj = FireBaseAnalyticsTracker(mActivity!!)
            val timer_expired = Date().time
            // This is the seconds since the fare quote response, for example 90 000 ms gives 90.
            // fareQuouteResponseTime must already be set.
            val secondFirebase = (timer_expired - fareQuouteResponseTime!!.time) / 1000

        }
    }

    override fun onResume() {
        super.onResume()
        // mview must be set before the fragment resumes.
        val layout = mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
        layout.visibility = View.GONE
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)
    }

    /**
     * The match ignores case, and the last matching country wins. It returns 0 when none match.
     */
    private fun getCountryId(nationalityCountry: String, mCountrys: ArrayList<Country>): Int {
        var nationalityId = 0
        for (country in mCountrys) {
            if (country.name.equals(nationalityCountry, ignoreCase = true)) {
                nationalityId = country.countryCode
            }
        }
        return nationalityId
    }

    private fun addWebEngUser() {
        val obj = JsonObject()
        obj.addProperty("Email", emailAddress1)
        homeScreenViewModel.addWebEngUser(mContext!!, obj, version)
                .observe(this) { userid ->
                    if (userid != null) {
                        val webengageuser = WebEngage.get().user()
                        webengageuser.login(userid.toString())

                        webengageuser.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2, mPreferencesManager.travellerMail)
                        // Brackets and plus signs are stripped, so "+(965)123" becomes "965123".
                        webengageuser.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER, mPreferencesManager!!.mobileNumber.replace("(", "").replace(")", "").replace("+", ""))
                    }
                }

    }
}
