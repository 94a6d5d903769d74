package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import java.util.Date
import org.json.JSONObject

/**
 * Open fragment that gathers the review screen's booking state through its many view and callback
 * interfaces and hands it on as one Bundle plus values stored in the Application.
 */
open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback,
    PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {

    /**
     * Must be set before prepareBundleSeatSelectionScreen runs, and its application context must
     * be an Application, or the casts and !! calls there throw.
     */
    internal var mContext: Context? = null
    private var isCouponApplied: Boolean = false
    private var diffSec: Long = 0

    private var originalFare: Double = 0.0

    private var isFireBaseFareJump: String = "No"
    private var couponCode: String? = null
    private var fareDifference: Double = 0.0
    private var couponType: String? = null
    private var couponPrice: String? = "0"
    private var couponStatus: Boolean = false
    private var bankOfferCouponMsg: String? = null
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponCode: String = ""
    private var isBankOfferAvail: Boolean = false
    private var additionalBg: String = ""
    private var addinalBaggagePrice: Double = 0.0
    private var additionalBgPrice: Double = 0.0
    private var withCancellationProtection: Boolean = false
    private var cancellationFlightImageUrl: String = ""
    private var cancellationFlightName: String = ""
    private var updatedCancellationFee: Double = 0.0
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var itinaryChangeFee: Double = 0.0
    private var isVisaCheckoutFlight: Boolean = false
    private var visaDisCountAmount: Double = 0.0
    private var visacheckoutMessage: String? = null
    private var cancellationFee: Double = 0.0
    private var mBrbCurrency: String? = null
    private var mBrbAmount: Double = 0.0
    private var bicStr: String? = ""
    private var whatsAppDisplayAmt: Double = 0.0
    private var whatsappEnabled: Boolean = false
    private var onlineCheckin: Boolean = false
    private var pnrJson: JSONObject = JSONObject()
    /**
     * Defaults to the time the fragment is created and is sent on as Date.toString(), not as epoch
     * millis.
     */
    private var pnrCreatedTime: Date = Date()

    // Sift Science Variables
    private var siftScienceCouponAmout: Double = 0.0
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var adultBeanList: List<AdultBean>? = null
    private var phno: String? = null
    private var emailAddress1: String? = null
    private var userName: String? = null
    private var supplierId: String? = null
    private var pgResponseTime: Date? = null
    private var mActivity: Activity? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var samsungPayStatus: String? = null
    private var samsungPayErrorCode: Int = 0
    private var madaBinSeriesList: List<String>? = null
    /**
     * Read only on the coupon path below, where it must already be initialised or access throws.
     */
    lateinit var mPreferencesManager: PreferencesManager

    /**
     * Builds the bundle for the seat selection screen and stores the fare details in the Application.
     */
    private fun prepareBundleSeatSelectionScreen(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ): Bundle {

        val bundle = Bundle()
        bundle.putString("isFireBaseFareJump",isFireBaseFareJump)

        // The fare is the final price plus fareDifference, for example 100.0 + 5.5 = 105.5. With
        // online check-in at 3.0, the bundle and Application both get 108.5.
        originalFare = (getFinalPrice() + fareDifference)

        if (onlineCheckin) {
            bundle.putString(
                "Original Fare",
                AppUtils.decimalFormatAmount(
                    mContext,
                    (originalFare) + (mFlightsBeans!!.onlineCheckinAmt)
                )
            )
            (mContext!!.applicationContext as Application).setFlightOriginalFare((originalFare) + (mFlightsBeans!!.onlineCheckinAmt))
            (mContext!!.applicationContext as Application).setPricewithoutseatprice((originalFare) + (mFlightsBeans!!.onlineCheckinAmt))
        } else {
            bundle.putString("Original Fare", AppUtils.decimalFormatAmount(mContext, originalFare))
            (mContext!!.applicationContext as Application).setFlightOriginalFare(originalFare)
            (mContext!!.applicationContext as Application).setPricewithoutseatprice(originalFare)
        }
        (mContext!!.applicationContext as Application).setFlightBeans(mFlightsBeans)
        (mContext!!.applicationContext as Application).setFlightPnrJson(pnrJson.toString())

        bundle.putString("payment_pnrjson", jsonObject.toString())
        // Copied into an ArrayList because a List is not guaranteed to be Serializable.
        bundle.putSerializable("paymentGateWayBeanList", ArrayList(paymentGateWayBeanList))
        bundle.putString("supplierId", supplierId)
        bundle.putDouble("originalPassingPrice", originalPassingPrice)
        if (onlineCheckin) {
            bundle.putDouble("originalFare", (originalFare) + (mFlightsBeans!!.onlineCheckinAmt))
        } else {
            bundle.putDouble("originalFare", originalFare)
        }
        bundle.putString("username", userName)

        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString("paymentemail", emailAddress1)
        bundle.putString("phonenumber", phno)
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putString("additionalbg", additionalBg)
        bundle.putDouble("additionalbgprice", addinalBaggagePrice)

        bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)

        bundle.putBoolean("isCouponApplied", isCouponApplied)

        bundle.putString("visacheckoutMessage", visacheckoutMessage)
        bundle.putDouble("visaDisCountAmount", visaDisCountAmount)

        // Without protection, "cfar" is always 0.0 even if updatedCancellationFee holds a value.
        if (withCancellationProtection) {
            bundle.putDouble("cfar", updatedCancellationFee)

        } else {
            bundle.putDouble("cfar", 0.0)
        }

        // A status of the form "status:errorCode" is split into its two parts
        if (samsungPayStatus != null) {
            // The error code must be read before the status is overwritten. On a later call the
            // status has no ":" left, so the code parsed earlier is kept. With "a:b:c", only "b"
            // becomes the code, and a non-numeric part throws NumberFormatException.
            if (samsungPayStatus!!.contains(":")) {
                samsungPayErrorCode = samsungPayStatus!!.split(":")[1].toInt()
                samsungPayStatus = samsungPayStatus!!.split(":")[0]
            }
        }
        bundle.putString("samsungPayStatus", samsungPayStatus)
        bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
        // Must be non-null here; it is copied because putStringArrayList needs an ArrayList.
        bundle.putStringArrayList("madaBinSeriesList", ArrayList(madaBinSeriesList!!))

        bundle.putSerializable("flightsBeans", mFlightsBeans)

        bundle.putString(
            "totalpriceinvovm",
            mFlightsBeans!!.totalPriceInfoJsonObjectVM.toString()
        )

        bundle.putDouble("cancellationFee", cancellationFee)

        bundle.putString("bicstr", bicStr)
        bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
        bundle.putBoolean("iswhatsappopted",whatsappEnabled)
        bundle.putDouble("whatsappamount",whatsAppDisplayAmt)
        if (mBrbCurrency != null) {
            bundle.putString("mBrbCurrency", mBrbCurrency)
        } else {
            // A null currency is sent as an empty string so readers of "mBrbCurrency" get a
            // non-null value.
            bundle.putString("mBrbCurrency", "")
        }
        bundle.putDouble("mBrbAmount", mBrbAmount)

        bundle.putBoolean("onlineCheckin", onlineCheckin)
        bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)

        bundle.putString("pnrCreatedTime", pnrCreatedTime.toString())

        // Unlike "originalFare", this price has neither fareDifference nor the online check-in
        // amount added.
        bundle.putString("reviewbookingprice", getFinalPrice().toString())
        bundle.putBoolean("isitpaynow", true)

        // Stored as a string; a null price becomes "0.0".
        if (couponPrice == null) {
            bundle.putString("couponprice", "0.0")
        } else {
            bundle.putString("couponprice", couponPrice)
        }

        (mContext!!.applicationContext as Application).appTravellersList = adultBeanList

        bundle.putDouble("faredifference", fareDifference)

        if (isCouponApplied) {
            if (couponCode != null) {
                bundle.putString("couponcode", couponCode)
                bundle.putString("coupontype", couponType)

                val science = FlightsSiftScience()
                // Runs only when a coupon is applied and a code is set. A null or non-numeric
                // couponPrice throws here.
                siftScienceCouponAmout = couponPrice!!.toDouble()
                science.addPromotionSiftScienceEvent(
                    mContext!!,
                    mPreferencesManager,
                    couponCode!!,
                    siftScienceCouponAmout
                )
            }
        }

        val fireBaseAnlyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
        if (!mFlightsBeans!!.outBoundflightDetails.isEmpty()) {
            val firstDepatureTime =
                (mFlightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!!
        }
        val srpCoupon = resultBean!!.totalPriceInfo!!.srpCoupon
        var finalCouponAmount = 0.0
        if (isCouponApplied) {
            // When the applied code matches the SRP coupon, ignoring case, the discount comes from
            // the result's price info instead of couponPrice.
            if (srpCoupon.equals(couponCode, ignoreCase = true)) {
                finalCouponAmount = resultBean!!.totalPriceInfo!!.srpCouponDisc
            } else {
                finalCouponAmount = couponPrice!!.toDouble()
            }
        }

        val criteoTime = Date().time
        // Whole seconds are obtained by integer division, so 4500 ms gives 4. pgResponseTime must
        // already be set.
        diffSec = (criteoTime - pgResponseTime!!.time) / 1000
        bundle.putInt("PG Response Time", diffSec.toInt())

        // Reapply the saved language to the context
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

        (mContext!!.applicationContext as Application).setFlightCancelationFee(cancellationFee)
        (mContext!!.applicationContext as Application).setFlightItinaryChangeFee(itinaryChangeFee)
        (mContext!!.applicationContext as Application).setFlightbrbCurrency(mBrbCurrency)
        (mContext!!.applicationContext as Application).setFlightbrbAmount(mBrbAmount)
        (mContext!!.applicationContext as Application).setFlightCancellationFlightImageUrl(
            cancellationFlightImageUrl
        )
        (mContext!!.applicationContext as Application).setFlightcancellationFlightname(
            cancellationFlightName
        )
        (mContext!!.applicationContext as Application).setFlightAddinalBaggage(additionalBg)
        (mContext!!.applicationContext as Application).setFlightAddinalBaggagePrice(
            additionalBgPrice
        )
        (mContext!!.applicationContext as Application).setFlightCouponStatus(couponStatus)
        (mContext!!.applicationContext as Application).setFlightCouponPrice(couponPrice)
        (mContext!!.applicationContext as Application).setFlightCouponType(couponType)
        (mContext!!.applicationContext as Application).setSeatSelectionSum(0.0)
        // Called after every key is added, so it receives the complete bundle.
        prefStoreFlightSelectionData(bundle)


        return bundle
    }
}
