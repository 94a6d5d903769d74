/*
 * Shows a flight booking that is held but not yet paid, and offers ways to pay for it. onCreate
 * creates the PaymentPresenter and asks it for saved cards. It then reads the booking from the
 * bundle that PassingPaymentDataIPC stores under the integer intent extra "bundleData", and
 * initViews fills the screen from that data and from the PNR JSON inside it. When the presenter
 * reports saved cards, savedCard is set, and that decides what the pay button does: with a card it
 * asks for a CVV and opens a PaymentDialog through connectionTask, and without one it passes the
 * same IPC key on to PaymentLayoutActivity. The dialog's status callback logs analytics events and
 * may show a failure dialog, which onResume dismisses. The main shared state is pnrJsonObject,
 * sync and finalAmount; initViews recomputes finalAmount when a price lock has already been paid.
 */
package com.app.rehlat.flights.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.utils.FlightReservationStatusPriceDetailsDialog
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.utils.PaymentDialog
import com.app.rehlat.flights2.dialog.FlightsPaymentFailDialog
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.payment.presenters.PaymentInteractorImpl
import com.app.rehlat.payment.presenters.PaymentPresenter
import com.app.rehlat.payment.presenters.PaymentPresenterImpl
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import retrofit2.Response

/**
 * Implements PaymentInfoView so that the PaymentPresenter built in onCreate can report saved-card,
 * installment and price-lock results back to this activity.
 */
class FlightReservationStatusActivity : BaseActivity(), PaymentInfoView {
    private lateinit var mContext: Context
    /**
     * This field and those below it through whatsAppAmount are filled by getBundleData from the
     * IPC bundle. A missing key leaves the getter's default, which is 0.0, false or an empty
     * value.
     */
    private var cancellationFee: Double = 0.0
    private var itinaryChangeFee: Double = 0.0
    private var mBrbCurrency: String = ""
    private var mBrbAmount: Double = 0.0
    private var onlineCheckin: Boolean = false
    private var onlineCheckinAmt: Double = 0.0
    private var reviewBookingPrice: String = ""
    private var misCouponApplied: Boolean = false
    private var couponCode: String = ""
    private var couponType: String = ""
    private var couponPrice: String = "0.0"
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var isWhatsAppOpted: Boolean = false
    private var whatsAppAmount: Double = 0.0
    /**
     * Read from the bundle as a required entry. initViews, the price details dialog and both
     * analytics methods dereference it with !!.
     */
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var flightsSearchResultsBean: List<AllAirlineBean>? = null
    /**
     * Taken from Application, not from the bundle. initViews reads the outbound and inbound
     * departure times from it.
     */
    private var resultBean: Result? = null
    private lateinit var paymentPresenter: PaymentPresenter
    /**
     * Filled only by getCustomerSavedCardsAPISuccess. Its size decides whether the pay button asks
     * for a CVV or opens the full payment screen.
     */
    private var savedCardList: ArrayList<GetCustomerSaveCard> = ArrayList()
    private var navFrom: String = ""
    /**
     * Always the first card of the reported list. connectionTask returns without doing anything
     * while this is null.
     */
    private var savedCard: GetCustomerSaveCard? = null
    private var flightInfo: FlightInfo? = null
    private var pnr: String = ""
    private var pnrID: String = ""
    /**
     * Sent only as the booking preference of the ticket analytics event.
     */
    private var booking_preference: String = "Pay Now"

    /**
     * Parsed from the bundle's "payment_pnrjson". It supplies pnr, pnrId, currency, finalAmount,
     * encPnr, the expiry minutes and the price-lock flags.
     */
    private var pnrJsonObject: JSONObject? = null
    /**
     * Key under which PassingPaymentDataIPC holds the large bundle. It stays -1 until read from
     * the intent, and it is passed unchanged to PaymentLayoutActivity so that screen reads the
     * same bundle.
     */
    var sync: Int = -1
    /**
     * Stamped just before the PaymentDialog opens. fireBasePaymentStatusEventCalling subtracts it
     * from the current time, so it must be set before a payment status arrives.
     */
    private var pgResponseDate: Date? = null
    /**
     * The analytics methods replace an empty value with "tap" and keep that value for later
     * events.
     */
    private var pgCardType: String = ""
    private var finalAmount: Double = 0.0
    private var userName: String = ""
    private var searchObject: SearchObject = SearchObject()
    private var flightPaymentFailedDailog: FlightsPaymentFailDialog? = null
    /**
     * Start point from which startCountDown measures how many minutes of the reservation hold have
     * passed.
     */
    private var pnrCreatedTime: Date = Date()
    /**
     * Kept so that onDestroy can cancel it. Otherwise its ticks would keep touching this
     * activity's views after the activity is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Returns an InfoCallBack in which every handler has an empty body, so any event routed
     * through it has no effect here.
     */
    fun getInfoCallBack(): CallBackUtils.InfoCallBack {
        val infoCallBack = object : CallBackUtils.InfoCallBack {
            override fun onProceedTwowayClick(
                result: Result,
                resultList: List<Result>?
            ) {
            }

            override fun onRouteTwowayClick(
                resultBean: Result,
                i: Int,
                resultList: List<Result>?
            ) {
            }

            override fun onProceedClick(resultBean: Result) {
            }

            override fun onFareClick(info: QuotaFareFlightSpecificTotalPriceInfoVMBean?) {
            }

            override fun infoCallBackHandler(
                view: View,
                position: Int,
                resultBean: Result,
                totalStops: Int
            ) {
            }

            override fun moreInfoCallBackHandler(
                view: View,
                position: Int,
                resultBean: Result,
                totalStops: Int
            ) {
            }

            override fun onRouteClick(view: View?, position: Int, resultBean: Result?, totalStops: Int) {
            }

            override fun expandList(view: View, position: Int) {
            }
        }
        return infoCallBack
    }


    /**
     * The order matters. The presenter must exist before getSavedCards uses it, and getBundleData
     * must run before the DynamicCard block, which reads pnrID.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_reservation_status)
        mContext = this
        mActivity = this
        paymentPresenter = PaymentPresenterImpl(this, PaymentInteractorImpl())
        // savedCard stays null until the presenter calls getCustomerSavedCardsAPISuccess.
        getSavedCards()
        getBundleData()

        var gson = Gson()
        // Replaces the default SearchObject with the one stored in preferences as JSON.
        searchObject = gson.fromJson(
            mPreferencesManager.getSearchObject(),
            SearchObject::class.java
        )

        // Marks that the user has reached the payment stage, for the dynamic-card abandonment
        // flow.
        mPreferencesManager.setDcFlightPgScreenAbandon(true)

            // Copies the card saved at the booking-review stage, stamps it with this booking's PNR
            // id and domain, and stores it as the payment-screen card. If nothing is stored, Gson
            // returns null and this step is skipped.
            val dc = Gson().fromJson<DynamicCard>(
                mPreferencesManager.getDcFlightBookingReviewAbandonJson(),
                DynamicCard::class.java
            )

            if (dc != null) {
                dc.flightPFPnrid = pnrID
                dc.flightBRADomain = mPreferencesManager.getUserSelectedDomainName()
                val gson = Gson()
                val json = gson.toJson(dc)
                mPreferencesManager.setDcFlightPgScreenAbandonJson(json)
                // Clears the payment-fail flag, because a fresh payment attempt starts from this
                // screen.
                mPreferencesManager.setDcFlightPaymentFail(false)
            }
    }

    /**
     * Closes a payment-failure dialog left open, for example when the user comes back from
     * PaymentLayoutActivity.
     */
    override fun onResume() {
        super.onResume()
        flightPaymentFailedDailog?.let {
            it.dismiss()
        }
    }

    /**
     * Stops the expiry timer before the activity is destroyed, so onTick and onFinish no longer
     * run against views that are gone.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * If the IPC store has nothing under the key, the activity finishes and returns without
     * calling initViews. If the intent has no extras, the fields keep their defaults and initViews
     * still runs.
     */
    private fun getBundleData() {
        var application: Application =
            mContext.applicationContext as Application
        flightsSearchResultsBean = application.getAllAirlines()
        resultBean = application.getResultBean()
        if (intent != null && intent.extras != null) {
            // getIntExtra falls back to -1 when "bundleData" is absent, and that -1 is then looked
            // up in the IPC store.
            sync = getIntent()?.getIntExtra(
                "bundleData",
                -1
            )!!

            var _bundle: Bundle? = PassingPaymentDataIPC.get().getLargeData(sync)
            if (_bundle == null) {
                finish()
                return
            }
            cancellationFee = _bundle!!.getDouble(
                "cancellationFee",
                0.0
            )
            itinaryChangeFee = _bundle.getDouble(
                "itinaryChangeFee",
                0.0
            )
            mBrbCurrency = _bundle.getString("mBrbCurrency")!!
            mBrbAmount = _bundle.getDouble(
                "mBrbAmount",
                0.0
            )
            onlineCheckin = _bundle.getBoolean(
                "onlineCheckin",
                false
            )
            onlineCheckinAmt = _bundle.getDouble("onlinechamt", 0.0)
            reviewBookingPrice = _bundle.getString("reviewbookingprice").toString()

            misCouponApplied = _bundle.getBoolean(
                "isCouponApplied",
                false
            )
            couponPrice = _bundle.getString("couponprice").toString()
            bankOfferCouponCurrency = _bundle.getString(
                "bankOfferCouponCurrency"
            )
            bankOfferCouponAmount = _bundle.getDouble(
                "bankOfferCouponAmount",
                0.0
            )
            isWhatsAppOpted = _bundle.getBoolean(
                "iswhatsappopted",
                false
            )
            whatsAppAmount = _bundle.getDouble(
                "whatsappamount",
                0.0
            )
            userName = _bundle.getString(
                "username",
                ""
            )
            // Uses the legacy Date(String) parser, so the stored creation time must be in a format
            // that constructor accepts.
            pnrCreatedTime = Date(
                _bundle.getString(
                    "pnrCreatedTime",
                    ""
                ))
            // The coupon code and type are read only when a coupon is applied and a code is
            // present. The type defaults to an empty string.
            if (misCouponApplied && _bundle.getString("couponcode") != null) {
                couponCode = _bundle.getString("couponcode")!!
                couponType = _bundle.getString("coupontype") ?: ""
            }
            if (_bundle.getSerializable("flightInfo") != null) {
                flightInfo = _bundle.getSerializable(
                    "flightInfo"
                ) as FlightInfo?
            }

            // Unchecked cast to a non-null type, so the bundle must carry "flightsBeans" for the
            // screen to load.
            mFlightsBeans = _bundle.getSerializable(
                "flightsBeans"
            ) as QuotaFareFlightSpecificResultBean

            if (_bundle.getString("payment_pnrjson") != null) {
                pnrJsonObject = JSONObject(_bundle.getString("payment_pnrjson")!!)
            }
            // Both stay empty without a PNR JSON. If the JSON lacks either key, org.json's
            // getString throws JSONException.
            pnr = pnrJsonObject?.getString("pnr") ?: ""
            pnrID = pnrJsonObject?.getString("pnrId") ?: ""
        }
        initViews()
    }
    /**
     * Builds every visible part of the screen and attaches all click listeners. The price-lock
     * block at the end can change finalAmount after the listeners are set, and because the
     * listeners read finalAmount only when tapped, they use the updated value.
     */
    private fun initViews() {

        //flightBookingConfirmTxt
        val flightBookingConfirmTxt =
            getString(R.string.your_booking_is_confirmed).replace("{name}", userName, false)
        // The {name} token of the confirmation string is replaced with the traveller name from the
        // bundle.
        findViewById<AppCompatTextView>(R.id.flightBookingConfirmTxt).text =
            flightBookingConfirmTxt
        // The route shows the start airport of the first outbound leg and the end airport of the
        // last one. For legs A to B and B to C, it shows A and C.
        findViewById<AppCompatTextView>(R.id.tv_from).text = mFlightsBeans!!.outBoundflightDetails[0].startAirp
        findViewById<AppCompatTextView>(R.id.tv_to).text = mFlightsBeans!!.outBoundflightDetails[mFlightsBeans!!.outBoundflightDetails.size-1].endAirp
        // The amount to pay comes from the PNR JSON's "finalAmount" text and is 0.0 when there is
        // no JSON.
        finalAmount = pnrJsonObject?.getString("finalAmount")
            ?.toDouble() ?: 0.0
        val displayFinalAmount = AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount)
        //flightMakePaymentTxt
        val flightMakePaymentTxt = getString(R.string.make_payment_in_time)
            .replace("KWD420", "${pnrJsonObject?.getString("currency") ?: ""} ${displayFinalAmount}", false)
        // This text is replaced later in this method by the version that also fills the expiry
        // hours.
        findViewById<AppCompatTextView>(R.id.flightMakePaymentTxt).text =
            flightMakePaymentTxt


        //amountTxt
        if (LocaleHelper.getLanguage(mContext).equals("ar")) {
            // Arabic puts the amount before the currency, and other languages put the currency
            // first.
            findViewById<AppCompatTextView>(R.id.amountTxt).text =
                "${displayFinalAmount} ${mPreferencesManager.getDisplayCurrency()}"
        } else {
            findViewById<AppCompatTextView>(R.id.amountTxt).text =
                "${mPreferencesManager.getDisplayCurrency()} ${displayFinalAmount}"
        }

        //payBtn
        findViewById<AppCompatTextView>(R.id.payBtn).text =
            "${getString(R.string.pay)} ${displayFinalAmount} ${mPreferencesManager.getDisplayCurrency()}"

        // Compound drawables are set in the order left, top, right, bottom, so the info icon sits
        // on the right in Arabic and on the left otherwise.
        if (LocaleHelper.getLanguage(mContext).equals("ar")) {
            findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.mipmap.info,
                0
            )
            findViewById<AppCompatTextView>(R.id.note3).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.mipmap.info,
                0
            )
        } else {
            findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.info,
                0,
                0,
                0
            )
            findViewById<AppCompatTextView>(R.id.note3).setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.info,
                0,
                0,
                0
            )
        }
        //flight reservation status screen
        val makePaymentTxt = getString(R.string.make_payment_in_time)
            .replace("{KWD420}", "${pnrJsonObject?.getString("currency") ?: ""} ${displayFinalAmount}", false)
            .replace("{10}", "${pnrJsonObject?.getInt(FlightsApiConstants.PNR_EXPIRY_MINUTES)?.div(60)}", false)
        // Fills {KWD420} with the currency and amount and {10} with the expiry hours. The hours
        // use integer division, so 150 minutes shows as 2.
        findViewById<AppCompatTextView>(R.id.flightMakePaymentTxt).text =
            makePaymentTxt

        // Fills {24} with the hold length in whole hours, for example 1440 minutes gives 24 before
        // two-digit formatting. The !! here needs a PNR JSON to be present.
        val note2 = getString(R.string.pay_now_to_avoid_cancellation_of_ticket).replace(
            "{24}",
            "${
                AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    pnrJsonObject!!.getInt(FlightsApiConstants.PNR_EXPIRY_MINUTES) / 60
                )
            }"
            , false
            )

        findViewById<AppCompatTextView>(R.id.note2).text = note2

        // The PNR row is hidden when there is no JSON, when the JSON has no "pnr", when that value
        // is empty, or when it is the literal text "null".
        if (pnrJsonObject == null || !pnrJsonObject!!.has("pnr") || pnrJsonObject!!.getString(
                "pnr"
            ).length <= 0
        ) {
            findViewById<LinearLayout>(R.id.hotelIdContainer).visibility = View.GONE
        } else {
            if (!pnrJsonObject?.getString("pnr").equals("null"))
                findViewById<AppCompatTextView>(R.id.flightPnrTxt).text =
                    pnrJsonObject?.getString("pnr") ?: ""
            else
                findViewById<LinearLayout>(R.id.hotelIdContainer).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text =
            pnrJsonObject?.getString("pnrId") ?: ""
        // The contact line shows the mobile number as code, hyphen, number, taken from
        // preferences.
        findViewById<AppCompatTextView>(R.id.tv_mobile).text =
            mPreferencesManager.getMobileCode() + "-" + mPreferencesManager.getMobileNumber()
        findViewById<AppCompatTextView>(R.id.tv_email).text =
            mPreferencesManager.getTravellerMail()


        // The outbound departure time is reformatted from yyyy-MM-dd'T'HH:mm:ss to a short day and
        // date. Round trips add " - " and the inbound date.
        var date = Constants.getParseFormattoStringLocale(
            resultBean!!.outBoundFlightDetails[0].deptDateTime,
            "yyyy-MM-dd'T'HH:mm:ss",
            "EEE, dd MMM"
        )
        // The journey type is compared with the onward string resource, ignoring case, to choose
        // the one-way icon. Any other value gets the round-trip icon and the return date.
        if (mPreferencesManager.getJourneyType()
                .equals(mContext.getString(R.string.onward), true)
        ) {
            findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_oneway
                )
            )
        } else {
            findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_roundtrip
                )
            )
            date = date + " - " + Constants.getParseFormattoStringLocale(
                resultBean!!.inBoundFlightDetails[0].deptDateTime,
                "yyyy-MM-dd'T'HH:mm:ss",
                "EEE, dd MMM"
            )
        }
        // More than one adult uses the plural label and exactly one uses the singular, for example
        // "2 Adults" or "1 Adult".
        val adultText = if (searchObject.adults > 1)
            "${searchObject.adults} ${getString(R.string.adults)}"
        else
            "${searchObject.adults} ${getString(R.string.adult)}"

        // Class codes y, c and f, in any case, map to economy, business and first. Any other code
        // leaves the class empty in the summary line.
        val flightClass = if (mPreferencesManager.getClassType()
                .equals(
                    "y",
                    true
                )
        ) {
            mContext.getString(R.string.economy)
        } else if (mPreferencesManager.getClassType().equals(
                "c",
                true
            )
        ) {
            mContext.getString(R.string.business)
        } else if (mPreferencesManager.getClassType().equals(
                "f",
                true
            )
        ) {
            mContext.getString(R.string.first)
        } else {
            ""
        }
        findViewById<AppCompatTextView>(R.id.tv_dep_date).text =
            "$date" + ", " + adultText + ", " + flightClass
        // The null check guards only against a missing JSON, because org.json's getBoolean throws
        // when the key itself is absent. The pay-later option needs the flag to be true and a lock
        // amount above zero.
        if (pnrJsonObject?.getBoolean(FlightsApiConstants.ISPRICELOCK) != null && pnrJsonObject?.getBoolean(
                FlightsApiConstants.ISPRICELOCK
            )!!) {
            if (pnrJsonObject?.getInt(FlightsApiConstants.PRICELOCKAMOUNT) ?: 0 > 0) {
                findViewById<AppCompatTextView>(R.id.payLaterBtn).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.note3).visibility = View.VISIBLE
                //price lock details
                var note3 =
                    getString(R.string.pay_price_lock_free_note).replace("{$6}", "", false)
                        .replace("{date}", "", false)
                // The placeholders are blanked in the fallback text above. They are filled only
                // when DOMAINFTL holds a deadline, and then the fee is placed before or after the
                // currency according to the language.
                if (pnrJsonObject != null && pnrJsonObject!!.has(FlightsApiConstants.DOMAINFTL) &&
                    pnrJsonObject!!.getString(FlightsApiConstants.DOMAINFTL).length > 0
                ) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                        note3 =
                            getString(R.string.pay_price_lock_free_note).replace(
                                "{$6}",
                                "${
                                    AppUtils.decimalFormatAmountWithTwoDigits(
                                        mContext,
                                        pnrJsonObject!!.getInt(FlightsApiConstants.PRICELOCKAMOUNT)
                                    )
                                } ${mPreferencesManager.getDisplayCurrency()}", false
                            )
                    } else {
                        note3 =
                            getString(R.string.pay_price_lock_free_note).replace(
                                "{$6}",
                                "${mPreferencesManager.getDisplayCurrency()} ${
                                    AppUtils.decimalFormatAmountWithTwoDigits(
                                        mContext,
                                        pnrJsonObject!!.getInt(FlightsApiConstants.PRICELOCKAMOUNT)
                                    )
                                }", false
                            )
                    }
                    // The price-lock deadline from DOMAINFTL goes through the same date
                    // reformatting as the departure date.
                    val priceLockDate = Constants.getParseFormattoStringLocale(
                        pnrJsonObject!!.getString(FlightsApiConstants.DOMAINFTL),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "EEE, dd MMM"
                    )
                    note3 = note3.replace("{date}", priceLockDate, false)
                }
                findViewById<AppCompatTextView>(R.id.note3).text = note3
                // Writes PaylaterSelected as true into the bundle stored under sync, then opens
                // PaymentLayoutActivity with the same key so that screen reads the choice.
                findViewById<AppCompatTextView>(R.id.payLaterBtn).setOnClickListener {
                    PassingPaymentDataIPC.get().getLargeData(sync)
                        .putBoolean("PaylaterSelected", true)
                    val intent = Intent(
                        Application.context,
                        PaymentLayoutActivity::class.java
                    )
                    intent.putExtra("bundleData", sync)
                    startActivity(intent)
                }
            } else {
                // A price lock with a zero amount hides the pay-later button and its note, the
                // same as having no price lock.
                findViewById<AppCompatTextView>(R.id.payLaterBtn).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.note3).visibility = View.GONE
            }
        } else {
            findViewById<AppCompatTextView>(R.id.payLaterBtn).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.note3).visibility = View.GONE
        }



        // Tapping the contact header toggles the details and their divider together, using the
        // details' current visibility as the state.
        findViewById<RelativeLayout>(R.id.rl_contact_title).setOnClickListener() {
            if (findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
                findViewById<View>(R.id.contact_devider).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.VISIBLE
                findViewById<View>(R.id.contact_devider).visibility = View.VISIBLE
            }
        }
        findViewById<RelativeLayout>(R.id.itineraryContainer).setOnClickListener {
        }

        // Both this link and the book-again button leave through the same cross-fade to
        // HomeActivity.
        findViewById<AppCompatTextView>(R.id.hotelgotoMyTripsTextview).setOnClickListener {
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true,true)
        }

        // Most amounts in the price details come from values cached on Application rather than
        // from the bundle fields. finalAmount and reviewBookingPrice come from this activity, and
        // reviewBookingPrice must parse as a number.
        findViewById<AppCompatTextView>(R.id.hotelConfirmPriceDetailsTextView).setOnClickListener {
            val application = mActivity?.applicationContext as Application
            FlightReservationStatusPriceDetailsDialog(
                mContext,
                mActivity!!,
                mFlightsBeans,
                application.getFlightCancelationFee().toDouble(),
                application.getFlightItinaryChangeFee().toDouble(),
                false,
                application.getFlightbrbCurrency(),
                application.getFlightbrbAmount().toDouble(),
                onlineCheckin,
                mFlightsBeans!!.onlineCheckinAmt,
                null,
                finalAmount.toString(),false,application.getFlightCancellationFlightImageUrl(),application.getFlightcancellationFlightname(),false,
                application.getFlightAddinalBaggage(),application.getFlightAddinalBaggagePrice().toDouble(),0.0,false,
                application.getFlightCouponStatus(),couponPrice,application.getFlightCouponType(),
                isWhatsAppOpted,whatsAppAmount,true,application.getSeatSelectionSum().toDouble(), reviewBookingPrice.toDouble(),
            )
        }

        // With saved cards, the CVV must have at least three characters. Empty input shows the
        // error, and shorter input also clears the field, before connectionTask runs whatever the
        // price-lock state. Without saved cards, a paid price lock with a payment link opens that
        // link. Otherwise PaylaterSelected is set to false and PaymentLayoutActivity opens.
        findViewById<AppCompatTextView>(R.id.payBtn).setOnClickListener {

            if (savedCardList.size > 0) {
                if (findViewById<CustomFontEditText>(R.id.cabsCVV).text.toString().isEmpty()) {
                    findViewById<TextInputLayout>(R.id.cvvFieldTextInputLayout).error =
                        mContext.getString(R.string.enter_cvv)
                } else if (findViewById<CustomFontEditText>(R.id.cabsCVV).text.toString().length < 3) {
                    findViewById<TextInputLayout>(R.id.cvvFieldTextInputLayout).error =
                        mContext.getString(R.string.enter_cvv)
                    findViewById<CustomFontEditText>(R.id.cabsCVV).setText("")
                } else {
                    if (flightInfo != null) {
                        if (flightInfo!!.priceLockPaidStatus.equals("Success", true) &&
                            flightInfo!!.priceLockPaymentLink != null && flightInfo!!.priceLockPaymentLink!!.length > 0
                        ) {
                            connectionTask()
                        } else {
                            connectionTask()
                        }
                    } else {
                        connectionTask()
                    }
                }
            } else {
                if (flightInfo != null) {
                    if (flightInfo!!.priceLockPaidStatus.equals("Success", true) &&
                        flightInfo!!.priceLockPaymentLink != null && flightInfo!!.priceLockPaymentLink!!.length > 0
                    ) {
                        AppUtils.launchWebView(
                            this,
                            flightInfo!!.priceLockPaymentLink
                        )
                    } else {
                        PassingPaymentDataIPC.get().getLargeData(sync)
                            .putBoolean("PaylaterSelected", false)
                        val intent = Intent(
                            Application.context,
                            PaymentLayoutActivity::class.java
                        )
                        intent.putExtra("bundleData", sync)
                        startActivity(intent)
                    }
                } else {
                    PassingPaymentDataIPC.get().getLargeData(sync)
                        .putBoolean("PaylaterSelected", false)
                    val intent = Intent(
                        Application.context,
                        PaymentLayoutActivity::class.java
                    )
                    intent.putExtra("bundleData", sync)
                    startActivity(intent)
                }
            }
        }


        // The change link always goes to the full payment screen as a pay-now choice, even when a
        // saved card is shown.
        findViewById<AppCompatTextView>(R.id.changeTxt).setOnClickListener {
            PassingPaymentDataIPC.get().getLargeData(sync)
                .putBoolean("PaylaterSelected", false)
            val intent = Intent(
                Application.context,
                PaymentLayoutActivity::class.java
            )
            intent.putExtra("bundleData", sync)
            startActivity(intent)
        }
        findViewById<MaterialRippleLayout>(R.id.trips_home_back_materialRipple).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.bookAgainBtn).setOnClickListener {
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true,true)
        }
        findViewById<AppCompatTextView>(R.id.callUsBtn).setOnClickListener {
            CallSupportDialog(
                mContext,
                mActivity
            )
        }
        // The email reference joins the flightInfo id and the selected domain name with an
        // underscore.
        findViewById<AppCompatTextView>(R.id.emailBtn).setOnClickListener {
            AppUtils.emailUs(
                "${flightInfo?.id}_${mPreferencesManager.getUserSelectedDomainName()}",
                mActivity
            )
        }
        // Comparing with true treats a missing JSON the same as false, so the countdown and its
        // labels stay hidden.
        if (pnrJsonObject?.getBoolean(FlightsApiConstants.SHOW_PNR_EXPIRY) == true) {
            startCountDown()
            findViewById<AppCompatTextView>(R.id.paymentBeforeSeatsFillUpTxt).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(R.id.paymentCountDown).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(R.id.hoursTxt).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.paymentBeforeSeatsFillUpTxt).visibility =
                View.GONE
            findViewById<AppCompatTextView>(R.id.paymentCountDown).visibility =
                View.GONE
            findViewById<AppCompatTextView>(R.id.hoursTxt).visibility =
                View.GONE
        }

        // For a price lock that is already paid, the fee card appears, the pay-later option is
        // hidden, and finalAmount becomes the marked-up total minus the lock fee, for example
        // 150.0 minus 10.0 gives 140.0. That value then feeds the amount labels, connectionTask
        // and the analytics events. isPriceLock must be non-null here.
        if (flightInfo != null) {
            if (flightInfo!!.isPriceLock!!) {
                if (flightInfo!!.priceLockPaidStatus.equals("Success", true)) {
                    findViewById<AppCompatTextView>(R.id.payLaterBtn).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.note3).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.priceLockFeeCard).visibility = View.VISIBLE
                    finalAmount =
                        flightInfo!!.totalAmountwithMarkUp - flightInfo!!.priceLockAmount
                    val displayFinalAmount = AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount)
                    if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                        findViewById<AppCompatTextView>(R.id.amountTxt).text =
                            "${displayFinalAmount} ${mPreferencesManager.getDisplayCurrency()}"
                        findViewById<AppCompatTextView>(R.id.payBtn).text =
                            "${getString(R.string.pay)} ${displayFinalAmount} ${mPreferencesManager.getDisplayCurrency()}"
                        findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text =
                            "${AppUtils.decimalFormatAmountWithTwoDigits(mContext,flightInfo!!.priceLockAmount)} ${mPreferencesManager.getDisplayCurrency()}"
                    } else {
                        findViewById<AppCompatTextView>(R.id.amountTxt).text =
                            "${mPreferencesManager.getDisplayCurrency()} ${displayFinalAmount}"
                        findViewById<AppCompatTextView>(R.id.payBtn).text =
                            "${getString(R.string.pay)} ${displayFinalAmount} ${mPreferencesManager.getDisplayCurrency()}"
                        findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text =
                            "${mPreferencesManager.getDisplayCurrency()} ${
                                AppUtils.decimalFormatAmountWithTwoDigits(mContext, flightInfo!!.priceLockAmount)
                            }"
                    }
                }
            }
        }
    }



    /**
     * The remaining time is the expiry minutes from the PNR JSON minus the whole minutes since
     * pnrCreatedTime. For example, 180 minutes with 50 elapsed leaves 130, the early end makes it
     * 125, and the timer runs for 7,500,000 ms. Without a JSON, no timer starts.
     */
    private fun startCountDown() {
        val createdTimeCalendar = Calendar.getInstance()
        createdTimeCalendar.time = pnrCreatedTime
        val currentTimeCalendar = Calendar.getInstance()

        // Milliseconds since creation. The integer division below truncates them to whole minutes,
        // so 119 seconds counts as 1 minute.
        val difference = currentTimeCalendar.timeInMillis - createdTimeCalendar.timeInMillis

        var differenceMinutes =
            pnrJsonObject?.getLong(FlightsApiConstants.PNR_EXPIRY_MINUTES)?.minus(
                (difference / 1000) / 60
            )

        if (differenceMinutes != null) {
            // Under four hours left, the countdown ends five minutes early
            differenceMinutes =
                if (differenceMinutes < 240) differenceMinutes.minus(
                    5
                ) else differenceMinutes
            // Milliseconds per minute, used to turn the remaining minutes into the timer length.
            val MIN = (1000 * 60).toLong()
            countDownTimer = object : CountDownTimer(
                differenceMinutes * MIN,
                1000L
            ) {
                // Ticks every second and prints hours, minutes and seconds. Hours do not wrap, so
                // 7,500,000 ms shows as 02:05:00 and 26 hours shows as 26:00:00.
                override fun onTick(millisUntilFinished: Long) {


                    findViewById<AppCompatTextView>(R.id.paymentCountDown).setText(
                        String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                        )

                    )
                }

                // When the hold runs out, the screen switches to the expired layout. The
                // non-payment note, header and help section appear, and the payment card and
                // pay-later items are hidden.
                override fun onFinish() {
                    findViewById<AppCompatTextView>(R.id.nonPaymentNoteTxt).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.headerToolbar).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.needHelpContainer).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.paymentCard).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.payLaterBtn).visibility =
                        View.GONE
                    findViewById<AppCompatTextView>(R.id.note3).visibility =
                        View.GONE
                }
            }.start()
        }
    }

    /**
     * Sends the profile email and token id. The answer arrives in getCustomerSavedCardsAPISuccess
     * or, on failure, through the presenter's failure callback.
     */
    private fun getSavedCards() {
        val premiumApiTaskParamsVO = JsonObject()
        premiumApiTaskParamsVO.addProperty(
            "LoginEmail",
            mPreferencesManager.getProfileUserMail()
        )
        premiumApiTaskParamsVO.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
        paymentPresenter.getCustomerSaveCard(mContext, premiumApiTaskParamsVO)
    }

    /**
     * Builds the saved-card payment request, encrypts it, and opens the payment page in a
     * PaymentDialog. It returns without doing anything when there is no PNR JSON or no saved card.
     */
    private fun connectionTask() {
        try {

            if (pnrJsonObject == null || savedCard == null) {
                return
            }

            val jsonObject = JSONObject()
            jsonObject.put(
                "lang",
                LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
            )
            jsonObject.put("encyptedpnr", pnrJsonObject!!.getString("encPnr"))
            jsonObject.put("savedcardid", savedCard!!.id)
            jsonObject.put("type", "flight")
            jsonObject.put("wallet", mPreferencesManager.getFlightsIsWalletCheckedStatus())
            jsonObject.put("pgname", savedCard!!.pgType)
            // Price-lock fields are always sent as off with a zero amount in this request.
            jsonObject.put("ispricelock", false)
            jsonObject.put("pricelockamount", 0.0)
            jsonObject.put("loginemail", mPreferencesManager.getProfileUserMail())
            jsonObject.put("bankoffer", "false")
            // Sent as true only when the preference status and the card's isTokeEx are both true.
            // A null isTokeEx throws, and the catch below handles it.
            jsonObject.put("isrehlatpg", mPreferencesManager.getRehlatPgStatus() && savedCard!!.isTokeEx!!)
            jsonObject.put(
                "cvv",
                "${findViewById<CustomFontEditText>(R.id.cabsCVV).text}"
            )
            jsonObject.put("maxtransactioncharge", 0.0)

            // The whole payload is encrypted with a key built from the first six characters of the
            // token id. A token shorter than six characters makes substring throw, and the catch
            // below handles it.
            val pgDataString = jsonObject.toString()
            val tokenId = ConfigUtils.getTokenId(mContext)
            val secuKey = "${tokenId.substring(0, 6)}@KEY_SUFFIX_PLACEHOLDER@"
            val encryptedDataString = CryptoHelper.encrypt(
                pgDataString,
                secuKey
            )
            // The encrypted payload is passed to the card's payment URL as the "key" query
            // parameter.
            val saveCardURL = savedCard!!.url + "?key=" + encryptedDataString
            AppUtils.hideProgressDialog()
            // Stamped here so that the payment analytics event measures the time from the moment
            // the dialog opens.
            pgResponseDate = Date()
            // The dialog receives the failure listener, the cancel listener and the status
            // callback, and it reports the payment outcome through them.
            PaymentDialog(
                mContext,
                mActivity,
                saveCardURL, pnrJsonObject!!.getString("pnrId"),
                pnrJsonObject!!.getString("currency"),
                finalAmount.toString(),
                getCheckOutFailedStatusListener(), navFrom,
                getPaymentDialogCancelListener(),false, fireBasePaymentStatusEventCallBack
            )
        } catch (e: Exception) {
            // Any exception while building the request is printed and dropped, so no dialog
            // appears and the screen stays as it was.
            e.printStackTrace()
        }
    }


    /**
     * The failure listener ignores its arguments and only shows a fixed "Payment Failed" toast.
     */
    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener {
        val checkOutFailedStatusListener =
            CallBackUtils.GetCheckOutFailedStatusListener { getCancelOrder, dialog ->
                Toast.makeText(
                    this,
                    "Payment Failed",
                    Toast.LENGTH_LONG
                ).show()
            }
        return checkOutFailedStatusListener
    }

    private fun getPaymentDialogCancelListener(): CallBackUtils.GetPaymentDialogCancelListener {
        val paymentDialogCancelListener = CallBackUtils.GetPaymentDialogCancelListener { i ->
            mPreferencesManager.getUserLoginStatus()
        }
        return paymentDialogCancelListener
    }
    /**
     * The outcome depends on paySecuStatus in both outer branches. "no" or "fail", ignoring case,
     * logs Fail and shows the failure dialog. Any other status logs Success and sends a ticket
     * event with that status. The dialog is kept in a field so onResume can dismiss it.
     */
    private val fireBasePaymentStatusEventCallBack = CallBackUtils.FireBasePaySecureEventCallBack{ paySecuStatus, cardTypeOk, gatewayResDate->
        if(cardTypeOk && gatewayResDate!=null){
            if (paySecuStatus.equals("no",true)
                || paySecuStatus.equals("fail",true)) {
                fireBasePaymentStatusEventCalling("Fail")
                flightPaymentFailedDailog = FlightsPaymentFailDialog(mContext,mActivity!!,userName)

                flightPaymentFailedDailog!!.show(supportFragmentManager,"paymentFailedDialog")
                //show payment failure dialog
            }else {
                fireBasePaymentStatusEventCalling("Success")
                fireBaseTicketStatusEventCalling(paySecuStatus,gatewayResDate)
            }
        }else{
            if (paySecuStatus.equals("no",true)
                || paySecuStatus.equals("fail",true)) {
                fireBasePaymentStatusEventCalling("Fail")
                flightPaymentFailedDailog = FlightsPaymentFailDialog(mContext,mActivity!!,userName)

                flightPaymentFailedDailog!!.show(supportFragmentManager,"paymentFailedDialog")
                //show payment failure dialog
            }else{
                fireBasePaymentStatusEventCalling("Success")
                fireBaseTicketStatusEventCalling(paySecuStatus,gatewayResDate)
            }
        }

    }
    /**
     * The airline is the first outbound leg's carrier. The coupon counts as applied only when the
     * result's SRP coupon matches the entered code, ignoring case, and then the discount comes
     * from the result bean. pgResponseDate must already be set, and pnrID must be numeric text
     * because it goes through toInt.
     */
    private fun fireBasePaymentStatusEventCalling(paymentStatus : String) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        var airlinecode=""
        if (!mFlightsBeans!!.outBoundflightDetails.isEmpty()) {
            airlinecode = mFlightsBeans!!.outBoundflightDetails[0].airV!!
        }
        val resultsBean = (mContext.applicationContext
                as Application).getResultBean()
        val srpCoupon = resultsBean!!.totalPriceInfo.srpCoupon
        var couponApplied = false
        var couponDiscount = couponPrice.toDouble()
        if (misCouponApplied) {
            couponApplied = srpCoupon.equals(couponCode, true)
            couponDiscount = resultsBean.totalPriceInfo.srpCouponDisc

        }
        val paymentTimeDifference =
            (Date().getTime() - pgResponseDate!!.getTime())/ 1000
        if (pgCardType.isEmpty()) {
            pgCardType = "tap"
        }
        // The event is skipped only for the exact text "No". This file's callers pass "Fail" or
        // "Success", so the event is sent for both.
        if (paymentStatus !="No") {
            fireBaseAnalyticsTracker.fireBasePaymentStatusEventCalling(
                mPreferencesManager,
                airlinecode,
                couponCode,
                couponDiscount,
                srpCoupon,
                paymentTimeDifference.toInt(),
                couponApplied,
                pgCardType,
                finalAmount,
                "Yes",
                "Yes",
                paymentStatus,
                pnrID.toInt())
        }
    }

    /**
     * Uses the same airline and coupon logic as the payment event. It also adds the purchase
     * amount from the display total with markup, the seconds since the gateway response, the PNR
     * and the booking preference.
     */
    private fun fireBaseTicketStatusEventCalling(ticketGenerateStatus:String,ticketRespDate:Date){
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        var airlinecode=""
        if (!mFlightsBeans!!.outBoundflightDetails.isEmpty()) {
            airlinecode = mFlightsBeans!!.outBoundflightDetails[0].airV!!
        }
        val resultsBean = (mContext.applicationContext
                as Application).getResultBean()
        val srpCoupon = resultsBean!!.totalPriceInfo.srpCoupon
        var couponApplied = false
        var couponDiscount = couponPrice.toDouble()
        if (misCouponApplied) {
            couponApplied = srpCoupon.equals(couponCode, ignoreCase = true)
            couponDiscount = resultsBean.totalPriceInfo.srpCouponDisc
        }
        val ticketgenTimeDifference = (Date().time - ticketRespDate.time) / 1000
        val purchaseAmount =
            mFlightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
        if (pgCardType.length == 0) {
            pgCardType = "tap"
        }
        fireBaseAnalyticsTracker.fireBaseTicketStatusEventCalling(
            mPreferencesManager,
            airlinecode,
            couponCode,
            couponDiscount,
            srpCoupon,
            purchaseAmount,
            ticketgenTimeDifference.toInt(),
            couponApplied,
            pgCardType,
            finalAmount,
            "Yes",
            "Yes",
            if(ticketGenerateStatus.equals("Success",true)||ticketGenerateStatus.equals("Yes",true)){"Yes"} else {"No"},
            pnrID.toInt(),pnr, booking_preference,mContext)
    }


    /**
     * Shows the installment-lookup error as a long toast.
     */
    override fun getAllPayInstallmentsDetailsAPIFailure(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun getAllPayInstallmentsDetailsAPISuccess(
        getAllEppExpandGroupList: List<GetAllEppExpandGroup>
    ) {
    }

    /**
     * Only the first card is shown and selected. The Mastercard icon is the default and is swapped
     * for the Visa icon when the card name contains "visa" in any case. The last four digits are
     * shown after a mask. An empty list hides the container and leaves savedCard null, so the pay
     * button goes to PaymentLayoutActivity.
     */
    override fun getCustomerSavedCardsAPISuccess(
        context: Context,
        getCustomerSaveCardList: List<GetCustomerSaveCard>
    ) {
        if (getCustomerSaveCardList.size > 0) {
            findViewById<RelativeLayout>(R.id.savedCardContainer).visibility = View.VISIBLE
            // Cards are appended to the list rather than replacing it, while savedCard is always
            // reset to the first card of the latest response.
            savedCardList.addAll(getCustomerSaveCardList)
            savedCard = getCustomerSaveCardList[0]
            findViewById<ImageView>(R.id.cardTypeImg).setImageDrawable(
                AppCompatResources.getDrawable(mContext, R.drawable.mastercard_color_icon)
            )
            if (getCustomerSaveCardList[0].cardName!!.lowercase(Locale.ENGLISH)
                    .contains("visa")
            ) {
                findViewById<ImageView>(R.id.cardTypeImg).setImageDrawable(
                    AppCompatResources.getDrawable(mContext, R.drawable.visa_color_icon)
                )
            }
            findViewById<AppCompatTextView>(R.id.cardNoTxt).text =
                "xxxx${getCustomerSaveCardList[0].last4digit}"
        } else {
            findViewById<RelativeLayout>(R.id.savedCardContainer).visibility = View.GONE
        }
    }


    override fun priceLockSuccessResponse(response: Response<JsonObject>) {
    }

    /**
     * Price-lock errors from the presenter are shown as a long toast.
     */
    override fun priceLockFailureResponse(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }
}
