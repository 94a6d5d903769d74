package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.google.gson.JsonObject
import java.util.Date
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView,
    TravellerInterface,
    AddTravellerCallback, TravellerView {

    private var isFireBaseFareJump: String = "No"
    private var originalFare = 0.0
    private var supplierId: String? = null
    private var visaDisCountAmount = 0.0
    private var visacheckoutMessage: String? = null
    private var isVisaCheckoutFlight = false
    private var bankOfferCouponAmount = 0.0
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    private var isBankOfferAvail = false
    private var samsungPayErrorCode = 0
    private var samsungPayStatus: String? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var madaBinSeriesList: List<String>? = null
    private var userName: String? = null
    private var emailAddress1: String? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var contactInfoPresenter: ContactInfoPresenter? = null
    private var seatAvailabilityJsonReq: JsonObject? = null
    private var addOnsSelected: AddOnsSelected? = null
    private var mview: View? = null
    private var cancellationFee = 0.0
    private var itinaryChangeFee = 0.0
    private var bicStr: String? = ""

    private var fareDifference =0.0
    private var bankOfferCouponCode = ""
    private var pnrJson = JSONObject()
    private var pnrCreatedTime: Date = Date()
    /**
     * Builds the arguments bundle for the seat-selection screen. It also writes the fare, beans
     * and PNR JSON into the Application. It requires addOnsSelected, mFlightsBeans, mContext,
     * mActivity, mview and madaBinSeriesList to be non-null, or it throws.
     */
    private fun prepareBundleSeatSelectionScreen(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("isFireBaseFareJump", isFireBaseFareJump)
        // Stored in the field, not a local, so the fare including any fare difference stays
        // available after this call. For example, a final price of 100.0 with a difference of 15.5
        // gives 115.5.
        originalFare = getFinalPrice() + fareDifference
        if (addOnsSelected!!.isIsonlinecheckin()) {
            bundle.putString("Original Fare",
                AppUtils.decimalFormatAmount(
                    mContext, originalFare + mFlightsBeans!!.getOnlineCheckinAmt()
                )
            )
            (mContext!!.getApplicationContext() as Application).setFlightOriginalFare(
                originalFare + mFlightsBeans!!.getOnlineCheckinAmt()
            )
            (mContext!!.getApplicationContext() as Application).setPricewithoutseatprice(
                                originalFare + mFlightsBeans!!.getOnlineCheckinAmt()
            )
        } else {
            bundle.putString("Original Fare",
                AppUtils.decimalFormatAmount(mContext, originalFare))
            (mContext!!.getApplicationContext() as Application).setFlightOriginalFare(originalFare)
            (mContext!!.getApplicationContext() as Application).setPricewithoutseatprice(
                originalFare
            )
        }

        (mContext!!.getApplicationContext() as Application).flightBeans = mFlightsBeans
        (mContext!!.getApplicationContext() as Application).flightPnrJson = pnrJson.toString()
        bundle.putString("payment_pnrjson", jsonObject.toString())
        bundle.putDouble("trans_amt", addOnsSelected!!.getConvinienceFee())
        // Copied into an ArrayList because putSerializable needs a Serializable type, which List
        // does not guarantee.
        bundle.putSerializable(
            "paymentGateWayBeanList",
            ArrayList(paymentGateWayBeanList)
        )
        bundle.putString("supplierId", supplierId)
        bundle.putDouble("originalPassingPrice", originalPassingPrice)
        if (addOnsSelected!!.isIsonlinecheckin()) {
            bundle.putDouble("originalFare",
                originalFare + mFlightsBeans!!.getOnlineCheckinAmt())
        } else {
            bundle.putDouble("originalFare", originalFare)
        }
        bundle.putString("username", userName)
        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString("paymentemail", emailAddress1)
        bundle.putString("phonenumber", addOnsSelected!!.getMobile())
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putString("additionalbg", addOnsSelected!!.getAdditionalBg())
        bundle.putDouble("additionalbgprice", addOnsSelected!!.getExtraBaggageAmt())
        bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
        bundle.putBoolean("isCouponApplied", addOnsSelected!!.isCouponApplied())
        bundle.putString("visacheckoutMessage", visacheckoutMessage)
        bundle.putDouble("visaDisCountAmount", visaDisCountAmount)

        // Always written, as 0.0 when cancellation is not applied, so the receiver never falls
        // back to a missing key.
        if (addOnsSelected!!.isCancellationApplied()) {
            bundle.putDouble("cfar", addOnsSelected!!.getCancellationAmt())
        } else {
            bundle.putDouble("cfar", 0.0)
        }

        // The status may carry an error code in the form "status:code"
        if (samsungPayStatus != null) {
            if (samsungPayStatus!!.contains(":")) {
                samsungPayErrorCode = samsungPayStatus!!.split(":").get(1).toInt()
                samsungPayStatus = samsungPayStatus!!.split(":").get(0)
            }
        }
        bundle.putString("samsungPayStatus", samsungPayStatus)
        bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
        bundle.putStringArrayList(
            "madaBinSeriesList",
            ArrayList(madaBinSeriesList!!)
        )
        bundle.putSerializable("flightsBeans", mFlightsBeans)
        bundle.putString(
            "totalpriceinvovm",
            mFlightsBeans!!.getTotalPriceInfoJsonObjectVM().toString()
        )
        bundle.putDouble("cancellationFee", cancellationFee)
        bundle.putString("bicstr", bicStr)
        bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
        bundle.putBoolean("iswhatsappopted", addOnsSelected!!.isWhatsappAdded())
        bundle.putDouble("whatsappamount", addOnsSelected!!.getWhatsappAmount())

        // A null currency is passed as an empty string.
        bundle.putString(
            "mBrbCurrency", if ((mContext!!.getApplicationContext() as Application).flightbrbCurrency != null) {
                (mContext!!.getApplicationContext() as Application).flightbrbCurrency
            }else{
                ""
            }
        )
        bundle.putDouble(
            "mBrbAmount", addOnsSelected!!.getSecurebaggageAmt()
        )
        bundle.putBoolean(
            "onlineCheckin", addOnsSelected!!.isIsonlinecheckin()
        )
        bundle.putDouble(
            "onlinechamt", mFlightsBeans!!.getOnlineCheckinAmt()
        )
        // Date.toString output depends on the default time zone and locale.
        bundle.putString(
            "pnrCreatedTime", pnrCreatedTime.toString()
        )
        if(addOnsSelected!!.isIsonlinecheckin())
        {
        }
        // Unlike "originalFare", this excludes the fare difference.
        bundle.putString(
            "reviewbookingprice", getFinalPrice().toString()
        )


        bundle.putBoolean("isitpaynow", true)
        addOnsSelected!!.getCouponAmount()
        bundle.putString("couponprice",addOnsSelected!!.getCouponAmount().toString())
        bundle.putDouble("faredifference",fareDifference)
        FireBaseAnalyticsTracker(mActivity!!)
        if (!mFlightsBeans!!.getOutBoundflightDetails().isEmpty()) {
            mFlightsBeans!!.getOutBoundflightDetails()[0].getAirV()!!
        }
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.GONE
        // Reapplies the saved language to the context before returning.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        return bundle
    }

    /**
     * Nothing is sent when the presenter is null. Otherwise seatAvailabilityJsonReq must already
     * be set.
     */
    private fun checkSeatAvailability() {
        val versionNumber = ConfigUtils.getVersionNumber(mContext)
        if (contactInfoPresenter != null) {
            contactInfoPresenter!!.seatAvailabilityApi(mContext!!, versionNumber, seatAvailabilityJsonReq!!)
        }
    }


}
