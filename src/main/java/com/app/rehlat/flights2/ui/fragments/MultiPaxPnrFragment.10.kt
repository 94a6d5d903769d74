package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.ui.FlightReservationStatusActivity
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date
import org.json.JSONObject

/**
 * Fragment that passes the booking state for several passengers on to either the payment screen or
 * the reservation status screen. Both routes hand over the same bundle, apart from a few keys.
 */
class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
    AddTravellerCallback, TravellerView {

    lateinit var mPreferencesManager: PreferencesManager
    private var itinaryChangeFee: Double = 0.0
    private var fareDifference: Double = 0.0
    private var bicStr: String? = ""
    private var cancellationFee: Double = 0.0
    private var emailAddress1: String? = null
    private var samsungPayStatus: String? = null
    private var madaBinSeriesList: List<String>? = null
    private var samsungPayErrorCode: Int = 0
    private var mview: View? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var userName: String? = null
    private var supplierId: String? = null
    private var bankOfferCouponCode: String = ""
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    private var originalFare: Double = 0.0
    private var isBankOfferAvail: Boolean = false
    private var visacheckoutMessage: String? = null
    private var visaDisCountAmount: Double = 0.0
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var isFireBaseFareJump: String = "No"
    private var pgResponseTime: Date? = null
    private var activityactiveornot: Boolean = false
    private var isVisaCheckoutFlight: Boolean = false
    private var pnrCreatedTime: Date = Date()
    private var addOnsSelected: AddOnsSelected? = null
    private var diffSec: Long = 0L
    /**
     * Builds the payment bundle and opens PaymentLayoutActivity. The bundle is keyed by the
     * strings the receiving screen reads.
     */
    private fun navigatePaymentLayout(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        // If addOnsSelected, madaBinSeriesList, mFlightsBeans, mActivity or pgResponseTime is
        // null, or a status code is not numeric, the exception is only printed and no screen
        // opens.
        try {

            val bundle = Bundle()
            bundle.putString("isFireBaseFareJump", isFireBaseFareJump)
            bundle.putString("payment_pnrjson", jsonObject.toString())
            // The list is copied into an ArrayList because putSerializable needs a Serializable,
            // and the List interface is not one.
            bundle.putSerializable(
                "paymentGateWayBeanList",
                ArrayList(paymentGateWayBeanList)
            )
            // The fare bean is also stored in preferences as JSON, separately from the copy
            // serialized into the bundle.
            mPreferencesManager.fareQuoteFlightSpecificBean = Gson().toJson(mFlightsBeans)

            bundle.putBoolean("activityactiveornot", activityactiveornot)
            bundle.putString("supplierId", supplierId)
            bundle.putString("username", userName)
            bundle.putString("bankoffercouponcode", bankOfferCouponCode)
            bundle.putString("paymentemail", emailAddress1)
            bundle.putString("phonenumber", addOnsSelected!!.mobile)
            bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
            bundle.putString("bankofferbinseries", bankOfferBinSeries)
            bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
            bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
            bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
            bundle.putDouble("originalPassingPrice", originalPassingPrice)
            bundle.putDouble("originalFare", originalFare)
            bundle.putString("additionalbg", addOnsSelected!!.additionalBg)
            bundle.putDouble("additionalbgprice", addOnsSelected!!.extraBaggageAmt)
            bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
            bundle.putBoolean("isCouponApplied", addOnsSelected?.isCouponApplied!!)
            bundle.putString("visacheckoutMessage", visacheckoutMessage)
            bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
            // cfar is always written, as 0.0 when cancellation cover is off, so the receiver
            // always finds the key.
            if (addOnsSelected?.isCancellationApplied!!)
                bundle.putDouble("cfar", addOnsSelected?.cancellationAmt!!)
            else
                bundle.putDouble("cfar", 0.0)

            // The field itself is overwritten. For "x:12" the status becomes "x" and the code 12,
            // and any further segments are dropped. Later calls see no colon and keep the code
            // parsed earlier.
            if (samsungPayStatus?.contains(":") == true) {
                samsungPayErrorCode = samsungPayStatus?.split(":")!![1].toInt()
                samsungPayStatus = samsungPayStatus!!.split(":")[0]!!
            }
            bundle.putString("samsungPayStatus", samsungPayStatus)
            bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
            bundle.putStringArrayList(
                "madaBinSeriesList",
                ArrayList(madaBinSeriesList!!)
            )
            bundle.putSerializable("flightsBeans", mFlightsBeans)
            // String interpolation turns a null value into the text "null".
            bundle.putString("totalpriceinvovm", "${mFlightsBeans!!.totalPriceInfoJsonObjectVM}")
            bundle.putDouble("cancellationFee", cancellationFee)
            bundle.putString("bicstr", bicStr)
            bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
            bundle.putBoolean("iswhatsappopted", addOnsSelected?.isWhatsappAdded!!)
            bundle.putDouble("whatsappamount", addOnsSelected!!.whatsappAmount)
            // The application context must be this app's Application class, or the cast throws. A
            // null currency is sent as an empty string.
            if ((mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency != null) {
                bundle.putString(
                    "mBrbCurrency",
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency
                )
            } else {
                bundle.putString("mBrbCurrency", "")
            }

            bundle.putDouble("mBrbAmount", addOnsSelected!!.securebaggageAmt)
            bundle.putBoolean("onlineCheckin", addOnsSelected?.isIsonlinecheckin!!)
            bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)
            bundle.putString("reviewbookingprice", "${getFinalPrice()}")
            bundle.putBoolean("isitpaynow", true)
            bundle.putString("couponprice", "${addOnsSelected!!.couponAmount}")
            bundle.putDouble("faredifference", fareDifference)
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
            if (mFlightsBeans!!.outBoundflightDetails.isNotEmpty()) {
                val mFlightsdetails =
                    mFlightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean
                // The first outbound leg must carry an airline code
                mFlightsdetails.airV!!
            }

            // couponcode and coupontype are present only when a coupon is applied. The receiver
            // has to handle them being missing.
            if (addOnsSelected?.isCouponApplied!!) {
                bundle.putString("couponcode", addOnsSelected!!.couponCode)
                bundle.putString("coupontype", addOnsSelected!!.couponType)
            }
            // Milliseconds are reduced to whole seconds by integer division, so 2,750 ms becomes
            // 2.
            diffSec = (Date().time - pgResponseTime!!.time)
            diffSec /= 1000
            bundle.putInt("PG Response Time", diffSec.toInt())
            // The same parcel is stored in preferences and also attached to the intent.
            val parcel = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = parcel
            // The abandon flags and the try-again flag are cleared before the next screen starts.
            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.dcFlightBookingReviewAbandon = false
            mPreferencesManager.flightsTryAgainStatus = false
            val intent = Intent(Application.context, PaymentLayoutActivity::class.java)
            intent.putExtra("bundleData", parcel);
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same bundle as navigatePaymentLayout and opens FlightReservationStatusActivity.
     * It adds pnrCreatedTime, hides the progress layout and resets the locale. It does not include
     * isFireBaseFareJump and does not store the fare bean JSON.
     */
    private fun navigateToFlightReservationStatusScreen(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        // Any null or parse failure here is printed, and the status screen does not open.
        try {

            val bundle = Bundle()
            bundle.putString("payment_pnrjson", jsonObject.toString())
            bundle.putSerializable(
                "paymentGateWayBeanList",
                ArrayList(paymentGateWayBeanList)
            )
            bundle.putBoolean("activityactiveornot", activityactiveornot)
            bundle.putString("supplierId", supplierId)
            bundle.putString("username", userName)
            bundle.putString("bankoffercouponcode", bankOfferCouponCode)
            bundle.putString("paymentemail", emailAddress1)
            bundle.putString("phonenumber", addOnsSelected!!.mobile)
            bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
            bundle.putString("bankofferbinseries", bankOfferBinSeries)
            bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
            bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
            bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
            bundle.putDouble("originalPassingPrice", originalPassingPrice)
            bundle.putDouble("originalFare", originalFare)
            bundle.putString("additionalbg", addOnsSelected!!.additionalBg)
            bundle.putDouble("additionalbgprice", addOnsSelected!!.extraBaggageAmt)
            bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
            bundle.putBoolean("isCouponApplied", addOnsSelected?.isCouponApplied!!)
            bundle.putString("visacheckoutMessage", visacheckoutMessage)
            bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
            if (addOnsSelected?.isCancellationApplied!!)
                bundle.putDouble("cfar", addOnsSelected?.cancellationAmt!!)
            else
                bundle.putDouble("cfar", 0.0)

            // The field is rewritten as in navigatePaymentLayout, so a status that was already
            // split stays split, along with its code.
            if (samsungPayStatus?.contains(":") == true) {
                samsungPayErrorCode = samsungPayStatus?.split(":")!![1].toInt()
                samsungPayStatus = samsungPayStatus!!.split(":")[0]
            }
            bundle.putString("samsungPayStatus", samsungPayStatus)
            bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
            bundle.putStringArrayList(
                "madaBinSeriesList",
                ArrayList(madaBinSeriesList!!)
            )
            bundle.putSerializable("flightsBeans", mFlightsBeans)
            bundle.putString("totalpriceinvovm", "${mFlightsBeans!!.totalPriceInfoJsonObjectVM}")
            bundle.putDouble("cancellationFee", cancellationFee)
            bundle.putString("bicstr", bicStr)
            bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
            bundle.putBoolean("iswhatsappopted", addOnsSelected?.isWhatsappAdded!!)
            bundle.putDouble("whatsappamount", addOnsSelected!!.whatsappAmount)
            if ((mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency != null) {
                bundle.putString(
                    "mBrbCurrency",
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency
                )
            } else {
                bundle.putString("mBrbCurrency", "")
            }

            bundle.putDouble("mBrbAmount", addOnsSelected!!.securebaggageAmt)
            bundle.putBoolean("onlineCheckin", addOnsSelected?.isIsonlinecheckin!!)
            bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)
            bundle.putString("reviewbookingprice", "${getFinalPrice()}")
            bundle.putBoolean("isitpaynow", true)
            // Sent as Date.toString() text. Unless it is reassigned, this holds the time the
            // fragment was created.
            bundle.putString("pnrCreatedTime", pnrCreatedTime.toString())
            bundle.putString("couponprice", "${addOnsSelected!!.couponAmount}")
            bundle.putDouble("faredifference", fareDifference)

            // The progress layout is hidden before leaving the screen. A null mview, or a missing
            // layout, aborts the navigation.
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!
                .setVisibility(View.GONE)
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
            if (mFlightsBeans!!.outBoundflightDetails.isNotEmpty()) {
                val mFlightsdetails =
                    mFlightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean
                // The first outbound leg must carry an airline code
                mFlightsdetails.airV!!
            }

            if (addOnsSelected?.isCouponApplied!!) {
                bundle.putString("couponcode", addOnsSelected!!.couponCode)
                bundle.putString("coupontype", addOnsSelected!!.couponType)
                FlightsSiftScience()
            }
            // Whole seconds since pgResponseTime; for example, 2,750 ms gives 2.
            diffSec = (Date().time - pgResponseTime!!.time)
            diffSec /= 1000
            bundle.putInt("PG Response Time", diffSec.toInt())
            // The stored language is applied to mContext again before the status screen starts.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            val parcel = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = parcel
            // Unlike the payment route, dcFlightBookingReviewAbandon is left as it is.
            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.flightsTryAgainStatus = false
            val intent = Intent(Application.context, FlightReservationStatusActivity::class.java)
            intent.putExtra("bundleData", parcel);
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
