/*
 * Shows the outcome screen for a hotel booking, rebuilt from JSON passed in the launching intent:
 * init decodes it, paymentConfirmTrackingSuccess fills the price, pay-later, cancellation and
 * guest views and fires tracking, and settingViews wires the policy, price and pay-now buttons.
 * After setup, a bookings request by email decides the isNewCustomer value passed to
 * branchBookingSuccessEventCalling, and a non-empty history is parsed off the main thread into
 * cacheUpcomingBeansList. Each cached trip then gets a booking-details request, and the list is
 * stored once the count of finished replies reaches its size. Pay now chains gateways, booking
 * details and the pay-later screen.
 */
package com.app.rehlat.hotels.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.TransactionSuccessDialog
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.common.utils.HotelsWebengageKeys
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.Adapter.AvaliableRoomDetailsAdapter
import com.app.rehlat.hotels.payment.Utils.HotelPaymentPopupDialog
import com.app.rehlat.hotels.payment.model.PayLaterHotelInfo
import com.app.rehlat.hotels.payment.model.PayLaterHotelPax
import com.app.rehlat.hotels.payment.model.RoomList
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.presenter.HotelPaymentConfirmPresenter
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.presenters.paylater.PayLaterInteractImpl
import com.app.rehlat.presenters.paylater.PayLaterPresenterImpl
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.NetworkUtils
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Scanner
import kotlinx.android.synthetic.main.activity_hotel_payment_confirm.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PayLaterView so that PayLaterPresenterImpl can report the gateway list and booking
 * details back to this screen. Most state below is filled once during onCreate and is then read by
 * click listeners and network callbacks.
 */
class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {
    /**
     * Booking decoded in init from the mytripshotel_details_object extra. Most of the screen and
     * the analytics code dereference it and its hotelInfo with !!, so that extra is a precondition
     * for opening this activity: without it, init throws at the hotelId line.
     */
    var myTripsHotelsBean : MyTripsHotelsBean?= null
    /**
     * A second, independent Gson decoding of the same JSON. The price-details listener writes
     * summed room price and taxes into this copy before opening the popup, so myTripsHotelsBean
     * keeps the values it was decoded with.
     */
    var myTripsHotelsBeanDummy:MyTripsHotelsBean ?= null
    /**
     * Decoded from the mytripshotel_details_serializable_object extra and left null when that
     * extra is absent. The pay-later amounts are skipped when it is null, but the cancellation
     * breakdown reads it with !!, so cancelled bookings need this extra as well.
     */
    var myBookingDetails : MyBookingDetails?= null
    /**
     * True between onStart and onStop; its value at hand-off time is copied into the pay-later
     * bundle.
     */
    var activityactiveornot = false
    /**
     * Read from the intent in init, defaulting to false. When true, back, home and view-details
     * (for bookings that are not cancelled) return to the previous screen instead of opening
     * HomeActivity, and both the success dialog and the WebEngage success events are skipped.
     */
    var comingFromMyTrips = false
    /**
     * Running sums over the myBookingDetails room prices and taxes, added to by settingViews. They
     * start at 0, which the price-details listener reads as no value and replaces with the
     * preference amounts; taxes also goes into the pay-later bundle as taxfees.
     */
    var taxes = 0.0
    var total = 0.0
    private var mContext: Context? = null
    private var hActivity: Activity? = null
    /**
     * Assigned only when the application's currency map exists and has entries; because it is
     * lateinit, reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var currencyMap : HashMap<String, String>
    /**
     * Upcoming trips built by SearchResultsListAsync and then replaced by its sorted copy. Each
     * booking-details callback writes back by index, so the list must keep its order and size
     * while those requests are in flight.
     */
    private var cacheUpcomingBeansList = ArrayList<CacheTrip>()
    /**
     * Count of booking-details requests that have finished, whether with a usable body, an
     * unusable body or a failure; reset by tripDetailsApiCall and compared with the list size in
     * onTripDetailsRequestDone.
     */
    private var tripDetailsResponseCount = 0
    var noOfRoomType = ArrayList<RoomList?>()
    /**
     * Starts empty and is replaced by the filtered gateway list from the presenter; the pay-later
     * bundle carries whatever it holds when navigation happens.
     */
    private var hotelPaymentGateWaysList: List<PaymentGateWayBean> = java.util.ArrayList()
    /**
     * Add-ons copied from myBookingDetails and passed to each HotelPaymentPopupDialog; stays the
     * empty list when no details extra was given.
     */
    var addOnslist : List<AddOn> = java.util.ArrayList()
    /**
     * Optional pnrId extra read alongside the booking object; init only checks that it parses as
     * an Int.
     */
    var pnrId : String ?= null
    lateinit var hotelPaymentConfirmPresenter : HotelPaymentConfirmPresenter
    lateinit var httpConnectionManager : HttpConnectionManager
    lateinit var callBackItem : CallBackItem

    /**
     * Bookings reply for a signed-in user. A successful body goes to hotelsBookingsTripshandling,
     * which starts trip caching and fires the success events; an error reply fires the events with
     * isNewCustomer Yes, provided the booking was decoded.
     */
    private val getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject?) {
            try {
                // With a null body the !! throws and the catch swallows it, so in that case no
                // success events are sent at all.
                hotelsBookingsTripshandling(jsonObject!!)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject?) {
            if (myTripsHotelsBean != null) {
                branchBookingSuccessEventCalling(myTripsHotelsBean!!, "Yes")
            }
        }
    }

    /**
     * Bookings reply for a guest who has a stored traveller email. Success is handled like the
     * signed-in case, while an error reply does nothing, so no success events are sent for it.
     */
    private val getBookingsWithoutLoginCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject?) {
            try {
                // getJSONArray throws JSONException when hotel_MyBookings is absent, which skips
                // hotelsBookingsTripshandling and therefore the success events for this reply.
                val jsonArray: JSONArray? = jsonObject!!.getJSONArray("hotel_MyBookings")
                hotelsBookingsTripshandling(jsonObject)
                if (jsonArray != null) {
                    jsonArray.length()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject?) {
        }
    }

    /**
     * Order matters here. The layout must be inflated before init touches the synthetic view
     * references, version and httpConnectionManager must be set before bookingsApiRequest, and
     * init must decode the booking before the bookings request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotel_payment_confirm)
        mContext = this

        hActivity = this
        callBackItem = CallBackItem()
        val webEngageAnalytics = WebEngage.get().analytics()
        // Stored in the inherited version field and sent with the bookings request; later requests
        // reassign it with ConfigUtils.getVersionNumber before they are made.
        version = ConfigUtils.getPythonVersionNumber(mContext)
        // Re-applies the stored language to this context before any string resources are read for
        // the views.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        webEngageAnalytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_BOOKING_SUCCESS)
        httpConnectionManager = HttpConnectionManager(this)

        if ((mContext!!.applicationContext as Application).currencyHashMap != null && (mContext!!.applicationContext as Application).currencyHashMap.size > 0) {
            currencyMap = (mContext!!.applicationContext as Application).currencyHashMap
        }

        if (mPreferencesManager.isHotelCouponRemoved) {
            mPreferencesManager.setIsHotelCouponRedeemed(false)
        }
        init()

        googleAnalyticsTracker.trackEvent(
            HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
            HotelsGAConstants.EventAction.STATUS_RESPONSE,
            "Success"
        )

        findViewById<ImageView>(R.id.home_navigation).setImageResource(R.drawable.ic_home)
        // Home button: when opened from My Trips it acts as back; otherwise it opens HomeActivity
        // with the hotel tab selected, the same bundle onBackPressed uses.
        findViewById<ImageView>(R.id.home_navigation).setOnClickListener {

            if (comingFromMyTrips) {
                super.onBackPressed()
            } else {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
            }
        }
        // Runs after init, so myTripsHotelsBean is already set when the reply arrives and the
        // success events can read it.
        bookingsApiRequest()
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel Success")
    }



    /**
     * onStart and onStop keep activityactiveornot matching whether the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        activityactiveornot=true
    }

    override fun onStop() {
        super.onStop()
        activityactiveornot=false
    }

    /**
     * Decodes the two intent extras, reads comingFromMyTrips, then fills the nights label.
     * myBookingDetails is decoded first because paymentConfirmTrackingSuccess, called from the
     * second block, reads it; comingFromMyTrips is still false during that call.
     */
    fun init() {
        onClickEventsOnViews()
        // This extra holds MyBookingDetails JSON, and its addons list becomes addOnslist for the
        // popups.
        if (intent != null && intent.getStringExtra("mytripshotel_details_serializable_object") != null) {
            val mytrips_hotel_serialize_booking_details = intent.getStringExtra("mytripshotel_details_serializable_object")
            val gson = Gson()
            myBookingDetails = gson.fromJson(
                mytrips_hotel_serialize_booking_details.toString(),
                MyBookingDetails::class.java)
            addOnslist=myBookingDetails!!.addons
        }
        if (intent != null) {
            // Both beans come from one JSONObject round trip, so a malformed string throws
            // JSONException here and onCreate stops.
            if (intent.getStringExtra("mytripshotel_details_object") != null) {
                val mytrips_hotel_serialize =intent.getStringExtra("mytripshotel_details_object")
                val mytrips_hotel_json = JSONObject(mytrips_hotel_serialize)
                pnrId =  intent.getStringExtra("pnrId")
                val gson = Gson()
                myTripsHotelsBean = gson.fromJson(
                    mytrips_hotel_json.toString(),
                    MyTripsHotelsBean::class.java)
                myTripsHotelsBeanDummy = gson.fromJson(
                    mytrips_hotel_json.toString(),
                    MyTripsHotelsBean::class.java)
                paymentConfirmTrackingSuccess(myTripsHotelsBean!!)
            }
        }
        comingFromMyTrips = intent.getBooleanExtra("comingFromMyTrips", false)
        val hotelId = myTripsHotelsBean!!.hotelInfo!!.id
        if (!comingFromMyTrips) {
            // Only a fresh booking gets TransactionSuccessDialog, created with the hotel id and
            // the Hotel label.
            TransactionSuccessDialog(this, mActivity, hotelId.toString(), "Hotel")
        }
        HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackBookingFailedEvent(
            mPreferencesManager,myTripsHotelsBean!!,mContext!!)
        HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackPaymentFailedEvent(mPreferencesManager,myTripsHotelsBean!!,"","",mContext!!)
        try{
            // dateFrom and dateTo arrive as yyyyMMdd and are rewritten to the Date.toString
            // pattern so that the Date(String) constructor can parse them back.
            val date1 = Date(Constants.getEngRequiredTimeFormatDefaultLocaleCheckin2(myTripsHotelsBean!!.hotelInfo!!.dateFrom, "yyyyMMdd", "EEE MMM dd HH:mm:ss zzz yyyy"))
            val date2 = Date(Constants.getEngRequiredTimeFormatDefaultLocaleCheckin2(myTripsHotelsBean!!.hotelInfo!!.dateTo, "yyyyMMdd", "EEE MMM dd HH:mm:ss zzz yyyy"))
            // One is subtracted from getDiffBetDates before display: a result of 3 gives 2 with
            // the plural string, and 2 gives 1 with the singular. Any exception while parsing
            // leaves the label as it was laid out.
            val numOfNights = AppUtils.getDiffBetDates(date1, date2).toInt() - 1
            if (numOfNights > 1) {
                findViewById<AppCompatTextView>(R.id.hotel_duration_nights).text = (AppUtils.formatNumber(numOfNights) + " " + mContext!!.getString(R.string.nights))
            } else {
                findViewById<AppCompatTextView>(R.id.hotel_duration_nights).text = (AppUtils.formatNumber(numOfNights) + " " + mContext!!.getString(R.string.night))
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            // The parsed values are discarded; parsing only reports malformed values
            if (pnrId != null && pnrId!!.length > 0) {
                val pnr = pnrId!!.toInt()
            }
            if (mPreferencesManager.pgBin.length > 0) {
                val bin = mPreferencesManager.pgBin.toLong()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The view-details row is evaluated at tap time. A booking whose status contains Booking
     * Cancel Success goes home with the hotel tab; otherwise it follows the same rule as back.
     * bookingStatus is read with !!, so a null status throws on tap.
     */
    private fun onClickEventsOnViews() {
        findViewById<RelativeLayout>(R.id.firebase_hotels_booking_view_details_layout).setOnClickListener {
            if (myTripsHotelsBean!!.hotelInfo!!.bookingStatus!!.contains("Booking Cancel Success", ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
            } else if (comingFromMyTrips) {
                super.onBackPressed()
            } else {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
            }
        }
    }


    /**
     * Fills the amount rows from the booking, then the confirmation, cancellation, hotel and guest
     * views, and fires most tracking calls. The pay-later block needs both hotelInfo and
     * myBookingDetails, while the rest needs only hotelInfo. For a booking whose paymentType lacks
     * Pay Later, the total shown is the one set in the second block.
     */
    private fun paymentConfirmTrackingSuccess(myTripsHotelsBean: MyTripsHotelsBean) {

        if (myTripsHotelsBean.hotelInfo != null && myBookingDetails != null) {
            // Option 1 is the partial-payment kind. The branch is taken when payment_option is 1
            // and isPaid is false, or when paymentType equals Pay Later ignoring case; either test
            // alone is enough.
            if ((myBookingDetails?.payment_option != null && myBookingDetails?.payment_option == 1 && !myBookingDetails?.isPaid!!) || myBookingDetails?.paymentType.equals("Pay Later", true)) {
                // The separate pay-later totals layout appears only when paymentStatus contains
                // Partially Paid.
                if (myBookingDetails?.paymentStatus!!.contains("Partially Paid", true)) {
                    total_amount_paylater_layout.visibility = View.VISIBLE

                } else {
                    total_amount_paylater_layout.visibility = View.GONE
                }
                // The ar branch resolves the currency from userCurrency, falling back to
                // displayCurrency when that returns null, and formats every amount to two digits.
                // The due amount is total minus advance: totalAmount 120.0 and partialAmount 20.0
                // give 100.0.
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    val dueAmounts = (myTripsHotelsBean.hotelInfo!!.totalAmount - myBookingDetails!!.partialAmount)
                    val currencyName = AppUtils.getCurrencyString(mContext, myTripsHotelsBean.hotelInfo!!.userCurrency)
                            ?: mPreferencesManager.displayCurrency
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                    total_amount.text = "$currencyName ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, myTripsHotelsBean.hotelInfo!!.totalAmount)}"
                    price_to_pay_amount.text = "$currencyName ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, dueAmounts)}"
                    adavance_paid.text = "$currencyName ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, myBookingDetails!!.partialAmount)}"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    //We WOULD not be charged until
                    youWouldnotBeChargedTxt.visibility = View.VISIBLE
                    // paylaterDeadline arrives as yyyy-MM-dd'T'HH:mm:ss and is shown as dd MMM yy,
                    // HH:mm after the deadline label.
                    youWouldnotBeChargedTxt.text = mContext!!.getString(R.string.paylater_deadline_date) + " " + Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myBookingDetails!!.paylaterDeadline, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy, HH:mm")
                    println("Deadline........." + myBookingDetails!!.paylaterDeadline)
                } else {
                    // Outside ar the currency is displayCurrency, the total is printed
                    // unformatted, and the advance uses decimalFormatAmount instead of the
                    // two-digit formatter.
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                    val dueAmounts = (myTripsHotelsBean.hotelInfo!!.totalAmount - myBookingDetails!!.partialAmount)
                    total_amount.text = "${mPreferencesManager.displayCurrency} ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    price_to_pay_amount.text = "${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, dueAmounts)}"
                    adavance_paid.text = "${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    //We WOULD not be charged until
                    youWouldnotBeChargedTxt.visibility = View.VISIBLE
                    youWouldnotBeChargedTxt.text = mContext!!.getString(R.string.paylater_deadline_date) + " " + Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myBookingDetails!!.paylaterDeadline, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy, HH:mm")
                }

                // Runs after the language branch and overrides it: for any status other than
                // Partially Paid or Card Verified, the advance rows set visible above are hidden
                // and the total is labelled as paid.
                if (myBookingDetails?.paymentStatus!!.contains("Partially Paid", true) || myBookingDetails?.paymentStatus!!.contains("Card Verified", true)) {
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                } else {
                    advance_paid_text.visibility = View.GONE
                    adavance_paid.visibility = View.GONE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount_paid)
                }
            } else if ((myBookingDetails?.payment_option != null && myBookingDetails?.payment_option == 2 && !myBookingDetails?.isPaid!!) || myBookingDetails?.paymentType.equals("Pay Later - Save Card", true)) {
                // Option 2 is the save-card kind, where nothing has been charged yet, so both
                // total and to-pay show the unformatted totalAmount and the advance reads 0. Here
                // the totals layout shows only when the card has been verified.
                if (myBookingDetails?.paymentStatus!!.contains("Card Verified", true)) {
                    total_amount_paylater_layout.visibility = View.VISIBLE
                } else {
                    total_amount_paylater_layout.visibility = View.GONE
                }
                //We WOULD not be charged until
                youWouldnotBeChargedTxt.visibility = View.VISIBLE
                youWouldnotBeChargedTxt.text = mContext!!.getString(R.string.paylater_deadline_date) + " " + Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myBookingDetails!!.paylaterDeadline, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy, HH:mm")
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    val currencyName = AppUtils.getCurrencyString(mContext, myTripsHotelsBean.hotelInfo!!.userCurrency)
                            ?: mPreferencesManager.displayCurrency
                    total_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    price_to_pay_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    adavance_paid.text = "$currencyName 0"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                } else {
                    val currencyName = AppUtils.getCurrencyString(mContext, myTripsHotelsBean.hotelInfo!!.userCurrency)
                            ?: mPreferencesManager.displayCurrency
                    total_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    price_to_pay_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    adavance_paid.text = "$currencyName 0"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                }

                // Same override as in the first kind, applied after the texts above.
                if (myBookingDetails?.paymentStatus!!.contains("Partially Paid", true) || myBookingDetails?.paymentStatus!!.contains("Card Verified", true)) {
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                } else {
                    advance_paid_text.visibility = View.GONE
                    adavance_paid.visibility = View.GONE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount_paid)
                }
            }


        }

        // Runs for any booking with hotelInfo, whether or not myBookingDetails was passed.
        if (myTripsHotelsBean.hotelInfo != null) {
            hotelBookingStatus.visibility = View.GONE
            val itemView = myTripsHotelsBean.hotelInfo!!
            var msgStr = ""
            // The match is a case-sensitive substring test, so both Pay Later and Pay Later - Save
            // Card take this path. paymentType is read with !!, and hotelPax[0] needs at least one
            // guest.
            if (itemView.paymentType!!.contains("Pay Later")) {
                msgStr = getString(R.string.booking_confirm_discription_paylater)
                msgStr += " "
                msgStr += itemView.hotelPax[0].fullName
                msgStr += getString(R.string.booking_confirm_discription_paylater1)
                msgStr += "\n"
                msgStr += getString(R.string.email) + ": " + itemView.primaryEmail

            } else {
                // Paid bookings show the total with wallet points added back: totalAmount 90 and
                // walletPointValue 10 show 100. In ar the currency follows the number; elsewhere
                // it comes first.
                msgStr = getString(R.string.we_received_payment_of)
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    total_amount.text = (AppUtils.decimalFormatAmount(mContext, myTripsHotelsBean.hotelInfo!!.totalAmount + myTripsHotelsBean.hotelInfo!!.walletPointValue)
                            + " " + mPreferencesManager.displayCurrency)
                } else {
                    total_amount.text = mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(mContext, myTripsHotelsBean.hotelInfo!!.totalAmount + myTripsHotelsBean.hotelInfo!!.walletPointValue)
                }


            }
            // Cancelled or cancel-requested bookings hide the retry, totals, My Trips and cancel
            // controls and show the refund breakdown instead. Only Booking Cancel Success also
            // shows the refund-processed container and the cancelled greeting.
            val mainTitle: String?
            if (itemView.bookingStatus!!.contains("Booking Cancel Success", true) || itemView.bookingStatus!!.contains("Booking Cancel Request", true)) {
                var amountToRefund = 0.0
                cancellationRetryContainer.visibility = View.VISIBLE
                cancelConfirmRefundAmtContainer.visibility = View.VISIBLE
                if (itemView.bookingStatus!!.contains("Booking Cancel Success", true)) {
                    refundProceesedContainer.visibility = View.VISIBLE
                    mainTitle = mContext!!.getString(R.string.hi_text) + " " + itemView.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + mContext!!.getString(R.string.your_reservation_has_been_cancelled)
                } else {
                    refundProceesedContainer.visibility = View.GONE
                    mainTitle = mContext!!.getString(R.string.hi_text) + " " + itemView.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + mContext!!.getString(R.string.your_cancellation_reques_has_been_received)
                }
                retryLayout.visibility = View.GONE
                total_amount_layout.visibility = View.GONE
                hotelgotoMyTripsTextview.visibility = View.GONE
                hotelCancleBookingDivider.visibility = View.GONE
                hotelCancelBookingTextview.visibility = View.GONE
                total_amount_paylater_layout.visibility = View.GONE
                hotelConfirmBookAgainTextView.text = getString(R.string.book_again)
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    // The refund is the full price with wallet points minus cancellationCharges,
                    // falling back to totalAmount when negative. totalAmount 100, walletPointValue
                    // 20 and charges 30 give 90; charges of 150 give -30, so 100 is used.
                    amountToRefund = (itemView.totalAmount + itemView.walletPointValue) - itemView.cancellationCharges
                    if (amountToRefund < 0) amountToRefund = itemView.totalAmount
                    val stringToPayText: String
                    val stringToPay: String
                    // payment_option 0 shows the full price as paid and amountToRefund as the
                    // refund. Partially Paid with option 1, or Card Verified with option 2, shows
                    // partialAmount on both lines, as does any unmatched combination. A pay-later
                    // booking with status Success is shown like option 0. Status comparisons are
                    // exact and case-sensitive, and && binds before ||.
                    if (myBookingDetails!!.payment_option == 0) {
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, (itemView.totalAmount + itemView.walletPointValue))} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, amountToRefund)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Partially Paid" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Card Verified") {
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Success" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Success") {
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, itemView.totalAmount + itemView.walletPointValue)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, amountToRefund)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    } else {
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    }

                    val cancellationchrge = "${AppUtils.decimalFormatAmount(mContext, itemView.cancellationCharges)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    totalCancelAmount.text = stringToPayText
                    cancellationAmt.text = cancellationchrge
                    totalRefundAmt.text = stringToPay
                } else {
                    // Same figures as the ar branch, with the currency string placed before each
                    // amount.
                    amountToRefund = (itemView.totalAmount + itemView.walletPointValue) - itemView.cancellationCharges
                    if (amountToRefund < 0) amountToRefund = itemView.totalAmount
                    val stringToPayText: String
                    val stringToPay: String
                    if (myBookingDetails!!.payment_option == 0) {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, (itemView.totalAmount + itemView.walletPointValue))}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, amountToRefund)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Partially Paid" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Card Verified") {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Success" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Success") {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, itemView.totalAmount + itemView.walletPointValue)}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, amountToRefund)}"
                    } else {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                    }

                    val cancellationchrge = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, itemView.cancellationCharges)}"
                    totalCancelAmount.text = stringToPayText
                    cancellationAmt.text = cancellationchrge
                    totalRefundAmt.text = stringToPay


                }
            } else {
                // Confirmed bookings get the greeting with the first guest's name and show the
                // totals and the My Trips link.
                mainTitle = mContext!!.getString(R.string.hi_text) + " " + itemView.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + mContext!!.getString(R.string.your_reservation_is_confirm)
                cancellationRetryContainer.visibility = View.GONE
                cancelConfirmRefundAmtContainer.visibility = View.GONE
                refundProceesedContainer.visibility = View.GONE
                total_amount_layout.visibility = View.VISIBLE
                hotelgotoMyTripsTextview.visibility = View.VISIBLE

            }
            hotelPaymentConfirmHadaNiceday.text = mainTitle
            body_hotel_booking_id.text = itemView.id.toString()

            //bookinginfo tracking
            val hotelsTracking = HotelGoogleTracking()
            // Each of these tracking calls receives the same hotelInfo and records this screen as
            // a ticketing and payment success, regardless of bookingStatus.
            hotelsTracking.bookingStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, itemView, HotelsGAConstants.EventLabel.TICKETINGSUCCESS)
            hotelsTracking.paymentStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, itemView, HotelsGAConstants.EventLabel.PAYMENTSUCCESS, HotelsGAConstants.EventLabel.TICKETINGSUCCESS)
            hotelsTracking.paymentSuccesAddCalendar(googleAnalyticsTracker, mPreferencesManager, itemView)
            hotelsTracking.paymentMoreDetailsTracking(googleAnalyticsTracker, mPreferencesManager, itemView)
            hotelsTracking.homeSuccessTracking(googleAnalyticsTracker, mPreferencesManager, itemView, mContext!!)
            hotelsTracking.homeTracking(googleAnalyticsTracker, mPreferencesManager, itemView, itemView.id.toString())
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.BOOKING_ID, itemView.id.toString())
            hotelsTracking.homeTracking(googleAnalyticsTracker, mPreferencesManager, itemView, itemView.id.toString())
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.PAYMENT, mPreferencesManager.currencyType + " " + myTripsHotelsBean.hotelInfo!!.totalAmount.toString())

            // Wallet use is logged only when walletPointValue is positive.
            if (itemView.walletPointValue > 0) {
                googleAnalyticsTracker?.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.KARAM_USED, mPreferencesManager.currencyType + " " + itemView.walletPointValue.toString())
            }


            getfr_booking_status.text = myTripsHotelsBean.hotelInfo!!.bookingStatus
            println("BookingStatus...." + myTripsHotelsBean.hotelInfo!!.status)
            // Only a status equal to fail, ignoring case, swaps the tick for the failed icon;
            // bookingStatus is shown as received just above.
            if (myTripsHotelsBean.hotelInfo!!.status.equals("fail", true)) {
                thankyou_tick_icon.setImageDrawable(getDrawable(R.drawable.ic_hotel_failed))
            }
            // A null imageUrl leaves the image from the layout; otherwise AppUtils loads it into
            // imageHotelFDC with hotel_image_default passed along.
            val imageUrl = myTripsHotelsBean.hotelInfo!!.imageUrl
            if (imageUrl != null) {
                AppUtils.glideImageLoadMethod(mContext, imageUrl, imageHotelFDC, R.mipmap.hotel_image_default)
            }
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                hotel_id.text = itemView.supplierRef
                hotelRoomTv.text = itemView.name
                body_hotel_booking_id.text = itemView.id.toString()
            } else {
                hotel_id.text = itemView.supplierRef
                hotelRoomTv.text = itemView.name
                body_hotel_booking_id.text = itemView.id.toString()
            }


            // First number in the rating text, 0 when there is none
            val ratingScanner = Scanner(itemView.rating).useDelimiter("[^0-9]+")
            hotel_rating.visibility = View.VISIBLE
            try {
                // Digits are the only tokens: a rating of 4 Stars gives 4, and 3.5 gives 3 because
                // the dot is a delimiter. Text with no digits makes nextInt throw, and the bar
                // shows 0.
                hotel_rating.rating = ratingScanner.nextInt().toFloat()
            } catch (e: Exception) {
                hotel_rating.rating = 0.0f
            }
            hotelDestination.text = itemView.location
            // Check-in and check-out arrive as yyyyMMdd and are shown as MMM dd, yyyy.
            hotel_checkInFDC.text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(itemView.dateFrom, "yyyyMMdd", "MMM dd, yyyy")
            hotel_checkOUtFDC.text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(itemView.dateTo, "yyyyMMdd", "MMM dd, yyyy")

            fillStayDetailsTextView(itemView)
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                mainContactName.text = itemView.hotelPax[0].fullName
                mainContactNum.text = itemView.primaryPhoneNumber
                email_id.text = itemView.primaryEmail


            } else {

                mainContactName.text = itemView.hotelPax[0].fullName
                mainContactNum.text = itemView.primaryPhoneNumber
                email_id.text = itemView.primaryEmail

            }
            // settingViews runs in its own try, so a failure there still lets the coupon and
            // tracking steps below run; any buttons after the failing point stay unwired.
            try {
                settingViews(itemView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var voucherInfo = ""
            var voucherCode = ""
            // voucherCode carries the coupon amount as text; couponAmount 5.0 gives 5.0. With no
            // positive coupon, the Coupon Code Used part is left out of voucherInfo.
            if (itemView.couponAmount > 0.0) {
                voucherCode = itemView.couponAmount.toString()
            }
            voucherInfo = "Booking Amount:" + myTripsHotelsBean.hotelInfo!!.totalAmount + "," + "Currency:" + mPreferencesManager.displayCurrency + "," + "Domain:" + mPreferencesManager.userSelectedDomainName + "," + "Route:" + itemView.name + "Coupon Code Used:" + voucherCode
            if (voucherCode.isEmpty()) {
                voucherInfo = "Booking Amount:" + myTripsHotelsBean.hotelInfo!!.totalAmount + "," + "Currency:" + mPreferencesManager.displayCurrency + "," + "Domain:" + mPreferencesManager.userSelectedDomainName + "," + "Route:" + itemView.name

            }
            // The dollar sign is escaped so that Kotlin sends the literal text $success instead of
            // reading a string template.
            HotelSiftScienceUtils.callSiftScientEventApiFotrTransactionRequest(mContext!!, itemView, itemView.id.toString(), mPreferencesManager!!, "\$success")

            // Category and action are the same text built from the upper-cased language and the
            // selected domain, such as Booking Success_AR_ followed by the domain name;
            // voucherInfo is the label.
            googleAnalyticsTracker.trackEvent("Booking Success" + "_" + LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, "Booking Success" + "_" + LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, voucherInfo)
            // The action text carries the booking id and a fixed payment-success status for the
            // notification conversion event.
            val sojernAction = "bookingID:" + itemView.id + ", bookingStatus:payment success"
            NotificationUtils.settingNotificationUtmAnalytics(
                mPreferencesManager,
                googleAnalyticsTracker,
                sojernAction,
                "Notification_Conversion_Hotel",
            )

            //analytics added
            var roomType = ""
            // roomType stays empty when the room list is empty, and in that case an empty room
            // type goes to the confirmation tracking call.
            var propertyID = ""
            var price = ""
            if (myTripsHotelsBean.hotelInfo != null) {
                if (myTripsHotelsBean.hotelInfo!!.roomList.isNotEmpty()) {
                    roomType = myTripsHotelsBean.hotelInfo!!.roomList[0].roomType
                    price = myTripsHotelsBean.hotelInfo!!.totalAmount.toString()
                    propertyID = myTripsHotelsBean.hotelInfo!!.id.toString()
                }
            }
            // Confirmation tracking is wrapped so that a failure only prints a stack trace; star
            // rating and property type come from preferences saved during search.
            try {
                val sojernHotelsTracking = SojernHotelsTracking()
                sojernHotelsTracking.hotelConfirmationTracking(this, myTripsHotelsBean.hotelInfo!!.totalAmount, itemView.id.toString(), roomType, mPreferencesManager.selectedHotelStarRating, mPreferencesManager.selectedHotelPropertyType)

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    /**
     * Sends booking-success and purchase events to Singular, Firebase, WebEngage, Facebook and
     * Branch. Booking fields come from myBooking, while dates, guest counts, city and currency
     * come from preferences saved during search. roomList[0] and hotelPax[0] need at least one
     * room and guest, and an exception anywhere stops every event after it.
     */
    private fun branchBookingSuccessEventCalling(myBooking: MyTripsHotelsBean?, isNewCustomer: String) {
        mPreferencesManager.userLoginStatus
        // Check-in and check-out preferences are stored in the Date.toString pattern and converted
        // to yyyyMMdd for the event attributes.
        val engRequiredTimeFormatDefaultLocaleCheckin = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyyMMdd")
        val engRequiredTimeFormatDefaultLocaleCheckout = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager!!.hotelCheckOutDate, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyyMMdd")

        // Singular is initialised before each group of Singular events; the purchase group below
        // repeats this.
        mContext?.let {
            SingularEventTracer.initializeSingularSDK(it)
        }

        // The star rating is the first number in its text, 0 when there is none
        val hotelRating = myBooking!!.hotelInfo!!.rating
        // The first decimal number in the rating text is used: 4.5 Stars gives 4.5, 5 gives 5.0,
        // and text with no digits gives 0.0.
        val globalHotelRating = Regex("\\d+(\\.\\d+)?").find(hotelRating)?.value?.toDouble() ?: 0.0


        // Singular SDK Implementation of the 'payment Success' Event
        Singular.event("H_Ticketed_BookingSuccess",
                "Language", LocaleHelper.getLanguage(mContext),
                "H_Currency", mPreferencesManager!!.currencyType,
                "Geo_Country", ConfigUtils.getCriteoCountry(mActivity),
                "Developer_Identity",mPreferencesManager!!.oneSignalUUID,
                "Hotel_Name", myBooking.hotelInfo!!.name,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "rehlat_authorised", "Yes",
                "H_RoomType", myBooking.hotelInfo!!.roomList[0].roomType,
                "H_StarRating", globalHotelRating,
                "H_CheckinDate", engRequiredTimeFormatDefaultLocaleCheckin,
                "H_CheckOutDate", engRequiredTimeFormatDefaultLocaleCheckout,
                "H_City", myBooking.hotelInfo!!.cityName,
                "Room_Night", mPreferencesManager!!.hotelTripDuration,
                "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
                "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                "Developer_Identity", mPreferencesManager!!.oneSignalUUID,
                "Booking_Date", AppUtils.gettingCurrentDate())

        // Singular attributes above are passed as alternating name and value arguments; this
        // second event, whose name ends with the selected domain, carries none.
        Singular.event("H_Ticketed_BookingSuccess_" + mPreferencesManager!!.userSelectedDomainName)


        // The Firebase success event reads myTripsHotelsBean directly rather than the myBooking
        // argument; both callers pass that same field.
        val firebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)

        firebaseAnalyticsTracker.hotelBookingSuccessEvent(
                mPreferencesManager, myTripsHotelsBean!!,mContext!!)


        // WebEngage events are sent only for a fresh booking, not when the screen is reopened from
        // My Trips.
        if (!comingFromMyTrips) {


            val webEngageParamsMap = HashMap<String, Any>()
            // Each !! on a preference throws when that value is null, which ends the method before
            // the Facebook and Singular purchase events run.
            webEngageParamsMap["Domain"] = mPreferencesManager!!.userSelectedDomainName!!
            webEngageParamsMap["Currency"] = mPreferencesManager!!.currencyType!!
            webEngageParamsMap["Hotel_Name"] = mPreferencesManager!!.selectedHotelName!!
            webEngageParamsMap["Hotel_Code"] = mPreferencesManager!!.branchHotelCode!!

            val checkInDate = Constants.getWebengageDate(mPreferencesManager!!.hotelCheckInDate,"EEE MMM dd HH:mm:ss zzz yyyy")
            webEngageParamsMap["Check_In_Date"] = checkInDate
            val checkOutDate = Constants.getWebengageDate(mPreferencesManager!!.hotelCheckOutDate,"EEE MMM dd HH:mm:ss zzz yyyy")
            webEngageParamsMap["Check_Out_Date"] = checkOutDate
            val webengageKeys = HotelsWebengageKeys.HotelPaymentSuccess
            webEngageParamsMap[webengageKeys.H_TOTAL_NUMBERS_OF_GUEST] = mPreferencesManager!!.hotelGuestCount
            webEngageParamsMap["No_Of_Adults"] = mPreferencesManager!!.hotelAdultCount
            webEngageParamsMap["No_Of_Children"] = mPreferencesManager!!.hotelChildCount
            webEngageParamsMap["Hotel_City"] = mPreferencesManager!!.searchedHotelCityName!!
            webEngageParamsMap["Hotel_Country"] = mPreferencesManager!!.searchedHotelCountryName!!
            webEngageParamsMap["Booking_ID"] = myBooking.hotelInfo!!.id.toString()
            webEngageParamsMap[webengageKeys.PG_SELECTED] = mPreferencesManager!!.cardType!!
            webEngageParamsMap[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_REFERENCE_ID] = myBooking.hotelInfo!!.supplierRef

            webEngageParamsMap[HotelsWebengageKeys.HotelPaySecurely.FINAL_PG_AMOUNT] = myBooking.hotelInfo?.totalAmount ?: 0.0

            webEngageParamsMap["Customer_Name"] = myBooking.hotelInfo!!.hotelPax[0].fullName
            // Dial code and phone number are joined and reduced to digits: +12 with (345) 678
            // becomes 12345678 as a Long. An empty result sends 0, while more than 19 digits would
            // make toLong throw.
            val mobileNumber = ((myBooking.hotelInfo?.mobileCode ?: "") + (myBooking.hotelInfo?.primaryPhoneNumber ?: "")).filter { it.isDigit() }
                    .replace("(", "").replace(")", "")
            webEngageParamsMap[webengageKeys.PAX_MOBILE_NUMBER] = if (mobileNumber.isNotEmpty()) {
                mobileNumber.toLong()
            } else {
                0L
            }
            // Room count here is the booked room list size, not the searched room count used in
            // the Singular events.
            webEngageParamsMap[webengageKeys.NO_OF_ROOMS] = myBooking.hotelInfo!!.roomList.size
            webEngageParamsMap["Email"] = myBooking.hotelInfo?.primaryEmail ?: ""
            webEngageParamsMap[webengageKeys.STAY_LENGTH] = mPreferencesManager!!.hotelTripDuration.toInt()
            webEngageParamsMap[webengageKeys.ROOM_SELECTED_R1] = myBooking.hotelInfo?.roomList?.get(0)?.roomType?:""

            val bookingDate = Constants.getWebengageDate(AppUtils.gettingCurrentDate().toString(),"EEE MMM dd HH:mm:ss zzz yyyy")
            webEngageParamsMap["Booking_Date"] = bookingDate
            webEngageParamsMap[webengageKeys.COUPON_CODE] = myBooking.hotelInfo?.couponCode?:""

                // apply is only a scope here: hotelPaymentSuccess and allConversationEvent resolve
                // on the tracker object, so this@HotelPaymentConfirmActivity is needed to pass the
                // activity.
                CommonWebengageEventsTracker.apply {

                    hotelPaymentSuccess(webEngageParamsMap)

                    allConversationEvent(
                            this@HotelPaymentConfirmActivity,
                            mPreferencesManager,
                            "",
                            myBookingDetails?.cityName ?: "",
                            myBooking.hotelInfo!!.id.toString(),
                            "Hotel",
                            mPreferencesManager!!.hotelPGType!!,
                            (myBooking.hotelInfo?.couponCode?:"") as String,myBooking.hotelInfo?.totalAmount?:0.0)
                }

            HotelWebengageEventsTracking.apply {

                hotelTicketedBookingSuccessWebengageEvent(mPreferencesManager,myTripsHotelsBean!!)



            }

        }

        /* Facebook Analytics Implementation */

        val facebookLogger = AppEventsLogger.newLogger(mContext!!)
        val params = Bundle()
        // Check-in and check-out are converted to yyyy-MM-dd for the Facebook hotel fields; the
        // searched city is sent as both city and region.
        val engRequiredTimeFormatDefaultLocaleCheckinCircles = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
        val engRequiredTimeFormatDefaultLocalecCheckoutCircles = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)

        // The purchase value comes from parentCurrencyAmount while the currency comes from
        // currencyType; Currency.getInstance throws IllegalArgumentException for a code that is
        // not an ISO 4217 currency.
        val value = BigDecimal.valueOf(myBooking.hotelInfo!!.parentCurrencyAmount)
        val currency = Currency.getInstance(mPreferencesManager!!.currencyType)

        params.putString("fb_content_type", "hotel")
        params.putString("fb_content_id", myBooking.hotelInfo!!.hotelCode)
        params.putString("fb_checkin_date", engRequiredTimeFormatDefaultLocaleCheckinCircles)
        params.putString("fb_checkout_date", engRequiredTimeFormatDefaultLocalecCheckoutCircles)
        params.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
        params.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
        params.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)

        facebookLogger.logPurchase(value ?: null, currency ?: null, params ?: null)

        mContext?.let {
            SingularEventTracer.initializeSingularSDK(it)
        }

        // Purchase_Event repeats most of the success attributes and adds booking and reference ids
        // and price; here the rating goes as raw text instead of the parsed number.
        Singular.event("Purchase_Event", "Language", LocaleHelper.getLanguage(mContext),
                "Domain", mPreferencesManager!!.userSelectedDomainName.uppercase(Locale.ENGLISH),
                "H_Currency", mPreferencesManager!!.currencyType,
                "Geo_Country", ConfigUtils.getCriteoCountry(mContext),
                "Developer_Identity",mPreferencesManager!!.oneSignalUUID,
                "Hotel_Name", myBooking.hotelInfo!!.name,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "Check_In_Date", engRequiredTimeFormatDefaultLocaleCheckin,
                "Check_Out_Date", engRequiredTimeFormatDefaultLocaleCheckout,
                "Booking_ID", myBooking.hotelInfo!!.id.toString(),
                "H_BookingID", myBooking.hotelInfo!!.id.toString(),
                "Hotel_Reference_ID", myBooking.hotelInfo!!.supplierRef,
                "Price", myBooking.hotelInfo!!.totalAmount.toString(),
                "H_Price", myBooking.hotelInfo!!.totalAmount.toString(),
                "rehlat_authorised", "Yes",

                "H_RoomType", myBooking.hotelInfo!!.roomList[0].roomType,
                "H_StarRating", myBooking.hotelInfo!!.rating,
                "H_CheckinDate", engRequiredTimeFormatDefaultLocaleCheckin,
                "H_CheckOutDate", engRequiredTimeFormatDefaultLocaleCheckout,

                "Total_numbers_of_Guests", mPreferencesManager!!.hotelGuestCount.toString(),
                "Room_Night", mPreferencesManager!!.hotelTripDuration,
                "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
                "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                "Developer_Identity", mPreferencesManager!!.oneSignalUUID)

        // The Branch conversion event takes the booking id and total, and the success event is
        // sent with four empty strings.
        CommonBranchEventsTracker.apply {
            allConversationEvent(this@HotelPaymentConfirmActivity, mPreferencesManager, myBooking.hotelInfo!!.id.toString(), myBooking.hotelInfo!!.totalAmount.toString(), "Hotel", mPreferencesManager!!.hotelPGType!!)

            allBookingSuccessEvent(this@HotelPaymentConfirmActivity,mPreferencesManager,"","","","")

        }
        // Revenue is reported as totalAmount in currencyType.
        Singular.customRevenue("H_Revenue", mPreferencesManager!!.currencyType, myBooking.hotelInfo!!.totalAmount)

    }

    /**
     * Wires the policy, price-details, cancel, contact, continue and pay-now controls and sums
     * room prices and taxes. A booking counts as cancellable when any room has a cancellation
     * policy; that only changes the dividers, since the contact-us view is hidden in both cases.
     */
    fun settingViews(mhotelInfo: HotelInfo) {
        var passingParameter: String = ""
        var isCancellable = false
        for (i in mhotelInfo.roomList.indices) {
            if (!mhotelInfo.roomList.get(i).cancellationPolicies.isEmpty()) {
                isCancellable = true
            }
        }
        if (isCancellable) {
            findViewById<View>(R.id.hotelConfirmationCancelDivider).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.tvHotelContactUS).setVisibility(View.GONE)
            findViewById<View>(R.id.hotelConfirmationModifyDivider).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.tvHotelContactUS).setVisibility(View.GONE)
            findViewById<View>(R.id.hotelConfirmationCancelDivider).setVisibility(View.GONE)
            findViewById<View>(R.id.hotelConfirmationModifyDivider).setVisibility(View.GONE)
        }


        val tvHotelPriceDetails = findViewById<TextView>(R.id.tvHotelPriceDetails)
        val hotelCancellationPolicy = findViewById<TextView>(R.id.hotelCancellationPolicy)
        hotelCancellationPolicy.visibility = View.VISIBLE

        // Each listener sets passingParameter just before building the popup, and the popup is
        // given that mode string along with the hotel info and add-ons.
        hotelCancellationPolicy.setOnClickListener {
            passingParameter = "Hotelpolicy"
            val priceDetailPopup = HotelPaymentPopupDialog(
                this,
                hActivity!!,
                passingParameter,
                "",
                mhotelInfo,
                addOnslist
            )
        }


        // Sum the room prices and taxes over all booked rooms
        for (i in 0 until (myBookingDetails?.roomList?.size ?: 0)) {
            for (j in 0 until myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.size) {

                // Only entries named exactly Room Price or Taxes & Service fee are added. Two
                // rooms with Room Price 50 and 60 and taxes 5 and 6 give a total of 110 and taxes
                // of 11. With no myBookingDetails, the outer loop runs zero times.
                if (myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].name == "Room Price") {

                    myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                    total =
                        total + myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                }


                if (myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].name == "Taxes & Service fee") {
                    myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                    taxes =
                        taxes + myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                }
            }

        }

        // Prefers the sums from myBookingDetails; a sum of 0 falls back to the stored preference
        // amount, and if that is 0 too, the bean keeps the value it was decoded with. The writes
        // go to the dummy copy only.
        tvHotelPriceDetails.setOnClickListener {

            passingParameter = "PriceDetails"

            if (myTripsHotelsBeanDummy != null) {
                if (myTripsHotelsBeanDummy!!.hotelInfo != null) {

                    if (!total.toDouble().equals(0.0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.roomPrice = total
                    } else if (!mPreferencesManager.totalHotelAmt.toDouble().equals(0.0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.roomPrice =
                            mPreferencesManager.totalHotelAmt.toDouble()
                    }

                    if (!taxes.toDouble().equals(0.0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.taxesAndFeesAmount = taxes
                    } else if (!mPreferencesManager.taxHotelAmt.toDouble().equals(0.0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.taxesAndFeesAmount =
                            mPreferencesManager.taxHotelAmt.toDouble()
                    }


                    val priceDetailPopup = HotelPaymentPopupDialog(
                        this,
                        hActivity!!,
                        passingParameter,
                        "",
                        myTripsHotelsBeanDummy!!.hotelInfo!!,
                        addOnslist
                    )
                }
            }
        }

        val hotelCancellationPolicyTextview = findViewById<TextView>(R.id.hotelCancellationPolicyTextview)
        hotelCancellationPolicyTextview.visibility = View.VISIBLE

        hotelCancellationPolicyTextview.setOnClickListener {
            passingParameter = "Cancellationpolicy"
            val priceDetailPopup = HotelPaymentPopupDialog(
                this,
                hActivity!!,
                passingParameter,
                "",
                mhotelInfo,
                addOnslist
            )
        }

        val hotelCancelBookingTextview = findViewById<AppCompatTextView>(R.id.hotelCancelBookingTextview)

        // CancelBooking mode uses the original hotelInfo, not the dummy copy with the summed
        // prices.
        hotelCancelBookingTextview.setOnClickListener {
            passingParameter = "CancelBooking"
            val priceDetailPopup = HotelPaymentPopupDialog(
                this,
                hActivity!!,
                passingParameter,
                "",
                mhotelInfo,
                addOnslist
            )
        }

        val tvHotelContactUS = findViewById<TextView>(R.id.tvHotelContactUS)

        tvHotelContactUS.setOnClickListener { AppUtils.feedBack(mContext) }

        val tvContinueHomePage = findViewById<TextView>(R.id.tvContinueHomePage)
        tvContinueHomePage.visibility = View.VISIBLE

        // Continue opens the My Trips dashboard without a bundle.
        tvContinueHomePage.setOnClickListener {
            CrossFadeUtils.crossFadeAnimation(
                this as Activity,
                MyTripsDashBoardActivity::class.java
            )
        }

        val paynow = findViewById<AppCompatTextView>(R.id.paynow)

        // Pay now starts the pay-later chain: gateways first, then booking details, then the
        // payment screen.
        paynow.setOnClickListener { getPaymentGateWaysApi() }
    }

    /**
     * With a single guest the label counts one adult whatever the pax type; with more, adult and
     * child types are counted ignoring case, and any other type is left out. Pax adult, adult,
     * child in two rooms gives counts 2 and 1, so the text reads two adults and one child,
     * followed by a room count of 2.
     */
    private fun fillStayDetailsTextView(hotelInfo: HotelInfo) {
        var children = 0
        var adults = 0
        if (hotelInfo.hotelPax.size > 1) {
            for (paxObj in hotelInfo.hotelPax) {
                if (paxObj.paxType.equals("adult", ignoreCase = true)) {
                    adults++
                }
                if (paxObj.paxType.equals("child", ignoreCase = true)) {
                    children++
                }
            }
        }
        if (hotelInfo.hotelPax.size == 1) {
            adults = 1
        }

        var stayDetails = AppUtils.formatNumber(adults) + " "
        stayDetails += if (adults > 1) getString(R.string.adults) else getString(R.string.adult)


        if (children > 0) {
            if (children > 1) {
                stayDetails = stayDetails + " & " + AppUtils.formatNumber(children) +
                        "  " + getString(R.string.children)
            } else {
                stayDetails = stayDetails + " & " + AppUtils.formatNumber(children) +
                        "  " + getString(R.string.child)
            }
        }
        stayDetails =  stayDetails+ " " + getString(R.string.`in`) + " " +
                AppUtils.formatNumber(hotelInfo.roomList.size) + " " + getString(R.string.add_rooms)

        val boldText = getString(R.string.hotel_confirm_stay_details)
        val finalText = "$boldText $stayDetails"
        val styledText = SpannableString(finalText)
        val color = Color.parseColor("#8E8DB2")
        styledText.setSpan(ForegroundColorSpan(color), 0, boldText.length, 0)

        // The room and guest summary rows use the roomList size and paxCount, independent of the
        // counts from the loop above.
        findViewById<AppCompatTextView>(R.id.noOfRooms_text).text = AppUtils.formatNumber(hotelInfo.roomList.size) + " " +
                mContext!!.getString(R.string.add_rooms)
        findViewById<AppCompatTextView>(R.id.noOfRooms_guest).text = AppUtils.formatNumber(hotelInfo.paxCount) + " " +
                mContext!!.getString(R.string.guest)

        // Each booked room is listed through AvaliableRoomDetailsAdapter in a vertical list.
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.listOfRommsRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.listOfRommsRecyclerView).adapter =
            AvaliableRoomDetailsAdapter(mContext!!, hotelInfo.roomList)
    }

    /**
     * Re-applies the locale, then leaves: back to the previous screen when opened from My Trips,
     * otherwise to HomeActivity with the hotel tab selected.
     */
    override fun onBackPressed() {
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

        if (comingFromMyTrips) {
            super.onBackPressed()
        } else {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
        }

    }

    /**
     * Signed-in users are looked up by profile email with getBookingsCallBack; otherwise a
     * non-empty traveller email is used with the guest callback. When offline, or with no email,
     * nothing is sent, and so no success events fire from this screen.
     */
    private fun bookingsApiRequest() {
        if (AppUtils.isOnline(mContext) && mPreferencesManager.userLoginStatus) {
            try {
                val rootObj = JSONObject()
                rootObj.put("EmailId", mPreferencesManager.profileUserMail)
                rootObj.put("FlightOrHotel", "h")
                rootObj.put("tokenId", ConfigUtils.getTokenId(mContext))

                // This local is the common CallBackItem type and shadows the hotels-package field
                // of the same name.
                val callBackItem = com.app.rehlat.common.callbacks.CallBackItem()
                callBackItem.getBookingsCallBack = getBookingsCallBack

                val apiUrl: String = getString(R.string.api_getbookings)
                httpConnectionManager.postBookingsReuest(callBackItem.getBookingsCallBack,
                    rootObj, apiUrl, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (AppUtils.isOnline(mContext) && mPreferencesManager.travellerMail != null &&
            mPreferencesManager.travellerMail!!.length > 0) {
            try {
                val rootObj = JSONObject()
                rootObj.put("EmailId", mPreferencesManager.travellerMail)
                rootObj.put("FlightOrHotel", "h")
                rootObj.put("tokenId", ConfigUtils.getTokenId(mContext))

                val callBackItem = com.app.rehlat.common.callbacks.CallBackItem()
                callBackItem.getBookingsCallBack = getBookingsWithoutLoginCallBack

                val apiUrl: String = getString(R.string.api_getbookings)
                httpConnectionManager.postBookingsReuest(callBackItem.getBookingsCallBack,
                    rootObj, apiUrl, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * A non-empty bookings array starts SearchResultsListAsync and fires the success events with
     * No; an empty array, or any exception while reading it, fires them with Yes. A reply with
     * three hotel bookings gives No and parses those three in the background.
     */
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        try {

            if (jsonObject.getJSONArray("hotel_MyBookings").length() > 0) {
                SearchResultsListAsync(jsonObject).execute()
                if (myTripsHotelsBean != null) {
                    branchBookingSuccessEventCalling(myTripsHotelsBean!!, "No")
                }
            } else {
                if (myTripsHotelsBean != null) {
                    branchBookingSuccessEventCalling(myTripsHotelsBean!!, "Yes")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (myTripsHotelsBean != null) {
                branchBookingSuccessEventCalling(myTripsHotelsBean!!, "Yes")
            }
        }

    }

    /**
     * Public accessor for the signed-in bookings callback.
     */
    fun getGetBookingsCallBack(): CallBackUtils.GetBookingsCallBack {
        return getBookingsCallBack
    }

    /**
     * Sends one booking-details request per cached trip, tagged with its index. When
     * hotelsApiEndpointsJson has andriod_Enable set, each request waits for the API header
     * LiveData; otherwise, or if reading that config throws, the Retrofit call is queued directly.
     * With an empty list nothing is sent and nothing is stored.
     */
    fun tripDetailsApiCall() {
        tripDetailsResponseCount = 0
        try {
            val callbackItem = com.app.rehlat.common.callbacks.CallBackItem()
            val lis = cacheUpcomingBeansList.size
            for (i in 0 until lis) {
                val beans = cacheUpcomingBeansList[i]
                // The timeout string resource is parsed as a Long; a NumberFormatException there
                // reaches the outer catch and stops the remaining requests, so the count would not
                // reach the list size.
                val timeout = mContext!!.resources
                        .getString(R.string.services_api_time_out_in_secs)
                        .toLong()
                // This Gson parses dates as yyyy-MM-dd'T'HH:mm:ssZ for the booking-details
                // replies.
                val localgson = GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .create()
                val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getUrlVersionAppendForPythonApi(mContext, "", ConfigUtils.getPythonVersionNumber(mContext)), localgson)
                val apiInterface = retrofit?.create(RetrofitApi::class.java)
                val jsonObject = JsonObject()
                jsonObject.addProperty("BookingId", beans!!.bookingid.toString())
                val app = applicationContext as Application


                val hotelsJson = app.hotelsApiEndpointsJson
                try {

                    // The endpoint config is used only when andriod_Enable is present and true; a
                    // missing endPoints or bookinginformation key throws into the catch, which
                    // falls back to the direct call.
                    if (hotelsJson != null && !hotelsJson.isNull("andriod_Enable")
                            && hotelsJson.getBoolean("andriod_Enable")) {

                        var time = ""
                        var ss = ""
                        val pattern = "EEE MMM dd HH:mm:ss zzz yyyy"

                        // The current GMT time is converted from the Date.toString pattern to
                        // dd/MM/yyyy HH:mm:ss.
                        time = AppUtil.getLocalTimeInGmt(this).toString()
                        val changedPattern = "dd/MM/yyyy HH:mm:ss"
                        ss = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(time, pattern, "$changedPattern")

                        val url = AppUtil.getHotelsApiDomainFromConfig(this) + hotelsJson.getJSONObject("endPoints").getString("bookinginformation")

                        // the request is sent once the API header is available
                        val observer = AppUtil.getPythonApiHeader(this, "bookinginformation")
                        // The observer gets the index i so that its reply lands on the right trip;
                        // observeForever keeps it registered independently of any lifecycle.
                        val observerforever = TripDetailsApiCallObserver(observer, apiInterface, url, jsonObject, this, i)
                        observer.observeForever(observerforever)
                    } else {
                        // Without the config, the Retrofit endpoint is called directly with the
                        // same index.
                        val bookingdetailscall = apiInterface?.hotelBookingDetailsRequest(jsonObject)
                        bookingdetailscall!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                    }
                } catch (e: Exception) {
                    val bookingdetailscall = apiInterface?.hotelBookingDetailsRequest(jsonObject)
                    bookingdetailscall!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the reply handler for the trip at position. A usable body is re-serialised with Gson
     * and stored on that trip as tripDetailsJson; every outcome then counts once toward storing
     * the list.
     */
    fun getRetrofitHotelBookingDetailsCallback(position: Int): retrofit2.Callback<MyBookingDetails> {
        return object : retrofit2.Callback<MyBookingDetails> {
            override fun onResponse(call: retrofit2.Call<MyBookingDetails>, response: retrofit2.Response<MyBookingDetails>) {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val gson = Gson()
                        val tojson = response.body() as MyBookingDetails
                        var jsonObject = JSONObject(gson.toJson(tojson))
                        // The details are wrapped under a single hotelInfo key before being stored
                        // on the trip at position.
                        var json = JSONObject().put("hotelInfo",jsonObject)
                        if (json != null && !json.isNull("hotelInfo") && json.getJSONObject("hotelInfo") != null) {
                            val beans = cacheUpcomingBeansList[position]
                            beans!!.tripDetailsJson = json
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Called whether or not the body was usable, so each reply adds exactly one to the
                // count.
                onTripDetailsRequestDone()
            }

            override fun onFailure(call: retrofit2.Call<MyBookingDetails>, t: Throwable) {
                t.printStackTrace()
                onTripDetailsRequestDone()
            }

        }
    }

    // the trips are stored once every booking's request has finished, whether it succeeded or failed
    private fun onTripDetailsRequestDone() {
        // The write happens when the count equals the list size, that is once, on the last reply;
        // trips whose request failed are stored without tripDetailsJson.
        tripDetailsResponseCount++
        if (tripDetailsResponseCount == cacheUpcomingBeansList.size) {
            try {
                TripsResultsDao(mContext!!).insertHotelsTrips(cacheUpcomingBeansList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Routes a booking-details reply: an error key shows a dialog, an id with a pay-later status
     * opens the payment screen, an id with any other status requests full booking details, and a
     * reply with neither, or any exception, goes home.
     */
    private fun getMybookingdetailsResponsehandling(bookingdetails_response: JSONObject) {
        try {
            hideProgress()
            // The error text is shown in a dialog with the checkbox row hidden, and only if the
            // dialog is not already up and the activity is not finishing.
            if (!bookingdetails_response.isNull("error") && bookingdetails_response.getString("error") != null) {

                val dialog = AppUtils.displayDialog(mContext, bookingdetails_response.getString("error"))
                (dialog?.findViewById(R.id.layout_checkbox) as View).visibility = View.GONE;
                if (!dialog!!.isShowing && !(mContext as Activity).isFinishing) {
                    dialog.show()
                }
            } else if (!bookingdetails_response.isNull("id") && bookingdetails_response.getString("id") != null) {
                // Partially Paid, Attempt and Card Verified, ignoring case, go straight to the
                // payment screen; any other status requests full booking details by id, phone and
                // email.
                if (!bookingdetails_response.isNull("payment_status") && (bookingdetails_response.getString("payment_status").equals("Partially Paid", true) || bookingdetails_response.getString("payment_status").equals("Attempt", true)
                        || bookingdetails_response.getString("payment_status").equals("Card Verified", true))) {

                    val payLaterHotelInfo = Gson().fromJson(bookingdetails_response.toString(), PayLaterHotelInfo::class.java)
                    navigateToPaymentLayoutActivity(bookingdetails_response, payLaterHotelInfo)

                } else {
                    val mobileno = bookingdetails_response.getString("primaryPhoneNumber")
                    val email = bookingdetails_response.getString("primaryEmail")
                    val pnr = bookingdetails_response.getString("id")
                    // version is switched to the non-Python version number for that request.
                    version = ConfigUtils.getVersionNumber(mContext)
                    AppUtils().bookingDetailsAPIRequest(pnr, mobileno, mActivity, mContext, version, "hotels")

                }
            } else {
                // A reply with neither an error nor an id goes to HomeActivity.
                navigetToHomeScreen()
            }
        } catch (e: Exception) {
            navigetToHomeScreen()
            e.printStackTrace()
        }
    }


    /**
     * Completes the reply JSON and fills a bundle with every input the pay-later screen is given,
     * then finishes this activity and opens HotelsPaymentLaterActivity. Bank offer, card checkout
     * and flex fields are set to empty strings, 0 or false.
     */
    private fun navigateToPaymentLayoutActivity(hotelInfoJsonObject: JSONObject?, hotelpaxbean: PayLaterHotelInfo?) {


        // Adds booking id, pay-later flag, a JSON null deadline, total, currency and hotel code to
        // the reply JSON, which is later sent whole as payment_pnrjson.
        hotelInfoJsonObject?.put("hotelBookingId", hotelpaxbean!!.id.toInt())
        hotelInfoJsonObject?.put("is_paylater", true)
        hotelInfoJsonObject?.put("paylater_deadline", JSONObject.NULL)
        hotelInfoJsonObject?.put("totalAmount", hotelpaxbean!!.totalAmount)
        hotelInfoJsonObject?.put("currency", hotelpaxbean!!.userCurrency)
        hotelInfoJsonObject?.put("hotelCode", hotelpaxbean!!.hotelCode)

        val bundle = Bundle()
        bundle.putInt("hotelroomcount", hotelpaxbean!!.roomList.size)
        bundle.putSerializable("paymentGateWayBeanList", ArrayList(hotelPaymentGateWaysList))
        bundle.putBoolean("activityactiveornot", activityactiveornot)
        bundle.putString("supplierId", hotelpaxbean!!.supplierId.toString())
        bundle.putString("username", hotelpaxbean.hotelPax.get(0).fullName)
        var isCouponapplied = false
        var coupn_code = ""
        var coupn_price = 0.0

        // A coupon counts as applied only when both code and amount are present; otherwise the
        // code is empty and the price 0. couponCode is written into the JSON either way.
        if (hotelpaxbean!!.couponCode != null && hotelpaxbean!!.couponAmount != null) {
            isCouponapplied = true
            coupn_code = hotelpaxbean!!.couponCode.toString()
            coupn_price = hotelpaxbean!!.couponAmount!!.toDouble()
        }
        hotelInfoJsonObject?.put("couponCode", coupn_code)
        bundle.putString("payment_pnrjson", hotelInfoJsonObject!!.toString())
        bundle.putString("bankoffercouponcode", "")
        bundle.putDouble("bankOfferCouponAmount", 0.0)
        bundle.putDouble("visaDisCountAmount", 0.0)
        bundle.putDouble("couponprice", coupn_price)
        bundle.putString("couponcode", coupn_code)
        bundle.putString("paymentemail", hotelpaxbean!!.primaryEmail.toString())
        bundle.putString("phonenumber", hotelpaxbean!!.primaryPhoneNumber.toString().trim())

        bundle.putString("bankofferbinseries", "")
        bundle.putString("bankOfferCouponCurrency", "")
        bundle.putBoolean("isBankOfferAvail", false)
        bundle.putString("bankOfferCouponMsg", "")
        bundle.putDouble("originalPassingPrice", hotelpaxbean!!.totalAmount.toDouble())
        bundle.putDouble("originalFare", hotelpaxbean!!.totalAmount.toDouble())
        bundle.putBoolean("isvisacheckouthotel", false)
        bundle.putBoolean("isCouponApplied", isCouponapplied)
        bundle.putString("visacheckoutMessage", "")

        // status text comes as "status:errorCode"
        val statusSarray=AppUtils.checkSamsungPayStatus(mContext).split(":")
        // A status of X:3 gives status X and error code 3; text without a colon gives the whole
        // text and 0. A non-numeric code makes toInt throw, which the caller's catch turns into a
        // move to HomeActivity.
        var samsungPayErrorCode=0
        var samsungPayStatus=""
        val madaBinSeriesList = ArrayList<String>()
        if (!statusSarray.isEmpty()) {
            if (statusSarray.size>1) {
                samsungPayStatus=statusSarray[0]
                samsungPayErrorCode=statusSarray[1].toInt()
            }
            else
                samsungPayStatus=statusSarray[0]


        }

        bundle.putString("samsungPayStatus", samsungPayStatus)
        bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
        // The bin series list is sent empty.
        bundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList.clone() as ArrayList<String>)




        bundle.putString("hotelimageurl", hotelpaxbean!!.imageUrl)
        bundle.putString("hotelname", hotelpaxbean!!.name)

        bundle.putBoolean("is_paylater", true)
        bundle.putString("paylater_deadline", "")

        // Stay dates go from yyyyMMdd to dd MMM and are joined with a dash for the bookingdate
        // line.
        val fromdate = Constants.getRequiredTimeFormat(hotelpaxbean!!.dateFrom, "yyyyMMdd", "dd MMM")
        val todate = Constants.getRequiredTimeFormat(hotelpaxbean!!.dateTo, "yyyyMMdd", "dd MMM")
        bundle.putString("bookingdate", fromdate + " - " + todate)
        val travelllrsList = ArrayList<HotelAdultBean>()
        for (i in 0 until hotelpaxbean!!.hotelPax.size) {
            val hotelbenas = HotelAdultBean()
            hotelbenas.firstName = hotelpaxbean!!.hotelPax[i].name
            hotelbenas.lastName = hotelpaxbean!!.hotelPax[i].lastName
            // Gender male, ignoring case, maps to 1, and any other value maps to 2.
            if ((hotelpaxbean!!.hotelPax[i].gender).equals("male", true)) {
                hotelbenas.gender = 1
            } else {
                hotelbenas.gender = 2
            }
            hotelbenas.paxType = hotelpaxbean!!.hotelPax[i].paxType
            travelllrsList.add(hotelbenas)
        }

        bundle.putSerializable("travellerslist", travelllrsList.clone() as ArrayList<HotelAdultBean>)
        var karamcash = 0.0
        var iskarmacashapplied = false

        // Wallet points count as applied when present and non-zero.
        if (hotelpaxbean!!.walletPointValue != null && hotelpaxbean!!.walletPointValue != 0.0) {
            iskarmacashapplied = true
            karamcash = hotelpaxbean!!.walletPointValue!!.toDouble()
        }
        bundle.putBoolean("isKaramCashApplied", iskarmacashapplied)
        bundle.putDouble("walletamount", karamcash)
        // taxes is the sum from settingViews; it is 0 when myBookingDetails held no tax entries.
        bundle.putDouble("taxfees", taxes)
        bundle.putDouble("finalprice", hotelpaxbean!!.totalAmount.toDouble())

        // takes the first number found in the rating text
        var rating = 0
        if (hotelpaxbean!!.rating != null) {
            var s = Scanner(hotelpaxbean!!.rating).useDelimiter("[^0-9]+")
            if (s != null) {
                // Same digit scan as for the rating bar: 4 Stars gives 4 and no digits gives 0; a
                // null rating skips the scan.
                try {
                    rating = s.nextInt()
                } catch (e: NoSuchElementException) {
                    rating = 0
                    e.message
                }
            }
        }
        bundle.putInt("rating", rating)
        bundle.putBoolean("roomerflexenabled", false)
        bundle.putDouble("roomerflexprice", 0.0)

        // The bundle goes through HotelsPassingPaymentDataIPC.setLargeData, and the intent carries
        // only what that returns, under bundleData.
        val requestedIPCModel = HotelsPassingPaymentDataIPC.get().setLargeData(bundle)
        val intent = Intent(Application.context, HotelsPaymentLaterActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts the pay-later screen in a fresh task with the earlier
        // activities cleared; finish is called before the start call, and startActivity still runs
        // on this activity afterwards.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        finish()
        intent.putExtra("bundleData", requestedIPCModel)
        startActivity(intent)
    }


    private fun navigetToHomeScreen() {
        CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
    }


    /**
     * When online, asks the presenter for pay-later gateway settings; success goes to
     * getPaymentGatwaySuccessResponse and failure to the sold-out dialog. Offline, a network
     * dialog is shown instead.
     */
    private fun getPaymentGateWaysApi() {
        if (AppUtils.isOnline(mContext)) {
            val connectionManager = HttpConnectionManager(this)
            val presenter = PayLaterPresenterImpl(mContext!!, this, PayLaterInteractImpl())
            val uri =
                    this.getString(R.string.api_getpaymentgatewaysettings)
            val jsonObject = JSONObject()
            jsonObject.put("Category", "Mobile - Flight")
            jsonObject.put("IsPayLater", true)
            version = ConfigUtils.getVersionNumber(mContext)
            presenter.callPaymentGateways(jsonObject, connectionManager, uri, version)
        } else {
            AppUtils.displayDialog(mContext, this.getString(R.string.network_msg))
        }
    }

    /**
     * The encrypted id from the pay-later link is sent to the booking-details API; the reply
     * arrives in getBookingDetailsSuccess or getBookingDetailsFailure. Offline, nothing happens.
     */
    private fun callingPaylaterHotelTripDetails(encrypedBookingId: String) {

        if (AppUtils.isOnline(mContext)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("encrypedBookingId", encrypedBookingId)
            val mIntractor = PayLaterPresenterImpl(mContext!!, this, PayLaterInteractImpl())
            mIntractor.getBookingDetailsApiRequest(mContext!!, jsonObject, ConfigUtils.getPythonVersionNumber(mContext))
        }

    }

    private fun soldOutAlertDialog() {
        // Sold-out alert: only the "see available properties" button stays visible
        val priceChangeDiag = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        priceChangeDiag.setContentView(R.layout.hotel_farediffalert)
        val window = priceChangeDiag.window
        // The dialog takes the device width and full height and cannot be dismissed by touching
        // outside it or by back.
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val zoomin = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        priceChangeDiag.setCanceledOnTouchOutside(false)
        val farebodydetails = priceChangeDiag.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        farebodydetails.animation = zoomin
        val imgeviewcon = priceChangeDiag.findViewById<ImageView>(R.id.hotelFareDiffImageView)
        imgeviewcon.setImageResource(R.drawable.ic_hotelsoldout)
        priceChangeDiag.setCancelable(false)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.hotelflightFareDifference).text = mContext?.getString(R.string.hotel_detail_soldout)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.noHotelFareDifference).text = getString(R.string.change_your_dates)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference).text = getString(R.string.see_available_properties)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference).visibility = View.VISIBLE
        if (priceChangeDiag.isShowing) {
            priceChangeDiag.dismiss()
        }
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.noHotelFareDifference).visibility = View.GONE
        // The remaining button closes the dialog with the closing animation, leaving the user on
        // this screen.
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference).setOnClickListener {
            AppUtils.closingDailogAnim(priceChangeDiag, farebodydetails, mContext)

        }
        if (!priceChangeDiag.isShowing && !(mContext as Activity).isFinishing) {
            priceChangeDiag.show()
        }
    }



    /**
     * Converts the Gson JsonObject to org.json before routing it through
     * getMybookingdetailsResponsehandling; a malformed body throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    override fun getBookingDetailsSuccess(response: JsonObject) {
        hideProgress()
        val jsonObj  = JSONObject(response.toString())
        getMybookingdetailsResponsehandling(jsonObj)
    }

    /**
     * Shows the error message in a dialog with the something-went-wrong view hidden.
     */
    override fun getBookingDetailsFailure(errorMsg: String?) {
        hideProgress()
        AppUtils.displayDialog(mContext, errorMsg).findViewById<View>(R.id.someThingWentWrong)?.visibility = View.GONE
    }

    /**
     * Stores the filtered gateways, then reads paylater_url from the booking details extra and
     * requests that trip by the id query parameter. Without the extra or the URL, nothing further
     * happens after the pay-now tap; a null cardType throws on !!.
     */
    override fun getPaymentGatwaySuccessResponse(result: List<PaymentGateWayBean>) {
        hotelPaymentGateWaysList = result
        // PayPal gateways are left out
        val filteredList = ArrayList<PaymentGateWayBean>()
        for (bean in hotelPaymentGateWaysList) {
            if (!bean.cardType!!.contains("paypal", true)) {
                filteredList.add(bean)
            }
        }
        hotelPaymentGateWaysList = filteredList
        if (intent != null && intent.getStringExtra("mytripshotel_details_serializable_object") != null) {
        val bookingid = intent.getStringExtra("mytripshotel_details_serializable_object")
        val jsonObject2 = JSONObject(bookingid!!)
            if (!jsonObject2.isNull("paylater_url")) {
            val paylatereurlUri = Uri.parse(jsonObject2.getString("paylater_url"))
            // getQueryParameter returns null when the link has no id parameter.
            val TRIP_ID = paylatereurlUri.getQueryParameter("id")
                callingPaylaterHotelTripDetails(TRIP_ID)
            }
        }
    }

    /**
     * Any gateway failure is shown as the sold-out dialog.
     */
    override fun getPaymentGatwayFailureResponse(errorString: String) {
       soldOutAlertDialog()
    }

    /**
     * No progress indicator is shown; both progress hooks are empty.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }


    /*
    Parses the hotel bookings and caches the upcoming ones
     */
    inner class SearchResultsListAsync(val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, List<MyTripsBean>>() {

        /**
         * Parses the bookings array in the background; any failure returns an empty list, so
         * onPostExecute caches nothing.
         */
        override fun doInBackground(vararg params: Void?): List<MyTripsBean> {
            val gson = Gson()
            var mybookingList: List<MyTripsBean> = ArrayList()
            try {

                val mybookingtype = object : TypeToken<List<MyTripsBean>>() {

                }.type

                mybookingList = gson.fromJson<List<MyTripsBean>>(mJsonObject.getJSONArray("hotel_MyBookings").toString(), mybookingtype)
            }  catch (e: Exception) {
                e.printStackTrace()
            }
            return mybookingList
        }

        /**
         * Runs on the main thread. A trip is kept when its status is not PENDING-PAYMENT, its
         * check-in is not before now, and its status is non-null and neither the text null nor
         * cancelled. getParseFormattoDate must return a date, or the !! throws outside the try.
         */
        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>?) {
            super.onPostExecute(myTripsBeanList)
            myTripsBeanList!!.size
            for (m_bean in myTripsBeanList) {
                if (!m_bean.hStatus.equals("PENDING-PAYMENT", ignoreCase = true)) {
                    val date = Constants.getParseFormattoDate(m_bean.checkInDate, "dd/MM/yyyy", Constants.POSTDATEFORMAT)!!
                    val calender1 = Calendar.getInstance()
                    calender1.time = date
                    val cal = Calendar.getInstance()
                    val bookingstatus = m_bean.hStatus
                    if (calender1.before(cal) || bookingstatus == null || bookingstatus.equals("null", ignoreCase = true) || bookingstatus.equals("cancelled", ignoreCase = true)) {
                        continue
                    }

                    try {

                        val cacheUpcomingBean = CacheTrip()
                        // A hotelBookingId that is not an integer throws, and the trip is skipped
                        // by the catch.
                        cacheUpcomingBean.bookingid = Integer.parseInt(m_bean.hotelBookingId)

                        val gson = Gson()
                        val bookingid = gson.toJson(m_bean)
                        cacheUpcomingBean.tripJson = JSONObject(bookingid)
                        cacheUpcomingBean.departDate = m_bean.checkOutDate
                        cacheUpcomingBeansList.add(cacheUpcomingBean)
                        // The list is reversed after every add; the sort below sets the final
                        // order.
                        cacheUpcomingBeansList.reverse()

                    } catch (e: Exception) {
                        e.printStackTrace()

                    }

                }
            }
            // hotelsSortDepartureExpandableList is called with true, and its result replaces the
            // list before any details request uses indices into it.
            cacheUpcomingBeansList = AppUtils.hotelsSortDepartureExpandableList(cacheUpcomingBeansList, true) as ArrayList<CacheTrip>
            // Details are fetched only when online; offline, the trips are not stored, because
            // storing happens only after the last details reply.
            if (AppUtils.isOnline(mContext)) {
                tripDetailsApiCall()
            }
        }


    }

}
