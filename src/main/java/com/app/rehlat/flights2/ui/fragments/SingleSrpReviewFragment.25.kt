package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.rehlat.common.ui.Application
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.presenters.views.BaggageView
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView,
    FaresCallback, AddonsCallback, FlightSrpCallback {
    private val stringStringHashMap = HashMap<String, String>()
    /**
     * Passed as the return-leg map, while stringStringHashMap goes in as the outbound map.
     */
    private val stringInboundStringHashMap = HashMap<String, String>()
    /**
     * Starts at "0" so that building the add-ons with no coupon still parses to 0.0.
     */
    private var couponPrice: String? = "0"
    private var mobileCode: String? = null
    private var phno: String? = null
    private var emailAddress1: String? = null
    private var withCancellationProtection = false
    private var addinalBaggage = ""

    var mContext: Context? = null
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponAmount = 0.0
    private var isBankOfferAvail = false
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var cFarAmount: Double? = 0.0
    private var addonsSelected = ArrayList<String>()
    private var addonsUnchecked = ArrayList<String>()
    private var couponCode: String? = null
    private var couponType: String? = null
    private var onlineCheckin = false
    private var whatsappEnabled = false
    private var convinienceFee = 0.0
    private var addinalBaggagePrice = 0.0
    private var isCouponApplied = false
    private var isPercent = false
    private var flightCouponCodeJsonObject: JSONObject? = null
    private var percentValue = 0.0
    private var brbEnableStatus = false
    private var tuneamount = 0.0
    private var cancellationFee = 0.0
    private var itinaryChangeFee = 0.0
    private var whatsAppDisplayAmt = 0.0
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var addOnsSelectedTotal = 0.0

    // Builds the add-ons selection object from the fragment's fee, baggage,
    // insurance, coupon and contact state.
    private fun CreateAddons(): AddOnsSelected {
        // Requires mFlightsBeans, mPreferencesManager, mContext and cFarAmount to be non-null,
        // since each is force-unwrapped below and a missing one throws before anything is
        // returned.
        var mAddons = AddOnsSelected()
        mAddons.isonlinecheckin = onlineCheckin
        mAddons.onlineAmount = mFlightsBeans!!.onlineCheckinAmt
        mAddons.whatsappAmount = whatsAppDisplayAmt
        mAddons.isPercent = isPercent
        mAddons.setPercentValue(percentValue)
        mAddons.isWhatsappAdded = whatsappEnabled
        mAddons.isCouponApplied = isCouponApplied
        mAddons.isPdgAdded = mPreferencesManager!!.isPdgAdded
        // A null couponPrice throws here, and any text that is not a number throws
        // NumberFormatException, so the price must always hold a parseable amount.
        mAddons.couponAmount = couponPrice!!.toDouble()
        mAddons.extraKaramAmount = mFlightsBeans!!.kpAmount
        mAddons.isExtraKaramAdded = mPreferencesManager!!.isKpAdded
        mAddons.isNoshowAdded = mPreferencesManager!!.getIS_noshow_ADDED()
        mAddons.noshowAmt = mPreferencesManager!!.noshowAmount.toDouble()
        mAddons.additionalBg = addinalBaggage
        mAddons.setStringStringHashMap(stringStringHashMap)
        mAddons.setStringStringHashMapReturn(stringInboundStringHashMap)
        mAddons.convinienceFee = convinienceFee
        // This only ever sets the flag to true; a zero price leaves isExtraBaggage at whatever
        // AddOnsSelected starts with.
        if (addinalBaggagePrice != 0.0) mAddons.isExtraBaggage = true
        mAddons.extraBaggageAmt = addinalBaggagePrice
        mAddons.setStringStringHashMap(stringStringHashMap)
        mAddons.flexibleAmt = mFlightsBeans!!.ftAmount
        mAddons.isFlexibleAdded = mPreferencesManager!!.isftAdded
        // The application context must be an Application instance, or this cast throws
        // ClassCastException.
        if ((mContext!!.applicationContext as Application).flightsFTStatus) {
            mAddons.isShowIssueDate = true
        }
        mAddons.isBankoffer = isBankOfferAvail
        // A null gateway list is skipped, so the add-ons keep their own gateway list rather than
        // receiving null.
        if (paymentGateWayBeanList != null) {
            mAddons.payemPaymentGateWayBeanList = paymentGateWayBeanList!!
        }
        mAddons.bankOfferBinSeries = bankOfferBinSeries
        mAddons.bankOfferCouponCurrency = bankOfferCouponCurrency
        mAddons.bankofferMessage = bankOfferCouponMsg
        mAddons.bankofferCouponAmount = bankOfferCouponAmount
        mAddons.flexibleAmt = mFlightsBeans!!.ftAmount
        mAddons.pdgAmt = mFlightsBeans!!.pdgAmount
        mAddons.tuneInsuranceAmt = tuneamount
        mAddons.isTuneInsuranceAdded = (mContext!!.applicationContext as Application).tuneInsuranceSelected
        mAddons.isSecureBaggageAdded = brbEnableStatus
        mAddons.securebaggageAmt = mFlightsBeans!!.displayBgbAmount
        mAddons.cancellationAmt = cFarAmount!!
        mAddons.isCancellationApplied = withCancellationProtection
        mAddons.couponCode = couponCode
        mAddons.couponType = couponType
        mAddons.code = mobileCode
        mAddons.mobile = phno
        mAddons.email = emailAddress1
        mAddons.cancellationFee = cancellationFee
        mAddons.itenaryFee = itinaryChangeFee
        // The coupon JSON is handed over as text; when no coupon object exists the field is left
        // unset.
        if (flightCouponCodeJsonObject != null) {
            mAddons.flightCouponCodeJsonObject = flightCouponCodeJsonObject.toString()
        }
        mAddons.setAddonsSelected(addonsSelected)
        mAddons.addonsUnchecked = addonsUnchecked
        mAddons.totalAddons = addOnsSelectedTotal
        return mAddons
    }

}
