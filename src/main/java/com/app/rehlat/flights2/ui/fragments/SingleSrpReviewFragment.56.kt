package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificInBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.ExtraKaramDialog
import com.app.rehlat.flights.utils.FlexibleDialog
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.PriceDropFlightDialog
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.flights2.dto.FareQuoteResponse
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.Date
import java.util.Locale

/**
 * Implements the presenter view and callback interfaces so the presenter, dialogs and sub-views
 * can report back to this one screen.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    // Presenter used for fare review and related calls.
    lateinit var journeyDetailsPresenter: JourneyDetailsPresenterImpl

    // Model and activity references retained across the review flow.
    private var mContext: Context? = null
    private var jsonObject: JSONObject? = null
    private var seatJsonObject: JSONObject? = null
    private var mActivity: Activity? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var adultPax: AdultBean? = null

    // Derived fares and totals captured for display and tracking.
    private var originalFare = 0.0
    private var reviewPrice = 0.0
    private var existingPrice = 0.0
    private var difference = 0.0
    private var reviewABTesting = false
    /**
     * Holds "v2" until the remote config callback replaces it with H_SRP_Version or H_SRP_Default.
     */
    private var abtestingversion = "v2"
    private var mview: View? = null

    // Inputs from previous steps.
    private var srpCouponCode: String? = null
    private var srpCouponDiscount = 0.0
    private var visaText: String? = null
    private var currentLocationCountryCode: String? = null
    private var supplierId: String? = null
    /**
     * Must be set before SearchResultsListAsync finishes, because both result branches dereference
     * it with !! to compute elapsed seconds.
     */
    private var fareQuouteResponseTime: Date? = null
    private var remoteConfigEarnKarmValue: Long = 0

    // Time delta between fare quote submission and rendering.
    var diffSec: Long = 0

    // Fare quote identifiers and cached mystifly data.
    private var input = ""
    private var fareVersionCode = ""
    private var precheck: Boolean = false
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var OLC_disclaimer = ""
    private var OLC_disclaimerAr = ""
    private var returnFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? =
        null
    private var departureFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? =
        null
    private var cFarAmount: Double? = 0.0
    lateinit var mPreferencesManager: PreferencesManager
    private lateinit var priceDropAddCallBack: CallBackUtils.PriceDropAddCallBack
    private var priceFireBaseJson: JSONObject? = null

    // Remote config and analytics toggles.
    private var firebaseAddons: String? = null
    private var fareOnlineCheckin = false
    private var flightOnlineCheckingAddOns: String? = null
    private var flightabtesting: String? = null
    private var onlineCheckin = false
    private var onlineCheckinVisibleStatus = false
    private var emailAddress1: String? = null

    // Addons, bundles, and traveller state trackers.
    private var mBrbAmount = 0.0
    private var beforeAddingBrbprice = 0.0
    private var isBrbChecked = false
    private var couponCode: String? = null
    private var gender: String = "male"

    /**
     * Async task responsible for parsing the SRP payload, updating caches, and
     * driving UI initialization (fares, travellers, add-ons, analytics).
     */
    @SuppressLint("StaticFieldLeak")
    inner class SearchResultsListAsync(val mJsonObject: JSONObject) : AsyncTask<Void?, Int?, QuotaFareFlightSpecificResultBean?>() {

        /**
         * Runs on the main thread before parsing starts. It stores the raw payload on the
         * Application so other screens can read it as seatDetailsObject.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            seatJsonObject = mJsonObject
            val application = mContext!!.applicationContext as Application
            application.seatDetailsObject = seatJsonObject
        }

        /**
         * Parsing runs off the main thread. Any exception is printed and turns into a null result.
         */
        override fun doInBackground(vararg params: Void?): QuotaFareFlightSpecificResultBean? {
            return try {
                val paymentInfoUtil = PaymentInfoUtils(mContext!!)
                paymentInfoUtil.parseResultJson(mJsonObject, mPreferencesManager)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(flightsBeans: QuotaFareFlightSpecificResultBean?) {
            super.onPostExecute(flightsBeans)
            // settingViews and fillPassportDetails are guarded together, so a failure in either,
            // including an unset adultPax, only logs and the rest of setup still runs.
            try {
                settingViews(flightsBeans)
                fillPassportDetails(adultPax!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Branded fares appear only when additionFares is non-empty. The base totalPriceInfoVM
            // always goes first, then each addition fare in order. With two addition fares the
            // list holds three entries and the base is at index 0.
            val qfxTaxAndFareVmBeans =
                ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>()
            if (flightsBeans!!.additionFares!!.size != 0) {
                setTotalPriceInfoVm(flightsBeans.totalPriceInfoVM)
                qfxTaxAndFareVmBeans.add(flightsBeans.totalPriceInfoVM!!)
                for (i in flightsBeans.additionFares!!.indices) {
                    qfxTaxAndFareVmBeans.add(flightsBeans.additionFares!![i])
                }
                // The branded fares event is sent only while the fragment is attached to an
                // activity.
                if (activity != null) callBrandedFareEvents(
                    flightsBeans, qfxTaxAndFareVmBeans,
                    "u_f_review_branded_fares_pop_up_screen"
                )
                showBrandedFares(qfxTaxAndFareVmBeans)
            }
            val currentDateTime = Date()
            // Elapsed time since the fare quote response. Integer division by 1000 drops the
            // remainder, so 2500 ms gives 2.
            diffSec = currentDateTime.time - fareQuouteResponseTime!!.time
            diffSec /= 1000
            // The shimmer placeholder is hidden whether or not a price was returned.
            mview!!.findViewById<ScrollView>(R.id.shimmer_scroll).visibility  = View.GONE

            // A non-null totalPriceInfoVM means a priced fare and sets up the full review. Without
            // it only timing analytics and sold-out tracking run.
            if (flightsBeans.totalPriceInfoVM != null) {
                getConvieniencFee()

                // Attaches the fare response and a quote marker keyed by input to the cached SRP
                // result. Both are set before serializing, so the stored JSON already holds them.
                val checkFareQuote = FareQuoteResponse()
                checkFareQuote.uniquekey = resultBean!!.uniqueKey
                checkFareQuote.isResponse = true
                checkFareQuote.fareQuoteKey = input
                resultBean!!.fareResponse = flightsBeans
                resultBean!!.fareQuoteResponse = checkFareQuote
                mPreferencesManager.setFlightSrp(Gson().toJson(resultBean))

                setTotalPriceInfoVm(flightsBeans.totalPriceInfoVM)
                FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("Flight Review Booking")
                mFlightsBeans = flightsBeans
                callCancellationFee()
                // Only the version two layout is shown. The other two are always hidden here.
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE

                // A redeemed deal coupon is re-applied only when its code is non-empty and its
                // expiry is still ahead of the current time (difference > 0).
                if (mPreferencesManager.getIsCouponRedeemed()) {
                    if (mPreferencesManager.getDealFlightCouponCode() != null
                        && mPreferencesManager.getDealFlightCouponCode().isNotEmpty()
                    ) {
                        if (AppUtils.getDiffDates(
                                mPreferencesManager.getDealCouponExpiry(),
                                AppUtils.getDateTimeEnglish()
                            ) > 0
                        ) {
                            couponCode = mPreferencesManager.getDealFlightCouponCode()
                            couponCodeValidationPass(mPreferencesManager.getDealFlightCouponCode())
                        }
                    }

                } else {
                    // Both coupon branches prefill the email the same way. A stored traveller mail
                    // wins, and the profile mail is used only when logged in.
                    if (srpCouponCode != null) {
                        //coupon applied from flights srp page not login
                        // for  sending email into the email field on page load
                        if (mPreferencesManager.travellerMail != null) {
                            val travellerMail = mPreferencesManager.travellerMail
                            setEmailEntered(true)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = travellerMail
                        } else {
                            //login from flights Srp page
                            if (mPreferencesManager.userLoginStatus) {
                                setEmailEntered(true)
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager.profileUserMail
                            }
                        }

                    } else {

                        if (mPreferencesManager.travellerMail != null) {
                            val travellerMail = mPreferencesManager.travellerMail
                            setEmailEntered(true)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = travellerMail
                        } else {
                            if (mPreferencesManager.userLoginStatus) {
                                setEmailEntered(true)
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager.profileUserMail
                            }
                        }
                    }
                }

                try {
                    initialize(flightsBeans)
                    whatsAppIntegration(mJsonObject)
                    showAddons(mFlightsBeans!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


                //filling the details
                try {
                    journeyDetailFilling(resultBean)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {

                    // priceFireBaseJson is read when the click happens, not now. It stays null
                    // until the remote config callback fills it, and until then clicks do nothing.
                    mview!!.findViewById<CustomFontTextView>(R.id.pdg_desc).setOnClickListener { view ->
                        if (priceFireBaseJson != null) {
                            PriceDropFlightDialog(
                                mContext!!,
                                mActivity!!,
                                priceDropAddCallBack,
                                priceFireBaseJson!!
                            )
                        }
                    }
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc)
                        .setOnClickListener { view ->
                            if (priceFireBaseJson != null) {
                                PriceDropFlightDialog(
                                    mContext!!,
                                    mActivity!!,
                                    priceDropAddCallBack,
                                    priceFireBaseJson!!
                                )
                            }
                        }

                    // Both dialogs read mFlightsBeans, which is assigned above before these
                    // listeners can fire.
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc)
                        .setOnClickListener { view ->
                            FlexibleDialog(
                                mContext!!,
                                mActivity!!,
                                priceDropAddCallBack,
                                mFlightsBeans!!.ftPerPaxAmount,
                                mFlightsBeans!!.ftAmount
                            )
                        }

                    mview!!.findViewById<AppCompatTextView>(R.id.tv_extra_desc)
                        .setOnClickListener { view ->
                            ExtraKaramDialog(
                                mContext!!,
                                mActivity!!,
                                priceDropAddCallBack,
                                mFlightsBeans!!
                            )
                        }
                } catch (e: Exception) {

                }


                // The payment gateway check needs a network connection plus either a location
                // country code or a stored IP address.
                if (AppUtils.isOnline(mContext)
                    && (currentLocationCountryCode != null
                            || mPreferencesManager.ipAddress != null)
                ) {
                    checkRehlatPGAvailable(
                        airlineCode, flightsBeans.fareType,
                        flightsBeans.supplierId, mPreferencesManager.ipAddress
                    )
                }

                if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<AppCompatImageView>(R.id.iv_extra_karam)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.ic_extrarehlatmoney_ar
                            )
                        )
                } else {
                    mview!!.findViewById<AppCompatImageView>(R.id.iv_extra_karam)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.ic_extrarehlatmoney
                            )
                        )
                }

                // Each add-on listener saves its flag to preferences before calling setPrices, so
                // the price recalculation sees the new state.
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.isPdgAdded = true
                            setPrices()
                        } else {
                            mPreferencesManager.isPdgAdded = false
                            setPrices()
                        }
                    }

                mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.isftAdded = true
                            setPrices()
                        } else {
                            mPreferencesManager.isftAdded = false
                            setPrices()
                        }
                    }

                // The karam amount is stored as a string and reset to "0" on uncheck, so a cleared
                // add-on adds nothing.
                mview!!.findViewById<CheckBox>(R.id.cb_extra_karam)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.setIsKpAdded(true)
                            mPreferencesManager.kpAmount = mFlightsBeans!!.kpAmount.toString()
                            setPrices()
                        } else {
                            mPreferencesManager.setIsKpAdded(false)
                            mPreferencesManager.kpAmount = "0"
                            setPrices()
                        }
                    }

                mview!!.findViewById<CheckBox>(R.id.cb_noshow)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            if (mFlightsBeans == null && mFlightsBeans?.noShowAmount == null) {
                                mPreferencesManager.setIS_noshow_ADDED(true)
                            }

                            mPreferencesManager.noshowAmount = mFlightsBeans!!.noShowAmount.toString()
                            mPreferencesManager.setIS_noshow_ADDED(true)

                            setPrices()
                        } else {
                            mPreferencesManager.noshowAmount = "0"
                            mPreferencesManager.setIS_noshow_ADDED(false)
                            setPrices()
                        }
                    }

                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.isPdgAdded = true
                            setPrices()
                        } else {
                            mPreferencesManager.isPdgAdded = false
                            setPrices()
                        }
                    }

                // Logged-in users and guests with a saved traveller mail get the login coupon
                // list. Other guests get the plain list with token and client code.
                if (mPreferencesManager.userLoginStatus) {
                    val jsonObject = prepareCouponCodeJsonObject("")
                    // The org.json payload is reparsed into a Gson JsonObject so Domain can be
                    // added with addProperty.
                    val parser = JsonParser()
                    val obj = parser.parse(jsonObject.toString())
                    val jsonObjectNew = obj as JsonObject
                    jsonObjectNew.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
                    journeyDetailsPresenter!!.getLoginAvailableCouponList(
                        mContext!!,
                        "",
                        jsonObjectNew
                    )
                } else {
                    if (mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.length > 0) {
                        emailAddress1 = mPreferencesManager.travellerMail
                        val jsonObject = prepareCouponCodeJsonObject("")
                        val parser = JsonParser()
                        val obj = parser.parse(jsonObject.toString())
                        val jsonObjectNew = obj as JsonObject
                        jsonObjectNew.addProperty(
                            "Domain",
                            mPreferencesManager.userSelectedDomainName
                        )
                        journeyDetailsPresenter!!.getLoginAvailableCouponList(
                            mContext!!,
                            "",
                            jsonObjectNew
                        )
                    } else {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty(
                            "Domain",
                            mPreferencesManager.userSelectedDomainName
                        )
                        jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                        jsonObject.addProperty("ClientCode", "MOBAPP")
                        journeyDetailsPresenter!!.getAvailableCouponList(
                            mContext!!,
                            "", jsonObject
                        )
                    }
                }

                /*for sojern tracking */
                val sojernFlightsTracking = SojernFlightsTracking()
                sojernFlightsTracking.flightProductTracking(mContext!!)

                //tax details function calling
                displayExtraMystiflyUi(flightsBeans)
                /* for Transit Visa farequote */
                for (i in 0 until flightsBeans.outBoundflightDetails.size) {
                    val outboundTransitVisa =
                        (flightsBeans.outBoundflightDetails[i] as QuotaFareFlightSpecificOutBoundFlightDetailBean).
                        transitVisa!!
                    (resultBean!!.outBoundFlightDetails[i] as OutBoundFlightDetailBean).
                    setTransitVisa(outboundTransitVisa)
                }
                for (i in 0 until flightsBeans.inBoundflightDetails.size) {
                    (resultBean!!.inBoundFlightDetails[i] as OutBoundFlightDetailBean).
                    setTransitVisa(
                        (flightsBeans.inBoundflightDetails[i] as QuotaFareFlightSpecificInBoundFlightDetailBean).
                            transitVisa!!
                    )
                }

                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    visaText = flightsBeans.visatexT_AR
                } else {
                    visaText = flightsBeans.visatext
                }

                // originalFare is formatted to two decimals, while beforeAddingBrbprice keeps the
                // raw value for the BRB calculation.
                originalFare = AppUtils.decimalFormatAmountTwoDecimals(
                    flightsBeans.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
                ).toDouble()
                beforeAddingBrbprice = flightsBeans.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()

                criteoEventFiring()

                configureWebEngageKeys(flightsBeans)

                reviewPrice = originalFare
                // Fare change against the earlier price. For example, 120.50 against an existing
                // 118.25 gives a difference of 2.25.
                difference = originalFare - AppUtils.decimalFormatAmountTwoDecimals(existingPrice).toDouble()

                if (AppUtils.isOnline(mContext)
                    && (currentLocationCountryCode != null
                            || mPreferencesManager.ipAddress != null)
                ) {
                    checkRehlatPGAvailable(
                        airlineCode, flightsBeans.fareType,
                        flightsBeans.supplierId, mPreferencesManager.ipAddress
                    )
                }

                setTravellerJsonObject(mJsonObject)

                handlingBrb(flightsBeans)

                initViews()

                fillTravellersList(flightsBeans)
                // Validation runs after the traveller list is filled, so it checks the populated
                // form.
                validationForFilledOrNot(mJsonObject, false, false)

                methodForFareDifference(flightsBeans)

                try {
                    initialize(flightsBeans)
                    whatsAppIntegration(mJsonObject)
                    showAddons(mFlightsBeans!!)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                displayExtraMystifly(flightsBeans)
                // Remote config is fetched again on every parse to read add-on, A/B and check-in
                // settings.
                val mFireBaseAddons = FirebaseRemoteConfig.getInstance()
                val configSettings =
                    FirebaseRemoteConfigSettings.Builder().build()
                mFireBaseAddons.setConfigSettingsAsync(configSettings)
                // An interval of 0 asks for fresh values instead of cached ones. The
                // Activity-scoped listener is removed when that activity stops.
                mFireBaseAddons.fetch(0).addOnCompleteListener(
                    mActivity!!
                ) { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        mFireBaseAddons.fetchAndActivate()
                        firebaseAddons = mFireBaseAddons.getString("android_addons")
                        flightOnlineCheckingAddOns = mFireBaseAddons.getString("OLC_Display")
                        flightabtesting = mFireBaseAddons.getString("Review_Booking_ABtest")

                        // Review_Booking_ABtest, OLC_Display and MobileApp_NewAddons_Data are each
                        // parsed as a JSON object string.
                        val jsonObject = JSONObject(flightabtesting)
                        val jsonObject2 = JSONObject(flightOnlineCheckingAddOns)
                        val addons = mFireBaseAddons.getString("MobileApp_NewAddons_Data")
                        val jsonObject3 = JSONObject(addons)

                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            if (jsonObject3.has("headerTitle_Ar"))
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_fare).text =
                                    jsonObject3.getString("headerTitle_Ar")
                        } else {
                            if (jsonObject3.has("headerTitle_En"))
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_fare).text =
                                    jsonObject3.getString("headerTitle_En")
                        }

                        // A domain-specific add-on fare applies only when the config has an entry
                        // for the selected domain.
                        if (jsonObject3.has(mPreferencesManager.userSelectedDomainName)){
                            val addonsFare = Gson().fromJson(jsonObject3.getJSONObject(mPreferencesManager.userSelectedDomainName).toString(), AddonsFare::class.java)
                            setAddonFare(addonsFare)
                        }
                        println("fireBaseFlightOlc......$jsonObject2")

                        //ABTesting for Checkbox and Onlinecheckin
                        reviewABTesting = jsonObject.getBoolean("ReviewABTest")
                        if (reviewABTesting) {
                            abtestingversion = jsonObject.getString("H_SRP_Version")
                        } else {
                            abtestingversion = jsonObject.getString("H_SRP_Default")
                        }

                        precheck = jsonObject.getBoolean("Pre_check")

                        priceFireBaseJson = JSONObject(mFireBaseAddons.getString("priceDropSavings"))

                        fareVersionCode = jsonObject2.getString("OLC_version")
                        OLC_disclaimerAr = jsonObject2.getString("OLC_disclaimer_AR")
                        OLC_disclaimer = jsonObject2.getString("OLC_disclaimer")

                        val job = JSONObject(firebaseAddons)
                        // The android_addons config must contain an onlinecheckin object with
                        // boolean enable and visible fields.
                        val js = job.getJSONObject("onlinecheckin")

                        val adminFeeJs  =  JSONObject(mFireBaseAddons.getString("Cancel_Refund_Admin_Fee"))
                        adminFeeJs.has(mPreferencesManager.getDisplayCurrency())

                        onlineCheckin = js.getBoolean("enable")
                        onlineCheckinVisibleStatus = js.getBoolean("visible")

                        // Passport status, passport details and cancellation protection are
                        // rebuilt after config loads because they depend on the new flags.
                        // Validation is then run again.
                        settingPassportDetailsStatusType(mFlightsBeans!!)
                        fillPassportDetails(adultPax!!)
                        handlingCancellationProtectionFunction(mJsonObject)
                        // Shows the cancellation amount followed by the display currency, for
                        // example "5.000 KWD".
                        mview!!.findViewById<AppCompatTextView>(R.id.rl_cancellation_kwd).text =
                            AppUtils.decimalFormatAmount(mContext!!, cFarAmount!!) +
                                    " " +
                                    mPreferencesManager.displayCurrency
                        validationForFilledOrNot(mJsonObject, false, false)

                        remoteConfigEarnKarmValue = mFireBaseAddons.getLong("Karam_SRP")
                    }
                }
            } else {

                val tracker = FireBaseAnalyticsTracker(mActivity!!)
                val currentDateTime = Date()
                // The same elapsed-seconds rule as diffSec, computed locally for this event.
                val responseTimeSec = (currentDateTime.time - fareQuouteResponseTime!!.time) / 1000
                var displayOrignalFareAmount = resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp

                // A positive SRP coupon discount is taken off the tracked fare. A total of 200.0
                // with a 15.0 discount is reported as 185.0.
                if (resultBean!!.totalPriceInfo!!.srpCouponDisc > 0) {
                    displayOrignalFareAmount =
                        displayOrignalFareAmount - resultBean!!.totalPriceInfo!!.srpCouponDisc
                }

                // Insurance is reported only when the payload has tuneInsurance. Its markupAmount
                // is passed on as a string.
                if (seatJsonObject!!.has("tuneInsurance")) {
                    setInsuranceDisplay(true)
                    setInsuranceAmount(
                        seatJsonObject!!.getJSONObject("tuneInsurance").get("markupAmount")
                            .toString()
                    )
                }

                val extraKamTaxDetails = "No"
                // "Yes" when either the return or the departure extra-service list is non-empty,
                // otherwise "No".
                val extraKamTaxDetail: String = if (returnFareQuoteExtraServiceMystiflyBeans != null
                    && returnFareQuoteExtraServiceMystiflyBeans!!.size != 0
                ) {
                    "Yes"

                } else if (departureFareQuoteExtraServiceMystiflyBeans != null
                    && departureFareQuoteExtraServiceMystiflyBeans!!.size != 0
                ) {
                    "Yes"
                } else {
                    extraKamTaxDetails
                }

                // Comma-separated "airline_flightNumber" entries of the outbound legs.
                var selectedFlight = ""
                // Builds a list such as "X1_101,X1_202". A comma goes before every entry except
                // the first.
                for (data in resultBean!!.outBoundFlightDetails as Iterable<OutBoundFlightDetailBean>) {
                    if (selectedFlight.length > 0) {
                        selectedFlight = selectedFlight + "," + data.airV + "_" + data.fltNum
                    } else {
                        selectedFlight = data.airV!! + "_" + data.fltNum
                    }
                }


                val firebaseMap = tracker.fireBaseReviewScreenEventCalling(
                    mPreferencesManager,
                    selectedFlight,
                    responseTimeSec.toInt(),
                    displayOrignalFareAmount,
                    srpCouponCode,
                    srpCouponDiscount,
                    false,
                    true, onlineCheckin,
                    isBrbChecked, mBrbAmount,
                    seatJsonObject!!,
                    getInsuranceDisplay(),
                    getInsuranceAmount(),
                    extraKamTaxDetail,
                    getAddOnsDisplayed(),
                    getAddOnsDisplayedTotal(),
                    getAddOnsPreselected(),
                    0.0
                )

                // Locale.ROOT keeps lowercasing independent of the device locale, so values such
                // as "LOGGEDIN" keep a plain "i" under a Turkish locale.
                firebaseMap.addProperty(
                    FirebaseConstants.Companion.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(
                        Locale.ROOT)
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.DOMAIN,
                    mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.CURRENCY,
                    mPreferencesManager.currencyType.lowercase(Locale.ROOT)
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.APP_VERSION, "8.11.5(371)"
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.OS_VERSION, Build.VERSION.RELEASE
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.DEVICE_MODEL, Build.MODEL
                )

                // oneSignalUUID is used when present and non-empty. Otherwise googleAdId
                // identifies the device.
                if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                    firebaseMap.addProperty(FirebaseConstants.Companion.UUID, mPreferencesManager.oneSignalUUID)
                } else {
                    firebaseMap.addProperty(FirebaseConstants.Companion.UUID, mPreferencesManager.googleAdId)
                }

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.USER_TYPE,
                    if (mPreferencesManager.userLoginStatus) FirebaseConstants.Companion.
                    LOGGEDIN.lowercase(Locale.ROOT) else FirebaseConstants.Companion.
                    GUEST.lowercase(Locale.ROOT)
                )

                firebaseMap.addProperty(FirebaseConstants.Companion.CLIENT, "android")

                firebaseMap.addProperty(FirebaseConstants.Companion.TIMESTAMP, Date().time)

                if (mPreferencesManager.userLoginStatus) {
                    firebaseMap.addProperty(FirebaseConstants.Companion.EMAIL_ID, mPreferencesManager.profileUserMail)
                    firebaseMap.addProperty(FirebaseConstants.Companion.FIRST_NAME,
                        mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT))
                    // Strips "+", "(" and ")" from the phone number. Spaces and dashes are kept.
                    firebaseMap.addProperty(FirebaseConstants.Companion.PHONE_NUMBER,
                        mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "").
                        replace(")", ""))

                    // Gender and date of birth are sent only when stored as non-empty.
                    if (mPreferencesManager.profileGender.isNotEmpty()) {
                        firebaseMap.addProperty(FirebaseConstants.Companion.GENDER,
                            mPreferencesManager.profileGender.lowercase(Locale.ROOT))
                    }

                    if (mPreferencesManager.profileDOB.isNotEmpty()) {
                        // Converts a stored "yyyy-MM-dd'T'HH:mm:ss" date into "dd/MM/yyyy".
                        firebaseMap.addProperty(FirebaseConstants.Companion.DOB, Constants.formatDate(
                            mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
                    }
                }

                firebaseMap.addProperty("source", mPreferencesManager.newUtmSource)

                val gson = Gson()
                val type = object : TypeToken<Map<String?, Any?>?>() {}.type
                val fbData: Map<String, Any?> = gson.fromJson(firebaseMap, type)
                // Sends the assembled properties under the review screen response-time event.
                callFirestore(firebaseMap, "F_Res_Time_Review_Booking_Screen")
                soldoutTracking()
            }

            // Runs after either branch, so abandonment tracking is set up whether or not a price
            // was returned.
            createFlightBookingReviewAbandonDc(flightsBeans)
        }

    }
}
