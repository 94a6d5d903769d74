/*
 * Shows the result screen for a hotel booking that did not go through, and refreshes the user's
 * cached upcoming hotel trips in the background. onCreate calls init, which reads the booking
 * passed in the intent, fills the views from it and fires analytics events. It then posts a
 * bookings request; the callback reports a failure event whose new-customer flag depends on
 * whether any bookings came back. SearchResultsListAsync filters and sorts the upcoming trips into
 * cacheUpcomingBeansList. tripDetailsApiCall then requests details for each trip, and the list is
 * written to the trips DAO once every request has answered, whether it succeeded or failed.
 */
package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.payment.Utils.HotelPaymentPopupDialog
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage

import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotelBookingFailedActivity : BaseActivity() {
    /**
     * Set to this activity in onCreate; the price and policy dialogs are given it with !!, so they
     * rely on onCreate having run.
     */
    private var hActivity: Activity? = null
    private var mContext: Context? = null
    /**
     * The booking passed in through the intent extra. It stays null when that extra is absent, and
     * each failure-event call below is then skipped.
     */
    private var getMyBooking: MyTripsHotelsBean? = null
    /**
     * Read from the intent in init. When true, back and header taps return to the previous screen
     * instead of opening Home, and the WebEngage conversion event is not sent.
     */
    var comingFromMyTrips = false
    var pnrId: String? = null
    var myBookingDetails: MyBookingDetails? = null
    /**
     * Trips that pass the filter in SearchResultsListAsync. The details callbacks index into this
     * list by position, so it must not be reordered or replaced while detail requests are in
     * flight.
     */
    private var cacheUpcomingBeansList = ArrayList<CacheTrip>()
    /**
     * Counts finished detail requests, including failed ones. tripDetailsApiCall resets it to
     * zero, and onTripDetailsRequestDone compares it with the list size.
     */
    private var tripDetailsResponseCount = 0
    /**
     * Failure reason text from the intent, passed to the WebEngage failure event. It stays empty
     * when the extra is missing.
     */
    private var checkoutFailedReasonResponeobject = ""

    /**
     * Add-ons of the passed booking, handed to every HotelPaymentPopupDialog opened from this
     * screen.
     */
    var addOnslist: List<AddOn> = ArrayList()

    /**
     * Result of bookingsApiRequest. Any exception while handling a success response, and any error
     * response, falls back to reporting the failure event with newCustomer "Yes".
     */
    val getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonResponse: JSONObject?) {
            try {
                hotelsBookingsTripshandling(jsonResponse!!)
            } catch (e: Exception) {
                e.printStackTrace()
                if (getMyBooking != null) {
                    branchPaymentEventCalling(getMyBooking!!, "Yes")
                }
            }
        }

        override fun setErrorJson(jsonObject: JSONObject?) {
            if (getMyBooking != null) {
                branchPaymentEventCalling(getMyBooking!!, "Yes")
            }
        }
    }

    /**
     * The order matters here. init must run before bookingsApiRequest so that getMyBooking is set
     * by the time the bookings response arrives. The version field must also be set before the
     * request, because bookingsApiRequest passes it to the connection manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotel_payment_confirm)
        mContext = this
        hActivity = this
        init()
        val essentialAnalytics = WebEngage.get().analytics()
        val version = ConfigUtils.getPythonVersionNumber(mContext)
        // Stored on the inherited version field, which bookingsApiRequest sends with the bookings
        // request.
        this.version = version
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        essentialAnalytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_PENDING_VOUCHER)
        googleAnalyticsTracker.trackEvent(
            HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
            HotelsGAConstants.EventAction.STATUS_RESPONSE,
            "VoucherPending"
        )
        findViewById<ImageView>(R.id.home_menu_button).setImageResource(R.drawable.ic_home)
        // The home icon behaves like back when the screen was opened from My Trips. Otherwise it
        // cross-fades to Home with "hotel" as the selected tab.
        findViewById<ImageView>(R.id.home_menu_button).setOnClickListener(View.OnClickListener {
            if (comingFromMyTrips) {
                onBackPressed()
            } else {
                val toHome = Bundle()
                toHome.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, toHome, true, true)
            }
        })

        val mRetrievePreferences = mPreferencesManager
        val status = mRetrievePreferences.userLoginStatus
        Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
            mPreferencesManager.hotelCheckInDate,
            "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy"
        )
        Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
            mPreferencesManager.hotelCheckOutDate,
            "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy"
        )
        // The event name ends with the selected domain name, so each domain reports under its own
        // event.
        Singular.event("H_Ticket_Pending_" + mPreferencesManager.userSelectedDomainName)
        bookingsApiRequest()

        val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        mFireBaseAnalyticsTracker.trackCurrentScreen(
            "Hotel Confirmation Pending"
        )
    }

    /**
     * init parses the intent extras, fills the screen and wires the retry and back buttons.
     * myBookingDetails must be parsed before paymentConfirmTrackingSuccess runs, because that
     * method reads it for the partial-payment rows.
     */
    fun init() {
        onClickEventsOnViews()
        if (intent != null && intent.getStringExtra("mytripshotel_details_serializable_object") != null) {
            val myBookingJson =
                intent.getStringExtra("mytripshotel_details_serializable_object")
            // Gives the detailed booking (payment option, partial amount, per-room taxes) used for
            // the amount rows and for the price-details dialog.
            myBookingDetails = Gson().fromJson(myBookingJson.toString(), MyBookingDetails::class.java)
        }
        if (intent != null && intent.getStringExtra("mytripshotel_details_object") != null) {
            // The trips-bean form of the booking. It must be parsed before the failure-reason
            // extra and the pnrId matter, because everything below reads getMyBooking.
            val detailsJsonObject = JSONObject(intent.getStringExtra("mytripshotel_details_object"))
            if (intent.getStringExtra("checkout_failed_reason_response") != null) {
                checkoutFailedReasonResponeobject = intent.getStringExtra("checkout_failed_reason_response")!!
            }
            pnrId = intent.getStringExtra("pnrId")
            getMyBooking = Gson().fromJson(detailsJsonObject.toString(), MyTripsHotelsBean::class.java)
            addOnslist = getMyBooking!!.hotelInfo!!.addons
            // Fills the visible booking details and sends most of the tracking events. This only
            // happens when the trips-bean extra was supplied.
            paymentConfirmTrackingSuccess(getMyBooking!!)
            val mFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)
            mFirebaseAnalyticsTracker.firebaseTrackBookingFailedEvent(mPreferencesManager, getMyBooking!!, mContext!!)
        }
        comingFromMyTrips = intent.getBooleanExtra("comingFromMyTrips", false)
        try {
            // The parsed value is discarded. A pnrId or PG bin that is not a number throws here,
            // and the catch then skips the WebEngage failure event. The same happens when
            // getMyBooking is null.
            if (pnrId != null && pnrId!!.isNotEmpty()) {
                pnrId!!.toInt()
            }
            val mPgBinNumber = this.mPreferencesManager.pgBin
            if (mPgBinNumber.isNotEmpty()) {
                mPgBinNumber.toLong()
            }
            HotelWebengageEventsTracking.hotelBookingFailureWebengageEvent(
                this.mPreferencesManager,
                getMyBooking!!, checkoutFailedReasonResponeobject, this.mPreferencesManager.cardType
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The retry container is shown on this failure screen. Tapping retry runs onBackPressed,
        // which leads back or Home depending on comingFromMyTrips.
        findViewById<RelativeLayout>(R.id.cancellationRetryContainer).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.retryLayout).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.retryLayout).setOnClickListener { view -> onBackPressed() }

        findViewById<AppCompatTextView>(R.id.back).visibility = View.VISIBLE
        // The back text always goes to Home with the hotel tab selected, whatever
        // comingFromMyTrips says.
        findViewById<AppCompatTextView>(R.id.back).setOnClickListener { view ->
            val toHome = Bundle()
            toHome.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, toHome, true, true)
        }
    }

    /**
     * The header back button calls super.onBackPressed directly. It therefore skips the locale
     * reset that this class's onBackPressed performs.
     */
    fun onClickEventsOnViews() {
        findViewById<RelativeLayout>(R.id.headerBack).setOnClickListener { view ->
            if (comingFromMyTrips) {
                super.onBackPressed()
            } else {
                val toHome = Bundle()
                toHome.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, toHome, true, true)
            }
        }
    }

    /**
     * Hides the pay-later rows, then fills the header, amounts, status, hotel, guest and date
     * views from hotelInfo and sends the analytics events. Nothing is filled when hotelInfo is
     * null. The first guest (hotelPax[0]) is used for the greeting and contact rows.
     */
    private fun paymentConfirmTrackingSuccess(getMyBooking: MyTripsHotelsBean) {
        findViewById<View>(R.id.youWouldnotBeChargedTxt).visibility = View.GONE
        findViewById<View>(R.id.total_amount_paylater_layout).visibility = View.GONE
        if (getMyBooking.hotelInfo != null) {

            val guestName = findViewById<TextView>(R.id.guestNameTxt)
            val hotelInfo = getMyBooking.hotelInfo!!
            val curencyString = hotelInfo.hotelPax[0].fullName + " " + getString(R.string.your_payment_of)
            val totalAmount: String
            // The shown total is the booking amount plus the wallet points value. In Arabic the
            // amount comes before the display currency, and in other languages the currency comes
            // first. Example: 100.0 plus 5.0 wallet points is formatted as 105 with the currency
            // on the side chosen here.
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                totalAmount = AppUtils.decimalFormatAmount(
                    mContext,
                    getMyBooking.hotelInfo!!.totalAmount + getMyBooking.hotelInfo!!.walletPointValue
                ) + " " +
                        mPreferencesManager.displayCurrency
            } else {
                totalAmount = mPreferencesManager.displayCurrency + " " +
                        AppUtils.decimalFormatAmount(
                            mContext,
                            getMyBooking.hotelInfo!!.totalAmount + getMyBooking.hotelInfo!!.walletPointValue
                        )
            }
            AppUtils.glideImageLoadMethod(mContext, hotelInfo.imageUrl, findViewById(R.id.hotelImageview), R.mipmap.hotel_image_default)
            guestName.text =
                mContext!!.getString(R.string.hi_text) + " " + hotelInfo.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + getString(
                    R.string.your_reservation_is_failed
                )

            // For an Egypt nationality selection, the greeting is replaced with the dedicated
            // booking-failed message.
            if (mPreferencesManager.hotelsNationalityEgSelect) {
                guestName.visibility = View.VISIBLE
                guestName.text = getString(R.string.hotel_eg_notionality_booking_fail)
            }
            findViewById<TextView>(R.id.noOfRooms_text).text = mPreferencesManager.hotelRoomCount.toString() + " " + mContext!!.getString(
                R.string.add_rooms
            )
            findViewById<TextView>(R.id.noOfRooms_guest).text = mPreferencesManager.hotelGuestCount.toString() + " " + mContext!!.getString(
                R.string.guest
            )
            // With that nationality flag set, the amount uses the booking's own user currency
            // through getCurrencyString. Otherwise it uses the display-currency total built above.
            if (mPreferencesManager.hotelsNationalityEgSelect) {
                var paidAmount: String
                val thankyou = getString(R.string.you_made_apayment)
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    paidAmount = AppUtils.decimalFormatAmount(
                        mContext, (getMyBooking.hotelInfo!!.totalAmount +
                                getMyBooking.hotelInfo!!.walletPointValue)
                    )
                    paidAmount = paidAmount + " " + AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                } else {
                    paidAmount = AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency) + " " +
                            AppUtils.decimalFormatAmount(
                                mContext, (getMyBooking.hotelInfo!!.totalAmount +
                                        getMyBooking.hotelInfo!!.walletPointValue)
                            )
                }
                findViewById<TextView>(R.id.transaction_Amount).text = paidAmount
            } else {
                findViewById<TextView>(R.id.transaction_Amount).text = totalAmount
            }
            // The nationality flag hides the status button. Otherwise a status of "fail" or
            // "Booking Fail", in any case, switches the icon to the failed drawable and shows the
            // raw status text on the button.
            if (mPreferencesManager.hotelsNationalityEgSelect) {
                findViewById<TextView>(R.id.proceedToPayBtnText).visibility = View.GONE
            } else if (getMyBooking.hotelInfo!!.bookingStatus.equals("fail", ignoreCase = true) || mPreferencesManager.hotelsNationalityEgSelect ||
                getMyBooking.hotelInfo!!.bookingStatus.equals("Booking Fail", ignoreCase = true)
            ) {
                findViewById<AppCompatImageView>(R.id.thankyou_tick_icon).setImageDrawable(getDrawable(R.drawable.ic_hotel_failed))
                findViewById<TextView>(R.id.proceedToPayBtnText).text = getMyBooking.hotelInfo!!.bookingStatus
                println("BookingStatus.." + "Failed.." + getMyBooking.hotelInfo!!.status)
            }
            findViewById<TextView>(R.id.myTrip_bookingID).text = hotelInfo.id.toString()
            // The literal "\$pending" is the string $pending; the backslash keeps Kotlin from
            // treating it as a template.
            HotelSiftScienceUtils.callSiftScientEventApiFotrTransactionRequest(
                mContext!!, hotelInfo, hotelInfo.id
                    .toString(), mPreferencesManager, "\$pending"
            )
            if (getMyBooking.hotelInfo != null && !getMyBooking.hotelInfo!!.roomList.isEmpty()) {
                val roomtype = getMyBooking.hotelInfo!!.roomList[0].roomType
                val price = getMyBooking.hotelInfo!!.totalAmount
                val bookingid = getMyBooking.hotelInfo!!.id
            }
            val hotelGoogleTracking = HotelGoogleTracking()
            hotelGoogleTracking.bookingStatusResponseTracking(
                googleAnalyticsTracker,
                mPreferencesManager, hotelInfo, HotelsGAConstants.EventLabel.TICKETINGPENDING
            )
            hotelGoogleTracking.paymentStatusResponseTracking(
                googleAnalyticsTracker,
                mPreferencesManager,
                hotelInfo,
                HotelsGAConstants.EventLabel.PAYMENTSUCCESS,
                HotelsGAConstants.EventLabel.TICKETINGPENDING
            )
            googleAnalyticsTracker.trackEvent(
                HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
                HotelsGAConstants.EventAction.BOOKING_ID,
                hotelInfo.id.toString()
            )
            hotelGoogleTracking.paymentMoreDetailsTracking(googleAnalyticsTracker, mPreferencesManager, hotelInfo)
            hotelGoogleTracking.homeTracking(googleAnalyticsTracker, mPreferencesManager, hotelInfo, hotelInfo.id.toString())
            googleAnalyticsTracker.trackEvent(
                HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
                HotelsGAConstants.EventAction.PAYMENT,
                getMyBooking.hotelInfo!!.userCurrency + " " +
                        getMyBooking.hotelInfo!!.totalAmount
            )
            // The wallet-points event is sent only when some wallet value was applied.
            if (hotelInfo.walletPointValue > 0) {
                googleAnalyticsTracker.trackEvent(
                    HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
                    HotelsGAConstants.EventAction.KARAM_USED,
                    getMyBooking.hotelInfo!!.userCurrency + " " +
                            hotelInfo.walletPointValue
                )
            }
            val hotelTripstartdate = findViewById<TextView>(R.id.day2_txt)
            val start_date =
                Constants.getEngRequiredTimeFormatDefaultLocale(
                    hotelInfo.updatedOn,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd MMM yyyy"
                )
            findViewById<TextView>(R.id.pnrID).text = hotelInfo.supplierRef
            findViewById<TextView>(R.id.hotelnametxt).text = hotelInfo.name
            val hotelrating = findViewById<RatingBar>(R.id.rateMHotel)
            hotelrating.visibility = View.VISIBLE
            // Reads the first run of digits in the rating text. "4 Stars" gives 4 and "3.5" gives
            // 3. Text with no digits makes nextInt throw, and the catch then sets the rating to 0.
            val s = Scanner(hotelInfo.rating).useDelimiter("[^0-9]+")
            try {
                hotelrating.rating = s.nextInt().toFloat()
            } catch (e: Exception) {
                hotelrating.rating = 0f
            }
            findViewById<TextView>(R.id.location).text = hotelInfo.location

            fillStayDetailsTextView(hotelInfo)
            val name = hotelInfo.hotelPax[0].fullName
            val phone = hotelInfo.primaryPhoneNumber
            val emailId = hotelInfo.primaryEmail
            findViewById<TextView>(R.id.guest_name).text = name
            findViewById<TextView>(R.id.guest_mobile).text = phone
            findViewById<TextView>(R.id.guest_mail).text = emailId
            settingViews(hotelInfo)
            // A coupon amount of zero or less leaves the string empty, so the coupon suffix is
            // left out of the analytics label.
            val couponAmountString = if (hotelInfo.couponAmount > 0) {
                hotelInfo.couponAmount.toString()
            } else {
                ""
            }
            val bookingAmountstring: String

            if (couponAmountString.isNotEmpty()) {
                bookingAmountstring = ("Booking Amount:" + getMyBooking.hotelInfo!!.totalAmount
                        + ",Currency:" + mPreferencesManager.displayCurrency
                        + ",Domain:" + mPreferencesManager.userSelectedDomainName
                        + ",Route:" + hotelInfo.name +
                        "Coupon Code Used:" + couponAmountString)
            } else {
                bookingAmountstring = ("Booking Amount:" + getMyBooking.hotelInfo!!.totalAmount
                        + ",Currency:" + mPreferencesManager.displayCurrency
                        + ",Domain:" + mPreferencesManager.userSelectedDomainName
                        + ",Route:" + hotelInfo.name)
            }
            // The category and the action are the same string: the language upper-cased in the
            // English locale plus the domain. For example, language "en" and domain "X" give
            // "Booking Success_EN_X".
            googleAnalyticsTracker.trackEvent(
                "Booking Success_" + LocaleHelper.getLanguage(mContext).uppercase(
                    Locale.ENGLISH
                ) +
                        "_" + mPreferencesManager.userSelectedDomainName,
                "Booking Success_" + LocaleHelper.getLanguage(mContext).uppercase(
                    Locale.ENGLISH
                ) +
                        "_" + mPreferencesManager
                    .userSelectedDomainName,
                bookingAmountstring
            )
            val notificationId = hotelInfo.id
            // Sent as UTM notification data with "payment pending" as the status, even though this
            // screen shows a failure.
            val notificationData = "bookingID:" + hotelInfo.id + ", bookingStatus:payment pending"
            NotificationUtils.settingNotificationUtmAnalytics(mPreferencesManager, googleAnalyticsTracker,
                notificationData, "Notification_Conversion_Hotel")
            // Check-in and check-out arrive as compact year-month-day strings and are reformatted
            // with a month-name pattern.
            findViewById<AppCompatTextView>(R.id.checkinday).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(hotelInfo.dateFrom,
                "yyyyMMdd",
                "MMM dd, yyyy")

            findViewById<AppCompatTextView>(R.id.checkoutday).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(hotelInfo.dateTo,
                "yyyyMMdd",
                "MMM dd, yyyy")
            // Payment option 1 with the booking unpaid shows the total and the partial amount
            // already paid. The Arabic branch formats both amounts with two decimals after the
            // currency string. The other branch prints the raw total and formats only the partial
            // amount.
            if (myBookingDetails != null && myBookingDetails!!.payment_option == 1 && !myBookingDetails!!.isPaid!!) {
                findViewById<TextView>(R.id.total_amount_textt).text = mContext?.getString(R.string.totaLAmount)
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    val curencyString =
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                    findViewById<TextView>(R.id.total_amount).text =
                        curencyString + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            getMyBooking.hotelInfo!!.totalAmount
                        )
                    val partialAmountPaid = myBookingDetails!!.partialAmount
                    findViewById<TextView>(R.id.adavance_paid).text =
                        curencyString + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            partialAmountPaid
                        )
                    findViewById<TextView>(R.id.advance_paid_text).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.adavance_paid).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.total_amount).text =
                        getMyBooking.hotelInfo!!.userCurrency + " " + getMyBooking.hotelInfo!!.totalAmount
                    val partialAmountPaid = myBookingDetails!!.partialAmount
                    findViewById<TextView>(R.id.adavance_paid).text =
                        getMyBooking.hotelInfo!!.userCurrency + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            partialAmountPaid
                        )
                    findViewById<TextView>(R.id.advance_paid_text).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.adavance_paid).visibility = View.VISIBLE
                }
            }

            // Payment option 2 with the booking unpaid shows the total, and the advance-paid row
            // shows a fixed 0 after the currency string.
            if (myBookingDetails != null && myBookingDetails!!.payment_option == 2 && !myBookingDetails!!.isPaid!!) {
                findViewById<TextView>(R.id.total_amount_textt).text =
                    mContext?.getString(R.string.totaLAmount)
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    val curencyString =
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                    findViewById<TextView>(R.id.total_amount).text =
                        curencyString + " " + getMyBooking.hotelInfo!!.totalAmount
                    findViewById<TextView>(R.id.adavance_paid).text = "$curencyString 0"
                    findViewById<TextView>(R.id.advance_paid_text).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.adavance_paid).visibility = View.VISIBLE
                } else {
                    val curencyString =
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                    findViewById<TextView>(R.id.total_amount).text =
                        curencyString + " " + getMyBooking.hotelInfo!!.totalAmount
                    findViewById<TextView>(R.id.adavance_paid).text = "$curencyString 0"
                    findViewById<TextView>(R.id.advance_paid_text).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.adavance_paid).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Sets up the cancellation and modify rows and the click handlers for the policy,
     * price-details, cancellation, feedback and trips buttons. All dialogs receive the same
     * hotelInfo instance and addOnslist.
     */
    fun settingViews(hotelInfo: HotelInfo) {
        // True as soon as any room has a non-empty cancellation policy list. If every room has
        // none, the modify link and both dividers are hidden.
        var isCancellationFree = false
        for (i in 0 until hotelInfo.roomList.size) {
            if (!hotelInfo.roomList[i].cancellationPolicies.isEmpty()) {
                isCancellationFree = true
            }
        }
        if (isCancellationFree) {
            findViewById<LinearLayout>(R.id.hotelConfirmationCancelDivider).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.hotelConfirmationModifyDivider).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.modifyBookingTextView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hotelConfirmationCancelDivider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hotelConfirmationModifyDivider).visibility = View.GONE
        }

        findViewById<TextView>(R.id.lnk_CancelPolicy).visibility = View.VISIBLE
        findViewById<TextView>(R.id.lnk_CancelPolicy).setOnClickListener {
            var passingParameter = "Hotelpolicy"
            HotelPaymentPopupDialog(this@HotelBookingFailedActivity, hActivity!!, passingParameter, "", hotelInfo, addOnslist)
        }

        // Builds the price breakdown before opening the dialog. This writes roomPrice and
        // taxesAndFeesAmount into the shared hotelInfo, so the values stay there for dialogs
        // opened later.
        findViewById<TextView>(R.id.priceDetails).setOnClickListener {
            var passingParameter = "PriceDetails"
            var hotel_RoomPrice = 0.0
            var hotel_TaxService = 0.0
            // Sums every per-room entry whose name is exactly "Room Price" or "Taxes & Service
            // fee". Example: two rooms with room prices 50 and 70 give 120. With no
            // myBookingDetails, no room is visited and both sums stay 0.
            for (j in 0 until (myBookingDetails?.roomList?.size ?: 0)) {
                for (k in 0 until myBookingDetails!!.roomList!![j].roomTaxesAndPrices!!.size) {
                    if (myBookingDetails!!.roomList!![j].roomTaxesAndPrices!![k].name.equals("Room Price")) {
                        val hotelPriceChild = myBookingDetails!!.roomList!![j].roomTaxesAndPrices!![k].price
                        hotel_RoomPrice += myBookingDetails!!.roomList!![j].roomTaxesAndPrices!![k].price
                    }
                    if (myBookingDetails!!.roomList!![j].roomTaxesAndPrices!![k].name.equals("Taxes & Service fee")) {
                        val hotel_TaxOther = myBookingDetails!!.roomList!![j].roomTaxesAndPrices!![k].price
                        hotel_TaxService += myBookingDetails!!.roomList!![j].roomTaxesAndPrices!![k].price
                    }
                }
            }

            // A zero sum falls back to the saved preference total. When that is also zero, the
            // existing hotelInfo value is left unchanged. Taxes follow the same rule below.
            if (hotel_RoomPrice != 0.0) {
                hotelInfo.roomPrice = hotel_RoomPrice
            } else if (mPreferencesManager.totalHotelAmt != 0.0) {
                hotelInfo.roomPrice = mPreferencesManager.totalHotelAmt
            }
            if (hotel_TaxService != 0.0) {
                hotelInfo.taxesAndFeesAmount = hotel_TaxService
            } else if (mPreferencesManager.taxHotelAmt != 0.0) {
                hotelInfo.taxesAndFeesAmount = mPreferencesManager.taxHotelAmt
            }
            HotelPaymentPopupDialog(this@HotelBookingFailedActivity, hActivity!!, passingParameter, "", hotelInfo, addOnslist)
        }

        val cancellationPolicyView = findViewById<TextView>(R.id.lnk_CancellationPolicy)
        // The cancellation-policy link is hidden, but its click handler is still attached.
        cancellationPolicyView.visibility = View.GONE
        cancellationPolicyView.setOnClickListener {
            val passingParameter = "Cancellationpolicy"
            HotelPaymentPopupDialog(this@HotelBookingFailedActivity, hActivity!!, passingParameter, "", hotelInfo, addOnslist)
        }

        findViewById<View>(R.id.modifyBookingTextView).setOnClickListener {
            AppUtils.feedBack(mContext)
        }

        findViewById<TextView>(R.id.homeBtn).visibility = View.VISIBLE
        // Opens the My Trips dashboard rather than Home.
        findViewById<TextView>(R.id.homeBtn).setOnClickListener { v -> CrossFadeUtils.crossFadeAnimation(this@HotelBookingFailedActivity, MyTripsDashBoardActivity::class.java) }
    }

    /**
     * Builds a stay summary such as "2 adults & 1  child in 1 rooms". With a single passenger, the
     * guest counts as one adult whatever the pax type. With more than one, adults and children are
     * counted by type, ignoring case, and other types are not counted.
     */
    fun fillStayDetailsTextView(hotelInfo: HotelInfo) {
        val staydetails = getString(R.string.hotel_confirm_stay_details) + " "
        var noOfGuest: String
        val noOfRoom: String
        var adultNo = 0
        var childNo = 0
        if (hotelInfo.hotelPax.size > 1) {
            for (i in hotelInfo.hotelPax.indices) {
                if (hotelInfo.hotelPax[i].paxType.equals("adult", ignoreCase = true)) {
                    adultNo = adultNo + 1
                }
                if (hotelInfo.hotelPax[i].paxType.equals("child", ignoreCase = true)) {
                    childNo = childNo + 1
                }
            }
        }
        // With a single passenger the adult count is forced to 1. With no passengers at all it
        // stays 0 and the singular adult label is used.
        if (hotelInfo.hotelPax.size == 1) {
            adultNo = 1
        }
        noOfGuest = AppUtils.formatNumber(adultNo) + " "
        noOfGuest += if (adultNo > 1) {
            getString(R.string.adults)
        } else {
            getString(R.string.adult)
        }
        if (childNo > 0) {
            if (childNo > 1) {
                noOfGuest += " & " + AppUtils.formatNumber(childNo) + "  " + getString(R.string.children)
            } else {
                noOfGuest += " & " + AppUtils.formatNumber(childNo) + "  " + getString(R.string.child)
            }
        }
        noOfRoom =
            noOfGuest + " " + getString(R.string.`in`) + " " + AppUtils.formatNumber(hotelInfo.roomList.size) + " " + getString(R.string.add_rooms)
        val sb = staydetails + noOfRoom
        val span = SpannableString(sb)
        // The colour span covers only the leading stay-details label, from index 0 to the length
        // of that prefix.
        val fcs_black = ForegroundColorSpan(Color.parseColor("#8E8DB2"))
        span.setSpan(fcs_black, 0, staydetails.length, 0)
    }

    /**
     * Reapplies the saved language before leaving. Then it either pops back to the caller when
     * opened from My Trips, or cross-fades to Home with the hotel tab selected.
     */
    override fun onBackPressed() {
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        if (comingFromMyTrips) {
            super.onBackPressed()
        } else {
            val homeIntent = Bundle()
            homeIntent.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, homeIntent, true, true)
        }
    }

    /**
     * Requests the user's hotel bookings ("h") by profile email and token. Results go to
     * getBookingsCallBack. When offline, nothing is sent, so no failure event and no trip caching
     * happen.
     */
    fun bookingsApiRequest() {
        if (AppUtils.isOnline(mContext)) try {
            val mJsonObjectRequest = JSONObject()
            mJsonObjectRequest.put("EmailId", mPreferencesManager.profileUserMail)
            mJsonObjectRequest.put("FlightOrHotel", "h")
            mJsonObjectRequest.put("tokenId", ConfigUtils.getTokenId(mContext))
            val callBackItem = CallBackItem()
            callBackItem.getBookingsCallBack = getBookingsCallBack
            val api = getString(R.string.api_getbookings)
            mHttpConnectionManager.postBookingsReuest(callBackItem.getBookingsCallBack, mJsonObjectRequest, api, 12, version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty hotel_MyBookings array starts the caching task and reports newCustomer "No". An
     * empty array reports "Yes". A missing array also reports "Yes", because the exception lands
     * in the catch.
     */
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        try {
            val mHotelMyBookings = jsonObject.getJSONArray("hotel_MyBookings")
            if (mHotelMyBookings.length() > 0) {
                SearchResultsListAsync(jsonObject).execute()
                if (getMyBooking != null) {
                    branchPaymentEventCalling(getMyBooking!!, "No")
                }
            } else {
                if (getMyBooking != null) {
                    branchPaymentEventCalling(getMyBooking!!, "Yes")
                }
            }
        } catch (e: Exception) {
            if (getMyBooking != null) {
                branchPaymentEventCalling(getMyBooking!!, "Yes")
            }
            e.printStackTrace()
        }
    }

    /**
     * Sends one booking-information request per cached trip, capturing the loop index i for its
     * callback. When the list is empty, no request is sent and nothing is saved. A new Gson and
     * Retrofit client are built on every pass, using the configured timeout in seconds.
     */
    fun tripDetailsApiCall() {
        tripDetailsResponseCount = 0
        try {
            val mCallBackItem = CallBackItem()
            for (i in cacheUpcomingBeansList.indices) {
                val myTrips = cacheUpcomingBeansList[i]
                val mTimeOut = mContext!!.getString(R.string.services_api_time_out_in_secs)
                val longTimeOut = mTimeOut.toLong()
                val mGson = GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create()
                val v = ConfigUtils.getPythonVersionNumber(mContext)
                val mCurrentVersionEndPoint = APIUtils.getUrlVersionAppendForPythonApi(mContext, "", v)
                val retrofit = NetworkUtils().retrofitClient(longTimeOut, mCurrentVersionEndPoint, mGson)
                val mRetrofitApi: RetrofitApi? = if (retrofit != null) {
                    retrofit.create(RetrofitApi::class.java)
                } else {
                    null
                }
                val params = JsonObject()
                params.addProperty("BookingId", myTrips.bookingid.toString())
                var apiEndPoint: String
                val app = applicationContext as Application
                val endPointob = app.hotelsApiEndpointsJson
                // When the endpoints config has andriod_Enable set to true, the request goes to
                // the configured bookinginformation path with an encrypted header. A false or
                // missing flag, or any exception while reading the config, sends the plain request
                // instead.
                try {
                    if (endPointob != null && !endPointob.isNull("andriod_Enable") && endPointob.getBoolean(
                            "andriod_Enable"
                        )
                    ) {
                        val currentTimeInMills = AppUtil.getLocalTimeInGmt(this@HotelBookingFailedActivity).toString()
                        val currentTimeInDateFormat =
                            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(currentTimeInMills, "EEE MMM dd HH:mm:ss zzz yyyy", "dd/MM/yyyy HH:mm:ss")
                        apiEndPoint = AppUtil.getHotelsApiDomainFromConfig(this@HotelBookingFailedActivity) +
                                endPointob.getJSONObject("endPoints").getString("bookinginformation")
                        val resultLiveData = AppUtil.getPythonApiHeader(this@HotelBookingFailedActivity, "bookinginformation")
                        // The encrypted header arrives asynchronously; the request is sent once and the observer removed.
                        resultLiveData.observeForever(object : Observer<String> {
                            override fun onChanged(s: String) {
                                val encDataMap = HashMap<String, String>()
                                encDataMap["EncData"] = s
                                var mBookingInformationObject: Call<MyBookingDetails>? = null
                                if (mRetrofitApi != null) {
                                    mBookingInformationObject =
                                        mRetrofitApi.hotelBookingDetailsRequest(apiEndPoint, encDataMap, params)
                                }
                                // Every path hands the request the same index-bound callback. Each
                                // trip therefore reports to onTripDetailsRequestDone exactly once
                                // when its call completes.
                                mBookingInformationObject!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                                resultLiveData.removeObserver(this)
                            }
                        })
                    } else {
                        var mBookingInformationObject: Call<MyBookingDetails>? = null
                        if (mRetrofitApi != null) {
                            mBookingInformationObject = mRetrofitApi.hotelBookingDetailsRequest(params)
                        }
                        mBookingInformationObject!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                    }
                } catch (e: Exception) {
                    var mBookingInformationObject: Call<MyBookingDetails>? = null
                    if (mRetrofitApi != null) {
                        mBookingInformationObject = mRetrofitApi.hotelBookingDetailsRequest(params)
                    }
                    mBookingInformationObject!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same storage as getRetrofitHotelBookingDetailsCallback, but for JSON responses.
     */
    internal fun getMybookingDetailsCallback(finalI: Int): CallBackUtils.GetBookingsCallBack {
        // A response without a hotelInfo object is ignored. An error response leaves that trip's
        // tripDetailsJson unset.
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonResponse: JSONObject) {
                try {
                    if (!jsonResponse.isNull("hotelInfo")
                        && jsonResponse.getJSONObject("hotelInfo") != null
                    ) {
                        cacheUpcomingBeansList[finalI].tripDetailsJson = jsonResponse
                        // The response is stored at index finalI, and the list is saved only
                        // when the last index answers.
                        if (finalI == cacheUpcomingBeansList.size - 1) {
                            val mTripsResultsDao = TripsResultsDao(mContext!!)
                            mTripsResultsDao.insertHotelsTrips(cacheUpcomingBeansList)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }

    /**
     * Reports the booking-failure event to Singular with the booking, stay and user details, then
     * sends the Branch conversion and booking events. isNewUser is sent as newCustomer; it is "No"
     * when the user already has bookings and "Yes" otherwise.
     */
    fun branchPaymentEventCalling(getMyBooking: MyTripsHotelsBean, isNewUser: String) {
        val userType: String
        // Logged-in users are reported as "Logged in", and everyone else as "Guest".
        if (mPreferencesManager.userLoginStatus) {
            userType = "Logged in"
        } else {
            userType = "Guest"
        }
        val checkin_date =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate, "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkout_date =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate, "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")

        // Singular takes alternating name and value arguments, so each key string is followed by
        // its value. The domain is upper-cased in the English locale so that the value does not
        // change with the device language.
        Singular.event("H_Booking_failure", "Language", LocaleHelper.getLanguage(mContext), "Domain", mPreferencesManager.userSelectedDomainName.uppercase(
            Locale.ENGLISH
        ), "User_Type", userType, "H_Currency",
            mPreferencesManager.currencyType,
            "Hotel_Name", getMyBooking.hotelInfo!!.name,
            "Hotel_Code", getMyBooking.hotelInfo!!.hotelCode,
            "Check_In_Date", checkin_date,
            "Check_Out_Date", checkout_date,
            "Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString(),
            "No_Of_Adults", mPreferencesManager.hotelAdultCount.toString(),
            "No_Of_Children", mPreferencesManager.hotelChildCount.toString(),
            "Hotel_City", getMyBooking.hotelInfo!!.cityName,
            "Hotel_Country", getMyBooking.hotelInfo!!.countryName,
            "Booking_ID", getMyBooking.hotelInfo!!.id.toString(),
            "Price", getMyBooking.hotelInfo!!.totalAmount.toString(),
            "PG_Name", mPreferencesManager.cardType,
            "Hotel_Reference_ID", getMyBooking.hotelInfo!!.supplierRef,
            "rehlat_authorised", "Yes",
            "transactionId", getMyBooking.hotelInfo!!.id.toString(),
            "newCustomer", isNewUser)

        CommonBranchEventsTracker.allConversationEvent(this, mPreferencesManager, getMyBooking.hotelInfo!!.id.toString(), getMyBooking.hotelInfo!!.totalAmount.toString(), "Hotel", mPreferencesManager.hotelPGType)
        CommonBranchEventsTracker.allBookingSuccessEvent(this, mPreferencesManager, "", "", "", "")

        if (!comingFromMyTrips) {

            // A coupon code that is null or not a String is sent as an empty string. A missing
            // hotelInfo gives an amount of 0.0.
            CommonWebengageEventsTracker.allConversationEvent(this, mPreferencesManager, "", getMyBooking.hotelInfo!!.cityName, getMyBooking.hotelInfo!!.id.toString()
                , "Hotel", mPreferencesManager.hotelPGType, getMyBooking.hotelInfo?.couponCode as? String ?: "", getMyBooking.hotelInfo?.totalAmount ?: 0.0)
        }
    }

    /**
     * Stores one trip's booking details under its index. The body is turned into JSON through Gson
     * and wrapped as {"hotelInfo": body}, the same shape getMybookingDetailsCallback stores.
     */
    fun getRetrofitHotelBookingDetailsCallback(finalI: Int): Callback<MyBookingDetails> {
        return object : Callback<MyBookingDetails> {
            override fun onResponse(call: Call<MyBookingDetails>, response: Response<MyBookingDetails>) {
                // A non-successful response or an empty body stores nothing, but the request still
                // counts as done below.
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val bookingInformationResponse = response.body()
                        val jsonInString = Gson().toJson(bookingInformationResponse)
                        val mJSONObject = JSONObject(jsonInString)
                        val jsonObject = JSONObject()
                        jsonObject.put("hotelInfo", mJSONObject)
                        if (!jsonObject.isNull("hotelInfo")
                            && jsonObject.getJSONObject("hotelInfo") != null
                        ) {
                            cacheUpcomingBeansList[finalI].tripDetailsJson = jsonObject
                            // The whole list is saved once every request has finished,
                            // whether it succeeded or failed.
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                onTripDetailsRequestDone()
            }

            /**
             * Network failures also count as done. Without this, the counter would never reach the
             * list size and the cache would not be saved.
             */
            override fun onFailure(call: Call<MyBookingDetails>, t: Throwable) {
                t.printStackTrace()
                onTripDetailsRequestDone()
            }
        }
    }

    /**
     * Increments the finished-request count. When it equals the number of cached trips, the whole
     * list is written through TripsResultsDao, including any trips whose details failed to load.
     */
    private fun onTripDetailsRequestDone() {
        tripDetailsResponseCount++
        if (tripDetailsResponseCount == cacheUpcomingBeansList.size) {
            try {
                val mTripsResultsDao = TripsResultsDao(mContext!!)
                mTripsResultsDao.insertHotelsTrips(cacheUpcomingBeansList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parses hotel_MyBookings into MyTripsBean objects off the main thread. A parse failure
     * returns an empty list, so no trips are cached.
     */
    inner class SearchResultsListAsync(val mJsonObject: JSONObject) : AsyncTask<Void?, Void?, List<MyTripsBean>>() {
        override fun doInBackground(vararg voids: Void?): List<MyTripsBean> {
            val gson = Gson()
            var myTripsBeanList: List<MyTripsBean> = ArrayList()
            try {
                myTripsBeanList = gson.fromJson(
                    mJsonObject.getJSONArray("hotel_MyBookings").toString(),
                    object : TypeToken<List<MyTripsBean>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return myTripsBeanList
        }

        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>?) {
            super.onPostExecute(myTripsBeanList)
            for (myTrips in myTripsBeanList!!) {
                // Keeps a trip only when its status is not pending payment and its check-in date
                // is not before now. The status must also be non-null and not "null" or
                // "cancelled", ignoring case. Example: a confirmed booking checking in next month
                // is kept, while one that checked in yesterday is dropped.
                if (!myTrips.hStatus.equals("PENDING-PAYMENT", ignoreCase = true)) {
                    val mDate = Constants.getParseFormattoDate(myTrips.checkInDate, "dd/MM/yyyy", Constants.POSTDATEFORMAT)
                    val c1 = Calendar.getInstance()
                    c1.time = mDate!!
                    val c2 = Calendar.getInstance()
                    val status = myTrips.hStatus
                    if (!c1.before(c2) && status != null && !status.equals("null", ignoreCase = true) && !status.equals("cancelled", ignoreCase = true)) {
                        try {
                            val mCacheTrip = CacheTrip()
                            // A hotelBookingId that is not an integer throws, and the catch skips
                            // that trip.
                            mCacheTrip.bookingid = myTrips.hotelBookingId.toInt()
                            val list = Gson().toJson(myTrips)
                            mCacheTrip.tripJson = JSONObject(list)
                            mCacheTrip.departDate = myTrips.checkOutDate
                            cacheUpcomingBeansList.add(mCacheTrip)
                            Collections.reverse(cacheUpcomingBeansList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Sorts the kept trips with the hotels departure sort before any details are
            // requested. The indices captured in tripDetailsApiCall therefore refer to this sorted
            // order.
            cacheUpcomingBeansList =
                AppUtils.hotelsSortDepartureExpandableList(cacheUpcomingBeansList, true) as ArrayList<CacheTrip>
            // Details are fetched only when online. Otherwise the filtered list is kept in memory
            // and never saved.
            if (AppUtils.isOnline(mContext)) {
                tripDetailsApiCall()
            }
        }
    }
}
