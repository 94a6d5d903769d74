package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    lateinit var mPreferencesManager: PreferencesManager
    private var activityactiveornot = false
    private var samsungPayStatus: String? = null
    private var samsungPayErrorCode: Int = 0

    private var pgResponseTime: Date? = null
    var mContext: Context? = null
    private var userName: String? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var madaBinSeriesList: List<String>? = null
    private var travellersList: List<AdultBean>? = null
    private var isVisaCheckoutFlight: Boolean = false
    private var visacheckoutMessage: String? = null
    private var visaDisCountAmount: Double = 0.0
    private var originalFare: Double = 0.0
    var withCancellationProtection: Boolean = false
    private var updatedCancellationFee: Double = 0.0
    private var cancellationFee: Double = 0.0
    private var itinaryChangeFee: Double = 0.0
    private var whatsappEnabled: Boolean = false
    private var whatsAppDisplayAmt: Double = 0.0
    private var mBrbAmount: Double = 0.0
    private var mBrbCurrency: String? = null
    var onlineCheckin: Boolean = false
    private var fareDifference: Double = 0.0
    /**
     * Kept as a string because it goes into the bundle as one; it is parsed only when a coupon is
     * applied.
     */
    private var couponPrice: String? = "0"
    private var isCouponApplied: Boolean = false
    private var srpCoupon: CouponsBean? = null
    private var couponType: String? = null

    private var couponCode: String? = null
    private var isFireBaseFareJump: String = "No"
    private var bicStr: String? = ""
    private var mActivity: Activity? = null
    private var isBankOfferAvail: Boolean = false
    private var bankOfferCouponCode: String = ""
    private var bankOfferCouponMsg: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferBinSeries: String? = null
    private var addinalBaggage: String = ""
    private var addinalBaggagePrice: Double = 0.0
    private var additionalBg: String = ""
    private var seatAvailabilityJsonReq: JsonObject? = null
    private var contactInfoPresenter: ContactInfoPresenter? = null
    private var resultBean: Result? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null


    /**
     * Mirrors the payment bundle into preferences under matching keys. Doubles and the
     * response-time int are stored as strings, lists and beans as Gson JSON.
     */
    private fun prefStoreFlightSelectionData(bundle: Bundle) {

        val mapper = Gson()
        // The cast holds because navigatePaymentLayout always puts an ArrayList under this key. A
        // missing key makes it throw.
        val payMentGateWayJons =
            mapper.toJson(bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>)
        val madaObjectJson =
            mapper.toJson(bundle.getStringArrayList("madaBinSeriesList"))
        // This stores adultBeanList, not travellersList, even where the Application was given
        // travellersList.
        val travellersListObjectJson = mapper.toJson(adultBeanList)
        val flightDetailsObjectJson =
            mapper.toJson(bundle.getSerializable("flightsBeans"))
        // This stores the field itself rather than the bundle's flightsBeans copy, and under a
        // separate preference.
        mPreferencesManager.fareQuoteFlightSpecificBean =
            mapper.toJson(mFlightsBeans)
        mPreferencesManager.storeStringValue(
            "flight_payment_pnrjson",
            bundle.getString("payment_pnrjson")
        )
        mPreferencesManager.storeBooleanValue(
            "activityactiveornot",
            bundle.getBoolean("activityactiveornot")
        )
        mPreferencesManager.storeStringValue("supplierId", bundle.getString("supplierId"))
        mPreferencesManager.storeStringValue("username", bundle.getString("username"))
        mPreferencesManager.storeStringValue(
            "bankoffercouponcode",
            bundle.getString("bankoffercouponcode")
        )
        mPreferencesManager.storeStringValue("paymentemail", bundle.getString("paymentemail"))
        mPreferencesManager.storeStringValue("phonenumber", bundle.getString("phonenumber"))
        mPreferencesManager.storeStringValue(
            "bankOfferCouponAmount", bundle.getDouble("bankOfferCouponAmount").toString()
        )
        mPreferencesManager.storeStringValue(
            "bankofferbinseries",
            bundle.getString("bankofferbinseries")
        )
        mPreferencesManager.storeStringValue(
            "bankOfferCouponCurrency", bundle.getString("bankOfferCouponCurrency")
        )
        mPreferencesManager.storeBooleanValue(
            "isBankOfferAvail",
            bundle.getBoolean("isBankOfferAvail")
        )
        mPreferencesManager.storeStringValue(
            "bankOfferCouponMsg",
            bundle.getString("bankOfferCouponMsg")
        )

        mPreferencesManager.storeStringValue(
            "originalPassingPrice",
            bundle.getDouble("originalPassingPrice").toString()
        )
        mPreferencesManager.storeStringValue(
            "originalFare",
            bundle.getDouble("originalFare").toString()
        )
        mPreferencesManager.storeStringValue("additionalbg", bundle.getString("additionalbg"))
        mPreferencesManager.storeStringValue(
            "additionalbgprice",
            bundle.getDouble("additionalbgprice").toString()
        )
        mPreferencesManager.storeBooleanValue(
            "isVisaCheckoutFlight",
            bundle.getBoolean("isVisaCheckoutFlight")
        )
        mPreferencesManager.storeBooleanValue(
            "isCouponApplied",
            bundle.getBoolean("isCouponApplied")
        )
        mPreferencesManager.storeStringValue(
            "visacheckoutMessage",
            bundle.getString("visacheckoutMessage")
        )
        mPreferencesManager.storeStringValue(
            "visaDisCountAmount",
            bundle.getDouble("visaDisCountAmount").toString()
        )
        mPreferencesManager.storeStringValue("cfar", bundle.getDouble("cfar").toString())
        mPreferencesManager.storeStringValue(
            "samsungPayStatus",
            bundle.getString("samsungPayStatus")
        )
        mPreferencesManager.storeIntValue(
            "samsungPayErrorCode",
            bundle.getInt("samsungPayErrorCode")
        )
        mPreferencesManager.storeStringValue(
            "totalpriceinvovm",
            bundle.getString("totalpriceinvovm")
        )
        mPreferencesManager.storeStringValue(
            "cancellationFee",
            bundle.getDouble("cancellationFee").toString()
        )
        mPreferencesManager.storeStringValue("bicstr", bundle.getString("bicstr"))
        mPreferencesManager.storeStringValue(
            "itinaryChangeFee",
            bundle.getDouble("itinaryChangeFee").toString()
        )
        mPreferencesManager.storeBooleanValue(
            "iswhatsappopted",
            bundle.getBoolean("iswhatsappopted")
        )
        mPreferencesManager.storeStringValue(
            "whatsappamount",
            bundle.getDouble("whatsappamount").toString()
        )
        mPreferencesManager.storeStringValue("mBrbCurrency", bundle.getString("mBrbCurrency"))
        mPreferencesManager.storeStringValue("mBrbAmount", bundle.getDouble("mBrbAmount").toString())
        mPreferencesManager.storeBooleanValue(
            "onlineCheckin",
            bundle.getBoolean("onlineCheckin")
        )
        mPreferencesManager.storeStringValue(
            "onlinechamt",
            bundle.getDouble("onlinechamt").toString()
        )
        mPreferencesManager.storeStringValue(
            "reviewbookingprice",
            bundle.getString("reviewbookingprice")
        )
        mPreferencesManager.storeBooleanValue("isitpaynow", bundle.getBoolean("isitpaynow"))
        // "couponprice" is put into the bundle as a String
        mPreferencesManager.storeStringValue("couponprice", bundle.getString("couponprice"))
        mPreferencesManager.storeStringValue("faredifference", bundle.getDouble("faredifference").toString())


        // This reads the isCouponApplied field rather than the bundle. They agree because the
        // bundle was filled from the same field. Without a coupon the old couponcode and
        // coupontype entries are left as they were.
        if (isCouponApplied) {
            mPreferencesManager.storeStringValue("couponcode", bundle.getString("couponcode"))
            mPreferencesManager.storeStringValue("coupontype", bundle.getString("coupontype"))
        }

        // Written by navigatePaymentLayout as an int of elapsed seconds.
        mPreferencesManager.storeStringValue(
            "PG Response Time",
            bundle.getInt("PG Response Time").toString()
        )
        mPreferencesManager.storeStringValue("paymentGateWayBeanList", payMentGateWayJons)
        mPreferencesManager.storeStringValue("madaBinSeriesList", madaObjectJson)
        mPreferencesManager.storeStringValue("flightsBeans", flightDetailsObjectJson)
        mPreferencesManager.storeStringValue(
            "travellerslist",
            travellersListObjectJson
        )


    }

    private fun checkSeatAvailability() {
        val appVerCode = ConfigUtils.getVersionNumber(mContext)
        // Nothing is sent without a presenter. mContext and seatAvailabilityJsonReq must be
        // non-null, or the !! throws.
        if (contactInfoPresenter != null) {
            contactInfoPresenter?.seatAvailabilityApi(
                mContext!!, appVerCode,
                seatAvailabilityJsonReq!!
            )
        }
    }

    /**
     * Collects booking, pricing, coupon and add-on state into one bundle, persists it and opens
     * PaymentLayoutActivity. Null madaBinSeriesList, mFlightsBeans, resultBean, mActivity or
     * mContext makes it stop silently.
     */
    private fun navigatePaymentLayout(
        pnrJsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("payment_pnrjson", pnrJsonObject.toString())
            bundle.putDouble("trans_amt", convinienceFee)
            bundle.putSerializable(
                "paymentGateWayBeanList",
                ArrayList(paymentGateWayBeanList)
            )
            bundle.putBoolean("activityactiveornot", activityactiveornot)
            bundle.putString("supplierId", supplierId)
            bundle.putString("username", userName)
            bundle.putString("bankoffercouponcode", bankOfferCouponCode)
            bundle.putString("paymentemail", emailAddress1)
            bundle.putString("phonenumber", phno)
            bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
            bundle.putString("bankofferbinseries", bankOfferBinSeries)
            bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
            bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
            bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
            bundle.putDouble("originalPassingPrice", originalPassingPrice)
            bundle.putDouble("originalFare", originalFare)
            bundle.putString("additionalbg", additionalBg)
            bundle.putString("isFireBaseFareJump", isFireBaseFareJump)
            bundle.putDouble("additionalbgprice", addinalBaggagePrice)
            bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
            bundle.putBoolean("isCouponApplied", isCouponApplied)
            bundle.putString("visacheckoutMessage", visacheckoutMessage)
            bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
            // The cancellation fee is passed only when protection was chosen; otherwise cfar is
            // 0.0.
            if (withCancellationProtection) {
                bundle.putDouble("cfar", updatedCancellationFee)
            } else {
                bundle.putDouble("cfar", 0.0)
            }
            // A status of the form "status:code" carries the Samsung Pay error code
            if (samsungPayStatus != null) {
                // A status such as "x:12" becomes status "x" and error code 12. Once split, the
                // status holds no colon, so a later call keeps the code already parsed. A
                // non-numeric code throws NumberFormatException and aborts the whole navigation
                // through the catch below.
                if (samsungPayStatus!!.contains(":")) {
                    samsungPayErrorCode = samsungPayStatus!!.split(":")[1].toInt();
                    samsungPayStatus = samsungPayStatus!!.split(":")[0];
                }
            }
            bundle.putString("samsungPayStatus", samsungPayStatus)
            bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
            bundle.putStringArrayList("madaBinSeriesList", ArrayList(madaBinSeriesList!!))
            bundle.putSerializable("flightsBeans", mFlightsBeans)
            // The total-price object travels as its string form, beside the serialized bean.
            bundle.putString(
                "totalpriceinvovm",
                mFlightsBeans!!.totalPriceInfoJsonObjectVM.toString()
            )
            bundle.putDouble("cancellationFee", cancellationFee)
            bundle.putString("bicstr", bicStr)
            bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
            bundle.putBoolean("iswhatsappopted", whatsappEnabled)
            bundle.putDouble("whatsappamount", whatsAppDisplayAmt)
            // Never passes a null currency; an empty string stands in for it.
            if (mBrbCurrency != null)
                bundle.putString("mBrbCurrency", mBrbCurrency)
            else bundle.putString("mBrbCurrency", "")
            bundle.putDouble("mBrbAmount", mBrbAmount)
            bundle.putBoolean("onlineCheckin", onlineCheckin)
            bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)
            bundle.putString("reviewbookingprice", finalPrice.toString())
            bundle.putBoolean("isitpaynow", true)
            // A null couponPrice is sent as "0.0" so the receiver never reads a null string.
            if (couponPrice == null) bundle.putString("couponprice", "0.0")
            else
                bundle.putString("couponprice", couponPrice)
            // travellersList is preferred, and adultBeanList is used only when it is null.
            if (travellersList != null)
                (mContext!!.applicationContext as Application).appTravellersList = travellersList
            else
                (mContext!!.applicationContext as Application).appTravellersList = adultBeanList

            bundle.putDouble("faredifference", fareDifference)

            FireBaseAnalyticsTracker(mActivity!!)
            var airV: String? = ""
            if (!mFlightsBeans!!.getOutBoundflightDetails().isEmpty()) {

                airV = (mFlightsBeans!!.getOutBoundflightDetails()[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!!
            }

            // When the applied code matches the result's own SRP coupon, ignoring case, its
            // discount comes from the result. Otherwise the entered couponPrice string is parsed,
            // and that throws if couponPrice is null or not numeric.
            val priceFT = resultBean!!.totalPriceInfo!!.srpCoupon

            val couponAmount: Double = if (isCouponApplied) {
                if (priceFT.equals(couponCode, ignoreCase = true)) {
                    resultBean!!.totalPriceInfo!!.srpCouponDisc
                } else {
                    couponPrice!!.toDouble()
                }
            } else {
                0.0
            }
            // The coupon code, type and Sift promotion event are sent only for an applied coupon,
            // using the amount worked out above.
            if (isCouponApplied) {
                bundle.putString("couponcode", couponCode)
                bundle.putString("coupontype", couponType)
                val science = FlightsSiftScience()
                siftScienceCouponAmout = couponAmount
                science.addPromotionSiftScienceEvent(
                    mContext!!,
                    mPreferencesManager,
                    couponCode!!,
                    siftScienceCouponAmout
                )
            }
            // Elapsed seconds since pgResponseTime, truncated by integer division: 2500 ms gives
            // 2. A null pgResponseTime throws here, so the payment screen is never opened.
            diffSec = (Date().time - pgResponseTime!!.time) / 1000
            bundle.putInt("PG Response Time", diffSec.toInt())
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            // This must run after every put, because it reads each value back out of the finished
            // bundle rather than from the fields.
            prefStoreFlightSelectionData(bundle)

            // The bundle is handed to PassingPaymentDataIPC and only the returned id travels in
            // the intent. The id is also kept in preferences under paymentSyncBundleData.
            var syncBundleID = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = syncBundleID
            (mContext!!.applicationContext as Application).flightAddinalBaggage =
                addinalBaggage
            (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                addinalBaggagePrice

            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.flightsTryAgainStatus = false
            val paymentIntent = Intent(Application.context, PaymentLayoutActivity::class.java)
            paymentIntent.putExtra("bundleData", syncBundleID)
            startActivity(paymentIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var diffSec: Long = 0
    private var supplierId: String? = null
    private var emailAddress1: String? = null
    private var phno: String? = null
    private var convinienceFee: Double = 0.0
    private var adultBeanList: List<AdultBean>? = null
    private var siftScienceCouponAmout: Double = 0.0


}
