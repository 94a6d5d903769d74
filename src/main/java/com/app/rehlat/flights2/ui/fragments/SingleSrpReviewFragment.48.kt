package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dialog.FareSingleSrpDialog
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Review fragment; it is the listener for every journey, baggage, profile, contact, passport,
 * traveller, fare, add-on and result callback it implements.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var mActivity: Activity? = null
    private var resultBean: Result? = null

    private var isBrbChecked = false

    private var mBrbAmount = 0.0

    private var mBrbCurrency: String? = null


    private var mTravellersList: ArrayList<AdultBean>? = null
    /**
     * Sent in the bundle as Routing_Type, so "Direct" is what goes out unless this is changed.
     */
    private var webEngStopType = "Direct"

    private var srpCouponCode: String? = null
    private var seatJsonObject: JSONObject? = null
    private var fareDetailsAirlinename: String? = null
    private var visaText: String? = null
    private var difference = 0.0
    private var originalFare = 0.0
    private var fareOnlineCheckin = false
    private var onlineCheckin = false
    private var percentValue: Double = 0.0
    private var convinienceFee: Double = 0.0
    private var isPercent: Boolean = false
    private var cancellationFee = 0.0
    private var itinaryChangeFee = 0.0

    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var addinalBaggage = ""
    private var addinalBaggagePrice = 0.0
    /**
     * Outbound baggage keys go into the bundle as a map and into preferences as JSON text. The
     * inbound map below is handled the same way.
     */
    private val stringStringHashMap = HashMap<String, String>()
    private val stringInboundStringHashMap = HashMap<String, String>()

    private var flightCouponCodeJsonObject: JSONObject? = null

    private var bankOfferCouponMsg: String? = null
    private var bankOfferCouponAmount = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferBinSeries: String? = null
    private var isBankOfferAvail = false
    var mContext: Context? = null
    private var flightGoogleTracking: FlightGoogleTracking? = null

    private var couponCode: String? = null
    private var bankOfferCouponCode = ""
    /**
     * Matched case-insensitively against V1 and V2. Any other value selects the version-three
     * layout.
     */
    private var abtestingversion = "v2"
    private var precheck = false
    private var isCouponApplied = false

    /**
     * This sums the amounts of add-ons shown preselected. A preselected 5.0 check-in raises it by
     * 5.0.
     */
    private var addOnsDisplayedTotal = 0.0
    private var couponStatus = false
    private var couponType: String? = null
    private var emailAddress1: String? = null
    private var isOnlineCheckinStatus = false
    private var isPassportStatus = false
    private var mview: View? = null
    private var whatsAppDisplayAmt = 0.0
    private var whatsappEnabled = false
    private var withCancellationProtection = false
    private var passPortDisplayStatusType = ""
    private var cancellationFlightImageUrl = ""
    /**
     * Starts as "0" so the coupon price parse in validationForFilledOrNot succeeds when no coupon
     * price was set.
     */
    private var couponPrice: String? = "0"
    private var cFarAmount: Double? = 0.0
    /**
     * Holds "olc" once online check-in is offered. Nothing in validationForFilledOrNot removes it.
     */
    private var addOnsDisplayed = ArrayList<String>()
    private var addOnsPreselected = ArrayList<String>()


    /**
     * Records the contact email, saves fare, baggage, coupon and passport state to preferences,
     * fills a bundle, then shows the check-in choice for the current A/B variant and wires the
     * book-now buttons and fare-detail panels.
     */
    private fun validationForFilledOrNot(
        mJsonObject: JSONObject?,
        fareBreakupContinue: Boolean,
        fareBreakupOnlineCheckin: Boolean
    ) {

        // The label is the OneSignal id, an underscore and the email. A null email gives
        // "<id>_null" because Kotlin templates print null as "null".
        flightGoogleTracking!!.getContactInfoEmail(getGoogleAnalyticsTracker(),  mPreferencesManager.oneSignalUUID + "_" +  emailAddress1)
        DebugUtil.debugMessage(
            "ReviewJourneyDetailsActivity",
            "----$emailAddress1"
        )
        mPreferencesManager.travellerMail= emailAddress1

        // mJsonObject is nullable, and Kotlin's toString on null yields "null", so a null object
        // is saved as that four-letter text.
        mPreferencesManager.fareQuoteFlightSpecificBean= mJsonObject.toString()

        flightGoogleTracking!!.getReviewContinueBR(getGoogleAnalyticsTracker())

        flightGoogleTracking!!.getBookingAccepatance( getGoogleAnalyticsTracker())

        val bundle = Bundle()

        bundle.putString("airlinename", mPreferencesManager.airlineName)
        bundle.putString("visa_text", visaText)
        bundle.putDouble("fare_diff", difference)
        bundle.putSerializable("addbaggageAddingKeys", stringStringHashMap)
        bundle.putSerializable("addbaggageAddingInboundKeys", stringInboundStringHashMap)
        bundle.putSerializable("brb_amount", mBrbAmount)
        bundle.putSerializable("brb_currency", mBrbCurrency)
        bundle.putSerializable("brb_checked", isBrbChecked)
        bundle.putString("additionalbg", addinalBaggage)
        bundle.putDouble("additionalbgprice", addinalBaggagePrice)
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString("paymentemail", emailAddress1)

        if (mFlightsBeans != null) {
            bundle.putDouble(
                "onlinechamt",
                mFlightsBeans!!.onlineCheckinAmt
            )
        }
        bundle.putSerializable("travellerslist", mTravellersList);

        bundle.putBoolean("coupon_status", couponStatus)

        bundle.putString("couponprice", couponPrice)

        if(mPreferencesManager.isPdgAdded)
            // The key is written only when true. A reader using getBoolean gets false from its
            // default when the key is absent.
            bundle.putBoolean("ispdgAdded", true)

        // From here mFlightsBeans is dereferenced with !!, so a null bean throws, even though
        // onlinechamt above was guarded.
        bundle.putDouble("pdgAmount", mFlightsBeans!!.pdgAmount)

        // This runs before isPassportStatus and passPortDisplayStatusType are copied into the
        // bundle and preferences, so any update it makes to them is what gets stored.
        settingPassportDetailsStatusType(mFlightsBeans!!)

        bundle.putBoolean("ispassport", isPassportStatus)
        bundle.putString("passportstatustype", passPortDisplayStatusType)

        mPreferencesManager.setFlightPassportDisplayStatusType(passPortDisplayStatusType)

        mPreferencesManager.setFlightPassportStatus(isPassportStatus)

        if (flightCouponCodeJsonObject != null)
            // The key is omitted when there is no coupon object, rather than storing "null".
            bundle.putString("flightCouponCodeJsonobject", flightCouponCodeJsonObject.toString())


        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
        mPreferencesManager.setvisaText(visaText)
        // Doubles are stored as text, e.g. 12.5 becomes "12.5" and 0.0 becomes "0.0". Appending ""
        // does not change the value.
        mPreferencesManager.setdifference(difference.toString()+"")
        mPreferencesManager.setoriginalFare(originalFare.toString()+"")
        mPreferencesManager.setcancellationFee(cancellationFee.toString()+"")
        mPreferencesManager.setitinaryChangeFee(itinaryChangeFee.toString()+"")


        // The baggage key map is saved as JSON text, e.g. {"k":"v"}. An empty map is saved as
        // "{}".
        val mJObj = JSONObject(stringStringHashMap as Map<*, *>)
        mPreferencesManager.setstringStringHashMap(mJObj.toString())

        val mJObjInbound = JSONObject(stringInboundStringHashMap as Map<*, *>)
        mPreferencesManager.setstringInboundStringHashMap(mJObjInbound.toString())

        mPreferencesManager.setmBrbAmount(mBrbAmount.toString()+"")
        mPreferencesManager.setmBrbCurrency(mBrbCurrency)
        // addinalBaggage is already a String, so the saved text equals the field, including ""
        // when no baggage was added.
        mPreferencesManager.setaddinalBaggage(addinalBaggage.toString()+"")
        mPreferencesManager.setaddinalBaggagePrice(addinalBaggagePrice.toString()+"")

        flightGoogleTracking!!.getFlightBookingReview( getGoogleAnalyticsTracker(),mPreferencesManager, resultBean!!, itinaryChangeFee)

        flightGoogleTracking!!.getSelectedFlight(getGoogleAnalyticsTracker(),mPreferencesManager)


        FireBaseAnalyticsTracker(mActivity!!)
        // Only the null checks and the coupon price parse below take effect; the values are unused.
        mFlightsBeans!!.getOutBoundflightDetails().size
        if (isCouponApplied && srpCouponCode == null && couponCode != null) {
            // Parsing requires a numeric couponPrice: "0" gives 0.0, a non-numeric string throws
            // NumberFormatException, and null throws at !!.
            couponPrice!!.toDouble()
        }
        // resultBean and its totalPriceInfo must both be non-null here, or !! throws.
        resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp
        resultBean!!.totalPriceInfo!!.srpCouponDisc
        if (resultBean!!.totalPriceInfo!!.srpCouponDisc > 0.0) {
            resultBean!!.totalPriceInfo!!.srpCouponDisc
        }
        bundle.putString("Routing_Type", webEngStopType)
        // A null seatJsonObject is saved as the text "null", for the same reason as the fare bean
        // above.
        mPreferencesManager.seatDetailsObj= seatJsonObject.toString()

        fareOnlineCheckin = mFlightsBeans!!.isOnlineCheckinStatus

        // Check-in is offered only when the fare allows it and its amount is strictly positive. A
        // zero or negative amount takes the else branch as if it were not allowed.
        if (fareOnlineCheckin && mFlightsBeans!!.onlineCheckinAmt > 0) {
            addOnsDisplayed.add("olc")
            // Matching ignores case, so the default "v2" selects V2. Any value other than V1 or V2
            // falls to the version-three layout, which preselects online check-in.
            if (abtestingversion.equals("V1", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
                // In V1, precheck alone decides whether check-in starts selected. Only then is its
                // amount added to addOnsDisplayedTotal and "olc" recorded as preselected.
                if (precheck) {
                    addOnsDisplayedTotal += mFlightsBeans!!.onlineCheckinAmt
                    addOnsPreselected.add("olc")
                    onlineCheckin = true
                    // The box is ticked before the listener below is attached, so this initial
                    // state does not trigger setPrices through it. The explicit setPrices call
                    // after wiring covers it.
                    mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked = true
                } else {
                    onlineCheckin = false
                    mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked = false
                }
            } else if (abtestingversion.equals("V2", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                // V2 starts without check-in and shows no checkbox state. The choice is made by
                // which book-now button is tapped.
                onlineCheckin = false
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
            } else {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.VISIBLE
                // Version three always preselects check-in and counts its amount, with no precheck
                // test.
                onlineCheckin = true
                addOnsDisplayedTotal += mFlightsBeans!!.onlineCheckinAmt
                addOnsPreselected.add("olc")
            }
            // Each toggle updates onlineCheckin first and then calls setPrices, so the displayed
            // prices follow the box.
            mview!!.findViewById<CheckBox>(R.id.cb_online1)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        onlineCheckin = true
                        setPrices()
                    } else {
                        onlineCheckin = false
                        setPrices()
                    }
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                onlineCheckin = false
                // The abandon flag is cleared before continuing, so leaving through any book-now
                // button is not counted as abandoning the review.
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v1).setOnClickListener { view ->
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                } else onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            // A View keeps one click listener, so this registration replaces the one set on
            // tv_booknow_v2 above, and this body is the one that runs on tap.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3).setOnClickListener { view ->
                onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    // The _olc variants pass true with finalPrice plus the check-in amount as
                    // text, e.g. 100.0 + 5.0 gives "105.0". The plain variants pass false with
                    // finalPrice alone.
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (finalPrice + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (finalPrice + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // The local finalPrice shadows the property so the check-in amount is added only for
            // this dialog. For example 100.0 with a 5.0 check-in amount shows "105.0" while the
            // property stays 100.0.
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version1).setOnClickListener { view ->
                var finalPrice: Double = finalPrice
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    finalPrice += mFlightsBeans!!.onlineCheckinAmt
                } else onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    onlineCheckin,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // Runs once after wiring so the prices match the initial onlineCheckin chosen above.
            setPrices()
            // This return skips the steps after the if/else, so the Application seat object, the
            // originalFare, original_fare and onlineCheckin bundle entries and the final
            // abandon-flag reset happen only when online check-in is not offered.
            return
        } else {
            // When check-in is not offered, the flag is cleared first so no later step in this
            // branch counts it.
            onlineCheckin = false
            // V1 unticks, disables and hides the checkbox so it cannot be turned on. V2 and V3
            // instead swap their _olc fare layout for the plain one.
            if (abtestingversion.equals("V1", ignoreCase = true)) {
                mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked = false
                mview!!.findViewById<CheckBox>(R.id.cb_online1).isEnabled = false
                mview!!.findViewById<CheckBox>(R.id.cb_online1).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_info)
                    .setText(mContext!!.getString(R.string.v_Standard))
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
            } else if (abtestingversion.equals("V2", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version2_fare_olc).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version2_fare).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
            } else {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version3_fare_olc).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version3_fare).visibility = View.VISIBLE
            }
            mview!!.findViewById<CheckBox>(R.id.cb_online1)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        onlineCheckin = true
                        setPrices()
                    } else {
                        onlineCheckin = false
                        setPrices()
                    }
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v1).setOnClickListener { view ->
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                } else onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            // This replaces the tv_booknow_v2 listener set just above. Like the tv_booknow_v3 one
            // below, it leaves onlineCheckin at its current value instead of forcing false.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3).setOnClickListener { view ->
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (finalPrice + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (finalPrice + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // Shadowing keeps the property unchanged. The amount is added only while cb_online1 is
            // ticked, so an unticked box shows finalPrice as is.
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version1).setOnClickListener { view ->
                var finalPrice: Double = finalPrice
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    finalPrice += mFlightsBeans!!.onlineCheckinAmt
                } else onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    onlineCheckin,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // The prices are refreshed with onlineCheckin false, and execution continues to the
            // shared steps below.
            setPrices()
        }

        (mContext!!.applicationContext as Application).seatDetailsObject = seatJsonObject

        // The original fare goes in twice: as text under originalFare, e.g. "250.0", and as a
        // double under original_fare, e.g. 250.0.
        bundle.putString("originalFare", originalFare.toString()+"")
        bundle.putDouble("original_fare", originalFare)
        bundle.putBoolean("onlineCheckin", onlineCheckin)
        mPreferencesManager.setDcFlightBookingReviewAbandon(false)
    }
}
