/*
 * Shows the result screen for a hotel booking left pending after payment, built from a booking
 * passed as JSON in the launch intent, with separate messages when the guest's nationality is
 * "EG". onCreate wires the clicks, parses the intent in init, and fills the views through
 * paymentConfirmTrackingSuccess, settingViews and fillStayDetailsTextView, sending analytics
 * events along the way. It then requests the user's hotel bookings. A background task keeps the
 * upcoming, non-cancelled ones in cacheUpcomingBeansList. One details request per entry fills that
 * entry by index, and when the count of finished requests reaches the list size the whole list is
 * written to TripsResultsDao.
 */
package com.app.rehlat.hotels.payment

import android.annotation.SuppressLint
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
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer

import com.app.rehlat.R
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
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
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

/**
 * The activity's state is read from the launch intent once, in init. Everything after that comes
 * from two network stages: the bookings list, then one details request per upcoming trip. Both
 * stages report back on callbacks that write into the fields below.
 */
class HotelBookingFailedNationalitySpecificActivity : BaseActivity() {

    /**
     * Holds this activity. It is set in onCreate before init runs, so every later use can
     * force-unwrap it.
     */
    private var mContext: Context? = null
    /**
     * Holds the same activity as mContext. It is passed as the Activity argument to
     * CallSupportDialog and HotelPaymentPopupDialog.
     */
    private var hActivity: Activity?=null
    /**
     * Read from the "pnrId" extra in init. It is only checked as a number before the WebEngage
     * failure event is sent.
     */
    var pnrId: String? = null
    /**
     * The booking parsed from the "mytripshotel_details_object" extra. It stays null when that
     * extra is absent, so every callback that uses it checks for null first.
     */
    private var getMyBooking: MyTripsHotelsBean? = null
    /**
     * Upcoming trips collected by SearchResultsListAsync. The details callbacks address entries by
     * position, so the list must not change order or size while requests are in flight.
     */
    private var cacheUpcomingBeansList = ArrayList<CacheTrip>()
    /**
     * Counts finished details requests, whether they succeeded or failed. It is reset at the start
     * of each tripDetailsApiCall round and compared with the list size to decide when to save.
     */
    private var tripDetailsResponseCount = 0
    /**
     * Defaults to an empty string when the "checkout_failed_reason_response" extra is missing.
     * That keeps the WebEngage call supplied with a non-null reason.
     */
    private var checkoutFailedReasonResponeobject:String=""
    /**
     * Add-ons of the booked hotel, taken from hotelInfo in init. They are handed unchanged to
     * every HotelPaymentPopupDialog.
     */
    var addOnList: List<AddOn> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the fade transition before the layout is set, so the screen fades in instead of
        // sliding.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotel_payment_fail_nationlity_specific)
        mContext = this@HotelBookingFailedNationalitySpecificActivity
        hActivity = this@HotelBookingFailedNationalitySpecificActivity
        // init has to run after setContentView because it looks views up by id. Its parsing fills
        // getMyBooking, which the bookings callbacks use later.
        init()
        val webengageAnalytics = WebEngage.get().analytics()
        val versionCode = ConfigUtils.getPythonVersionNumber(mContext!!)
        // version must be set before bookingsApiRequest below, which passes it to
        // postBookingsReuest.
        version = versionCode
        webengageAnalytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_PENDING_VOUCHER)
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.STATUS_RESPONSE, "VoucherPending")
        val back = findViewById<ImageView>(R.id.back_imageview)
        back.setImageResource(R.drawable.ic_home)
        // The top-left icon is turned into a home button. It opens HomeActivity with "selected"
        // set to "hotel", the same bundle used by homeLayout and onBackPressed.
        back.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
        }
        mPreferencesManager.userLoginStatus
        val fromloctaion = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val toloctaion = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")

        Singular.event("H_Ticket_Pending_" + mPreferencesManager.userSelectedDomainName)
        // Runs after the views are filled. The data it fetches only feeds the saved trips and
        // analytics, not this screen.
        bookingsApiRequest()
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel Confirmation Pending")



    }
    /**
     * Wires the click handlers, then loads the booking from the intent. The booking JSON is
     * re-parsed with Gson into MyTripsHotelsBean, and hotelInfo is force-unwrapped, so a booking
     * without hotelInfo throws here. The parsed booking then drives the view filling and the
     * Firebase failure event.
     */
    fun init() {
        onClickEventsOnViews()
        if (intent != null) {
            intent.getStringExtra("mytripshotel_details_object")?.let {
                val details_jsonObject = JSONObject(it)
                if(intent.getStringExtra("checkout_failed_reason_response")!=null){
                    // The null check on the line above lets the forced unwrap here succeed.
                    checkoutFailedReasonResponeobject= intent.getStringExtra("checkout_failed_reason_response")!!
                }
                pnrId = intent.getStringExtra("pnrId")
                getMyBooking = Gson().fromJson(details_jsonObject.toString(), MyTripsHotelsBean::class.java)
                addOnList = getMyBooking!!.hotelInfo!!.addons
                paymentConfirmTrackingSuccess(getMyBooking!!)
                val tracker = HotelsFirebaseAnalyticsTracker(mActivity)
                tracker.firebaseTrackBookingFailedEvent(mPreferencesManager,this.getMyBooking!!,mContext!!)
            }
        }

        //Webengage events calling
        try {
            // A pnrId that is not a valid Int, or a non-empty pgBin that is not a valid Long,
            // makes the conversion throw NumberFormatException. The catch then skips the WebEngage
            // event below. For example, a pnrId of "12A" sends no event.
            if (!pnrId.isNullOrEmpty())
                pnrId!!.toInt()
            if (mPreferencesManager.pgBin.length > 0)
                mPreferencesManager.pgBin.toLong()
            HotelWebengageEventsTracking.hotelBookingFailureWebengageEvent(mPreferencesManager,getMyBooking!!,checkoutFailedReasonResponeobject, mPreferencesManager.cardType)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Attaches handlers to the four static actions on the layout. These do not depend on the
     * booking, so init can wire them before parsing it.
     */
    fun onClickEventsOnViews(){
        findViewById<View>(R.id.languageLayout).setOnClickListener {
            // Re-applies the current language through LocaleHelper.setLocale, using the value it
            // already stores.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext!!))
        }
        findViewById<View>(R.id.hotelConfirmCallRehlatLayout).setOnClickListener {
            googleAnalyticsTracker.trackScreen("CallSupportScreen")
            // Logs the support screen view before the dialog opens.
            CallSupportDialog(this, hActivity!!)
        }
        findViewById<View>(R.id.hotelConfirmMailRehlatLayout).setOnClickListener { AppUtils.feedBack(mContext) }
        findViewById<View>(R.id.homeLayout).setOnClickListener {

            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
        }
    }
    /**
     * Fills the booking summary and fires the payment-response tracking for one booking. It does
     * nothing when hotelInfo is null. It expects hotelPax to have at least one entry, because
     * index 0 is read for the guest name.
     */
    private fun paymentConfirmTrackingSuccess(getMyBooking: MyTripsHotelsBean) {
        if (getMyBooking.hotelInfo != null) {
            val hotelInfo = getMyBooking.hotelInfo
            // The paid-by text starts hidden. Only the "EG" branch below shows it again. For other
            // nationalities it stays hidden even though its text is set at 175.
            findViewById<TextView>(R.id.payedTextviewConfirm).visibility = View.GONE
            val payedTextviewConfirm = findViewById<TextView>(R.id.payedTextviewConfirm)
            //paied by textview
            val hotelPax = hotelInfo!!.hotelPax

            val captured = " " + getString(R.string.is_captured)
            val totalamount: String
            // The lead guest's name opens the "your payment of" sentence. The amount and the
            // captured suffix are appended at 175.
            val passengername = hotelPax[0].fullName + "  " + getString(R.string.your_payment_of) + " "
            // The amount shown is totalAmount plus walletPointValue. For example, 90 and 10
            // display a formatted 100. Arabic places the display currency after the number, and
            // other languages place it before.
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                totalamount = AppUtils.decimalFormatAmount(mContext, (getMyBooking.hotelInfo!!.totalAmount + getMyBooking.hotelInfo!!.walletPointValue)) + " " + mPreferencesManager.getDisplayCurrency()
            } else {
                totalamount = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(mContext, (getMyBooking.hotelInfo!!.totalAmount + getMyBooking.hotelInfo!!.walletPointValue))
            }
            AppUtils.glideImageLoadMethod(mContext, hotelInfo.imageUrl, findViewById(R.id.hotelImage), R.mipmap.hotel_image_default)

            // Combines the three parts with the amount styled at 1.2 size in the given colour. For
            // "EG" guests this text is replaced at 189.
            payedTextviewConfirm.text =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString1(
                    passengername,
                    totalamount,
                    captured,
                    1.2f,
                    "#00CA9D"
                )

            var reseervationPending =
                getString(R.string.hotel_your_reservation_pending)

            // userNationality is compared ignoring case, so "eg" also matches. A null nationality
            // falls through to the default text.
            if (getMyBooking.hotelInfo?.userNationality.equals("EG", true)){
                payedTextviewConfirm.visibility = View.VISIBLE
                payedTextviewConfirm.text = getString(R.string.hotel_eg_notionality_booking_fail)
            }

            // For "EG" guests the pending line becomes "you made a payment" plus the amount.
            // Unlike the line at 168, this amount uses the booking's userCurrency converted by
            // getCurrencyString, not the display currency.
            if (getMyBooking.hotelInfo?.userNationality.equals("EG", true)){
                val youMadeApayment = getString(R.string.you_made_apayment) + " "
                var ifYouMadePaiment: String

                // Uses the same ordering rule as 168: Arabic places the currency after the amount,
                // and other languages place it before.
                if (LocaleHelper.getLanguage(this).equals("ar", ignoreCase = true)) {
                    ifYouMadePaiment = AppUtils.decimalFormatAmount(
                        mContext,
                        (getMyBooking.hotelInfo!!.totalAmount + getMyBooking.hotelInfo!!.walletPointValue)
                    ) + " " +
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                } else {
                    ifYouMadePaiment = AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency) + " " +
                        AppUtils.decimalFormatAmount(
                            mContext, (getMyBooking.hotelInfo!!.totalAmount + getMyBooking.hotelInfo!!.walletPointValue)
                        )
                }


                com.app.rehlat.hotels.common.utils.AppUtils.spannableConfirmWithColorString(
                    youMadeApayment,
                    ifYouMadePaiment,
                    1.2f,
                    "#2f00b0"
                ).let {
                    findViewById<TextView>(R.id.reseravationPendingTextview).text = it
                }

            }else reseervationPending.let { findViewById<TextView>(R.id.reseravationPendingTextview).text = it }

            //PriceInfo
            findViewById<CustomFontTextView>(R.id.hotelsPaymentConfirmPriceInfoTextView).visibility = if (getMyBooking.hotelInfo?.paymentType.equals("Pay Now", ignoreCase = true)) View.VISIBLE else View.GONE
            // Both price views appear only when paymentType equals "Pay Now", ignoring case.
            // settingViews applies the same test to hotel_conf_priceDetails.
            findViewById<CustomFontTextView>(R.id.hotelsPaymentConfirmationSeeDetails).visibility = if (getMyBooking.hotelInfo?.paymentType.equals("Pay Now", ignoreCase = true)) View.VISIBLE else View.GONE

            findViewById<TextView>(R.id.hotel_confirm_bookingIdTextView).text = hotelInfo.id.toString()
            // The backslash stops Kotlin from treating $pending as a template, so the literal text
            // "$pending" is sent as the transaction status.
            HotelSiftScienceUtils.callSiftScientEventApiFotrTransactionRequest(mContext!!,hotelInfo, hotelInfo.id.toString(), mPreferencesManager, "\$pending")
            if (getMyBooking.hotelInfo != null && !getMyBooking.hotelInfo!!.roomList.isEmpty()) {
                val currentRoomType = getMyBooking.hotelInfo!!.roomList[0].roomType
                val currentTotalamount = getMyBooking.hotelInfo!!.totalAmount
                val currentbookingId = "" + getMyBooking.hotelInfo!!.id
            }
            val hotelGoogleTracking = HotelGoogleTracking()
            // Reports the booking status as ticketing pending, and the payment status as success
            // with ticketing pending. The following calls send booking id, more details and home
            // tracking for the same hotel.
            hotelGoogleTracking.bookingStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, hotelInfo, HotelsGAConstants.EventLabel.TICKETINGPENDING)
            hotelGoogleTracking.paymentStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, hotelInfo, HotelsGAConstants.EventLabel.PAYMENTSUCCESS, HotelsGAConstants.EventLabel.TICKETINGPENDING)
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.BOOKING_ID, hotelInfo.id.toString())
            hotelGoogleTracking.paymentMoreDetailsTracking(googleAnalyticsTracker, mPreferencesManager, hotelInfo)
            hotelGoogleTracking.homeTracking(googleAnalyticsTracker, mPreferencesManager, hotelInfo, hotelInfo.id.toString())
            // The payment event label is userCurrency, a space, then totalAmount, without the
            // wallet part that the screen adds to the amount.
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.PAYMENT, getMyBooking.hotelInfo!!.userCurrency + " " + getMyBooking.hotelInfo!!.totalAmount)
            // The wallet-points event is sent only when points were actually used, meaning a value
            // above zero.
            if (hotelInfo.walletPointValue > 0)
                googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.KARAM_USED, getMyBooking.hotelInfo!!.userCurrency + " " + hotelInfo.walletPointValue)

            // updatedOn is reformatted from ISO "yyyy-MM-dd'T'HH:mm:ss" to "dd MMM yyyy" for the
            // booking date.
            findViewById<TextView>(R.id.hotel_confirm_bookingDateTextView).text = Constants.getEngRequiredTimeFormatDefaultLocale(hotelInfo.updatedOn, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy")
            findViewById<TextView>(R.id.hotel_confirm_refNumTextview).text = hotelInfo.supplierRef
            findViewById<TextView>(R.id.hotel_confirm_NameTxtiew).text = hotelInfo.name
            val ratingBar = findViewById<RatingBar>(R.id.hotel_confirm_ratingBar)
            // Any run of non-digits is treated as a separator, so the first whole number in the
            // rating text becomes the star count. For example, "4 Star" gives 4.
            val scanner = Scanner(hotelInfo.rating).useDelimiter("[^0-9]+")
            try {
                ratingBar.rating = scanner.nextInt().toFloat()
            } catch (e: Exception) {
                // A rating with no digits makes nextInt throw, and the bar falls back to zero
                // stars.
                ratingBar.rating = 0f
            }

            findViewById<TextView>(R.id.hotel_confirm_hotelAddressTextView).text = hotelInfo.location
            // Check-in and check-out arrive as "yyyyMMdd", for example 20240105, and are shown as
            // "dd MMM yyyy".
            findViewById<TextView>(R.id.hotel_confirm_checkinDateTextView).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(hotelInfo.dateFrom, "yyyyMMdd", "dd MMM yyyy")
            findViewById<TextView>(R.id.hotel_confirm_checkOutDateTextView).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(hotelInfo.dateTo, "yyyyMMdd", "dd MMM yyyy")
            // This must run before settingViews only in the sense that both read the same
            // hotelInfo. Neither depends on the other's views.
            fillStayDetailsTextView(hotelInfo)
            findViewById<TextView>(R.id.hotel_confirm_leadPassengerNameTextView).text = hotelInfo.hotelPax[0].fullName
            findViewById<TextView>(R.id.hotel_confirm_phoneNumTextView).text = hotelInfo.primaryPhoneNumber
            findViewById<TextView>(R.id.hotel_confirm_emailTextView).text = hotelInfo.primaryEmail
            settingViews(hotelInfo)
            var couponCode = ""
            // Only a positive couponAmount counts as a coupon. The amount itself, not a code, goes
            // into the analytics text.
            if (hotelInfo.couponAmount > 0) {
                couponCode = hotelInfo.couponAmount.toString()
            }

            // Success
            val gtmDataBookingSuccess: String
            // A non-empty couponCode adds "Coupon Code Used:" to the end of the analytics label.
            // Otherwise the label stops at the hotel name.
            if (couponCode.length != 0) {
                gtmDataBookingSuccess = "Booking Amount:" + getMyBooking.hotelInfo!!.totalAmount + ",Currency:" + mPreferencesManager.getDisplayCurrency() + ",Domain:" + mPreferencesManager.getUserSelectedDomainName() + ",Route:" + hotelInfo.name + "Coupon Code Used:" + couponCode
            } else {
                gtmDataBookingSuccess = "Booking Amount:" + getMyBooking.hotelInfo!!.totalAmount + ",Currency:" + mPreferencesManager.getDisplayCurrency() + ",Domain:" + mPreferencesManager.getUserSelectedDomainName() + ",Route:" + hotelInfo.name
            }


            // Category and action are both "Booking Success_", the upper-cased language, "_" and
            // the domain. For example, Arabic on a domain "kw" gives "Booking Success_AR_kw".
            googleAnalyticsTracker.trackEvent("Booking Success_" + LocaleHelper.getLanguage(mContext).uppercase(
                    Locale.ENGLISH) + "_" + mPreferencesManager.getUserSelectedDomainName(), "Booking Success_" + LocaleHelper.getLanguage(mContext).uppercase(
                    Locale.ENGLISH) + "_" + mPreferencesManager.getUserSelectedDomainName(), gtmDataBookingSuccess)
            //UTMS
            val msg = "bookingID:" + hotelInfo.id + ", bookingStatus:payment pending"
            // Sends the booking id with a "payment pending" status to the notification UTM
            // tracking.
            NotificationUtils.settingNotificationUtmAnalytics(mPreferencesManager, googleAnalyticsTracker, msg, "Notification_Conversion_Hotel")
        }

    }

    /**
     * Sets up the action rows: cancel and modify depend on the room policies, and price details on
     * the payment type. Each click opens HotelPaymentPopupDialog with a mode string and this
     * hotel. passingParameter is shared by all the listeners, but each one assigns it just before
     * use, so the dialog always receives that row's own mode.
     */
    fun settingViews(hotelInfo: HotelInfo) {
        var passingParameter = ""
        var showCancelPolicy = false
        // showCancelPolicy becomes true if any room has a non-empty cancellationPolicies list.
        // With no rooms it stays false.
        for (i in hotelInfo.roomList.indices) {
            if (!hotelInfo.roomList[i].cancellationPolicies.isEmpty()) {
                showCancelPolicy = true
            }
        }
        // Cancel and modify, and their dividers, are shown or hidden together. Either all four
        // views are visible or all four are gone.
        if (showCancelPolicy) {
            findViewById<LinearLayout>(R.id.hotelConfirmationCancelDivider).visibility = View.VISIBLE
            findViewById<TextView>(R.id.hotel_conf_cancelBooking).visibility = View.VISIBLE
            findViewById<TextView>(R.id.hotel_conf_modify).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.hotelConfirmationModifyDivider).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.hotel_conf_modify).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hotelConfirmationCancelDivider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hotelConfirmationModifyDivider).visibility = View.GONE
            findViewById<TextView>(R.id.hotel_conf_cancelBooking).visibility = View.GONE
        }
        (findViewById<TextView>(R.id.hotelconf_view_guestdetails))
            .setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.ic_rooms_guest_dertails), null, null, null)
        //Check in check out
        findViewById<TextView>(R.id.hotelconf_view_checkInInstructions)
            .setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.ic_online_check_in), null, null, null)
        //Hotel policy
        val hotelPoilcy = findViewById<TextView>(R.id.hotel_confirm_viewHotelPolicy)
        hotelPoilcy.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.hotel_policy), null, null, null)
        //PriceDetails
        val priceDetails = findViewById<TextView>(R.id.hotel_conf_priceDetails)
        priceDetails.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.ic_hotel_price_details), null, null, null)
        // Same "Pay Now" test as in paymentConfirmTrackingSuccess. getMyBooking is already
        // non-null here because this method is reached only through init.
        priceDetails.visibility = if(getMyBooking!!.hotelInfo?.paymentType.equals("Pay Now", ignoreCase = true))View.VISIBLE else View.GONE
        //PriceDetails
        val priceDetailsclick = findViewById<CustomFontTextView>(R.id.hotelsPaymentConfirmationSeeDetails)
        //cancel Policy
        val cancelPolicy = findViewById<TextView>(R.id.hotel_confirm_viewcancelPolicy)
        cancelPolicy.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.hotel_policy), null, null, null)
        // The cancellation-policy row is hidden whatever the room policies contain. Its click
        // handler at 348 only runs if the row is shown elsewhere.
        cancelPolicy.visibility = View.GONE
        val cancelBooking = findViewById<TextView>(R.id.hotel_conf_cancelBooking)
        cancelBooking.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.ic_hotel_cancel), null, null, null)

        //Modify booking
        val modifybooking = findViewById<TextView>(R.id.hotel_conf_modify)
        modifybooking.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@HotelBookingFailedNationalitySpecificActivity, R.drawable.ic_hotel_modify), null, null, null)
        // Modify does not open a popup. It goes to the same feedback flow as the mail option.
        modifybooking.setOnClickListener { AppUtils.feedBack(mContext) }
        (findViewById<TextView>(R.id.hotelconf_view_guestdetails)).setOnClickListener { v ->
            passingParameter = "RoomListAndGuestInfo"
            // Mode "RoomListAndGuestInfo" shows rooms and guests. The empty fourth argument is
            // passed the same way by every row.
            HotelPaymentPopupDialog(this@HotelBookingFailedNationalitySpecificActivity, hActivity!!,passingParameter,"",hotelInfo,addOnList)
        }

        hotelPoilcy.setOnClickListener { v ->
            passingParameter = "Hotelpolicy"
            HotelPaymentPopupDialog(this@HotelBookingFailedNationalitySpecificActivity, hActivity!!,passingParameter,"",hotelInfo,addOnList)
        }

        priceDetails.setOnClickListener { v ->
            passingParameter = "PriceDetails"
            HotelPaymentPopupDialog(this@HotelBookingFailedNationalitySpecificActivity, hActivity!!,passingParameter,"",hotelInfo,addOnList)
        }

        // The "see details" text and the price details row both open the "PriceDetails" mode, so
        // either one leads to the same popup.
        priceDetailsclick.setOnClickListener { v ->
            passingParameter = "PriceDetails"
            HotelPaymentPopupDialog(this@HotelBookingFailedNationalitySpecificActivity, hActivity!!,passingParameter,"",hotelInfo,addOnList)
        }
        cancelPolicy.setOnClickListener { v ->
            passingParameter = "Cancellationpolicy"
            HotelPaymentPopupDialog(this@HotelBookingFailedNationalitySpecificActivity, hActivity!!,passingParameter,"",hotelInfo,addOnList)
        }

        cancelBooking.setOnClickListener { v ->
            passingParameter = "CancelBooking"
            // Cancelling opens the popup in "CancelBooking" mode. No cancel request is sent from
            // this screen directly.
            HotelPaymentPopupDialog(this@HotelBookingFailedNationalitySpecificActivity, hActivity!!,passingParameter,"",hotelInfo,addOnList)
        }
    }
    /**
     * Builds the text "<prefix> N adults & M children in R rooms" from the guest and room lists.
     * The prefix is tinted grey. Singular or plural words depend on each count.
     */
    fun fillStayDetailsTextView(hotelInfo: HotelInfo) {
        var adultCount = 0
        var childCount = 0
        // adults and children
        if (hotelInfo.hotelPax.size > 1) {
            for (paxDetails in hotelInfo.hotelPax) {
                if (paxDetails?.paxType.equals("adult", true)) {
                    adultCount++
                }
                if (paxDetails?.paxType.equals("child", true)) {
                    childCount++
                }
            }
        }

        // A single guest always counts as one adult, whatever its paxType. With no guests both
        // counts stay 0, and the text reads "0 adult".
        if (hotelInfo.hotelPax.size == 1) {
            adultCount = 1
        }
        var stayDetailsString: String
        // adults number display
        val adults = AppUtils.formatNumber(adultCount) + " "
        if (adultCount > 1)
            stayDetailsString = adults + getString(R.string.adults)
        else
            stayDetailsString = adults + getString(R.string.adult)

        //child number display
        if (childCount > 0) {
            // The children part is added only when the count is above zero. Note the double space
            // before the word.
            if (childCount > 1)
                stayDetailsString = "$stayDetailsString & " + AppUtils.formatNumber(childCount) + "  " + getString(R.string.children)
            else
                stayDetailsString = "$stayDetailsString & " + AppUtils.formatNumber(childCount) + "  " + getString(R.string.child)
        }

        //guests in rooms display
        stayDetailsString = stayDetailsString +
                " " + getString(R.string.`in`) + " " +
                AppUtils.formatNumber(hotelInfo.roomList.size) + " " +
                getString(R.string.add_rooms)

        var hotel_confirm_stay_details = getString(R.string.hotel_confirm_stay_details)
        // The trailing space is part of the prefix, so the tint below covers the label and that
        // space but not the counts.
        hotel_confirm_stay_details = "$hotel_confirm_stay_details "

        val stayDetailsStringFormat = hotel_confirm_stay_details + stayDetailsString

        val stayDetailsPrefixSpannable = SpannableString(stayDetailsStringFormat)
        // Colours characters 0 up to the prefix length. Everything after the prefix keeps the
        // TextView's own colour.
        stayDetailsPrefixSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#8E8DB2")), 0, hotel_confirm_stay_details.length, 0)

        val stayDetailsTextView = findViewById<TextView>(R.id.hotels_stay_datails_textView)
        stayDetailsTextView.text = stayDetailsPrefixSpannable

    }


    /**
     * Calls super first, then re-applies the locale and opens HomeActivity on the hotel tab, like
     * the home buttons.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext!!))
        val bundle = Bundle()
        bundle.putString("selected", "hotel")
        CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
    }
    /**
     * Posts the user's email, "h" for hotels and the token id to the get-bookings endpoint, with
     * getBookingsCallBack as the receiver. Nothing is sent when offline. An exception while
     * building the request is printed and the request is dropped.
     */
    fun bookingsApiRequest() {
        if (AppUtils.isOnline(mContext)) {
            try {
                val mParams = JSONObject()
                mParams.put("EmailId", mPreferencesManager.profileUserMail)
                mParams.put("FlightOrHotel", "h")
                mParams.put("tokenId", ConfigUtils.getTokenId(mContext!!))
                val callBackItem = CallBackItem()
                callBackItem.getBookingsCallBack = getBookingsCallBack
                val urlSlug = getString(R.string.api_getbookings)
                mHttpConnectionManager.postBookingsReuest(callBackItem.getBookingsCallBack, mParams, urlSlug, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Passes a successful bookings response to hotelsBookingsTripshandling. An exception there, or
     * an error response, calls branchPaymentEventCalling with "Yes". Both paths skip the call when
     * no booking was parsed in init.
     */
    val getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(response: JSONObject?) {
            try {
                hotelsBookingsTripshandling(response!!)
            } catch (e: Exception) {
                e.printStackTrace()
                if (getMyBooking != null)
                    branchPaymentEventCalling(getMyBooking!!, "Yes")
            }
        }

        override fun setErrorJson(response: JSONObject?) {
            if (getMyBooking != null)
                branchPaymentEventCalling(getMyBooking!!, "Yes")
        }
    }

    /**
     * Decides between "No" and "Yes" for branchPaymentEventCalling from the size of
     * "hotel_MyBookings". A non-empty array also starts SearchResultsListAsync to cache upcoming
     * trips. An empty array gives "Yes", and a missing key or other parse error throws into the
     * catch, which also gives "Yes".
     */
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        try {
            val myBookingsJsonArray = jsonObject.getJSONArray("hotel_MyBookings")
            if (myBookingsJsonArray.length() > 0) {
                val searchResultsListAsync = SearchResultsListAsync(jsonObject)
                // The task runs in the background. branchPaymentEventCalling on the next line runs
                // at once, without waiting for it.
                searchResultsListAsync.execute()
                if (getMyBooking != null)
                    branchPaymentEventCalling(getMyBooking!!, "No")
            } else {
                if (getMyBooking != null)
                    branchPaymentEventCalling(getMyBooking!!, "Yes")
            }
        } catch (e: Exception) {
            if (getMyBooking != null)
                branchPaymentEventCalling(getMyBooking!!, "Yes")
            e.printStackTrace()
        }

    }

    /**
     * The inner class keeps a reference to the activity so onPostExecute can fill
     * cacheUpcomingBeansList and start tripDetailsApiCall. doInBackground parses the bookings
     * array off the main thread, and onPostExecute filters the result on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SearchResultsListAsync(val mJsonObject: JSONObject) : AsyncTask<Void, Void, List<MyTripsBean>>() {

        /**
         * A parse error is printed and an empty list is returned, so onPostExecute sees no trips
         * instead of null.
         */
        override fun doInBackground(vararg params: Void?): List<MyTripsBean> {
            val mGson = Gson()
            var mSearchResultsList: List<MyTripsBean> = ArrayList()
            try {
                mSearchResultsList = mGson.fromJson(mJsonObject.getJSONArray("hotel_MyBookings").toString(), object : TypeToken<List<MyTripsBean>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mSearchResultsList
        }

        override fun onPostExecute(myTripsBeanNewList: List<MyTripsBean>?) {
            super.onPostExecute(myTripsBeanNewList)
            // Skips bookings with status "PENDING-PAYMENT". For the rest, the check-in date is
            // parsed with Constants.getParseFormattoDate and compared with now. departDate is
            // force-unwrapped, so an unparseable check-in date throws here.
            for (myTripsBean in myTripsBeanNewList!!) {
                if (!myTripsBean.hStatus.equals("PENDING-PAYMENT", true)) {
                    val departDate = Constants.getParseFormattoDate(myTripsBean.checkInDate, "dd/MM/yyyy", Constants.POSTDATEFORMAT)
                    val checkoutDateCalendar = Calendar.getInstance()
                    checkoutDateCalendar.time = departDate!!
                    //Need to cache future events
                    val currentDate = Calendar.getInstance()
                    val currentMytrip_hotelstatus = myTripsBean.hStatus
                    // Check-in dates before now are not cached. Only today-or-later trips
                    // continue.
                    if (checkoutDateCalendar.before(currentDate)) {
                        //Past date
                    } else {
                        //Future date, skipping cancelled trips
                        if (!(currentMytrip_hotelstatus == null || currentMytrip_hotelstatus.equals("null", ignoreCase = true) || (currentMytrip_hotelstatus.equals("cancelled", ignoreCase = true)))) {
                            try {
                                val cacheTrip = CacheTrip()
                                // hotelBookingId must be an Int string. Otherwise toInt throws and
                                // the catch drops only this trip.
                                cacheTrip.bookingid = myTripsBean.hotelBookingId.toInt()
                                val mGson = Gson()
                                val gsonString = mGson.toJson(myTripsBean)
                                val tripDetails = JSONObject(gsonString)
                                cacheTrip.tripJson = tripDetails
                                // departDate holds the checkout date here, even though the filter
                                // above used the check-in date.
                                cacheTrip.departDate = myTripsBean.checkOutDate
                                cacheUpcomingBeansList.add(cacheTrip)
                                Collections.reverse(cacheUpcomingBeansList)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            // Sorting after the loop fixes the final order. The details requests capture their
            // positions from this sorted list.
            cacheUpcomingBeansList = AppUtils.hotelsSortDepartureExpandableList(cacheUpcomingBeansList, true) as java.util.ArrayList<CacheTrip>
            // Requests details only when online. Otherwise the cached list is never passed to
            // TripsResultsDao on this path.
            if (AppUtils.isOnline(mContext))
                tripDetailsApiCall();
        }
    }

    // Fetches booking details for each cached upcoming trip
    fun tripDetailsApiCall() {
        tripDetailsResponseCount = 0
        try {
            val callBackItem = CallBackItem()
            for (i in cacheUpcomingBeansList.indices) {
                val cacheTrip = cacheUpcomingBeansList[i]
                // The timeout comes from a string resource read as a number of seconds. A
                // non-numeric value throws into the outer catch and stops the whole loop.
                val timeOut = mContext!!.getString(R.string.services_api_time_out_in_secs).toLong() //seconds
                val mGson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
                // Creating our retrofit API service
                val mRetrofit = NetworkUtils().retrofitClient(timeOut, APIUtils.getUrlVersionAppendForPythonApi(mContext, "", ConfigUtils.getPythonVersionNumber(mContext)), mGson)
                val mRetrofitApi = mRetrofit?.create(RetrofitApi::class.java)
                val mParams = JsonObject()
                mParams.addProperty("BookingId", cacheTrip.bookingid.toString())
                val application = applicationContext as Application
                val hotelconfigJson = application.getHotelsApiEndpointsJson()
                try {
                    if (hotelconfigJson != null && !hotelconfigJson.isNull("andriod_Enable") && hotelconfigJson.getBoolean("andriod_Enable")) {
                        val mLocalTime: String = AppUtil.getLocalTimeInGmt(this).toString()
                        val mTimestamp: String = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mLocalTime, "EEE MMM dd HH:mm:ss zzz yyyy", "dd/MM/yyyy HH:mm:ss")
                        val mActionSlug = "bookinginformation"
                        val mUrlSlug = AppUtil.getHotelsApiDomainFromConfig(this) + hotelconfigJson.getJSONObject("endPoints").getString("bookinginformation");
                        val mOauthMonoLiveData = AppUtil.getPythonApiHeader(this, mActionSlug)
                        // The observer removes itself after the first token, so each trip sends
                        // exactly one request even if the LiveData emits again.
                        mOauthMonoLiveData.observeForever(object : Observer<String> {
                            override fun onChanged(jwtToken: String) {
                                val mHeaders = HashMap<String, String>()
                                mHeaders.put("EncData", jwtToken)
                                val call = mRetrofitApi?.hotelBookingDetailsRequest(mUrlSlug, mHeaders, mParams)
                                // Index i is captured per iteration, so each response writes to
                                // its own entry even if responses arrive out of order.
                                call!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                                mOauthMonoLiveData.removeObserver(this)
                            }
                        })
                    } else {
                        val call = mRetrofitApi?.hotelBookingDetailsRequest(mParams)
                        call!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                    }
                } catch (e: Exception) {
                    // If anything in the config path throws before its request is sent, the plain
                    // request is sent instead.
                    val call = mRetrofitApi?.hotelBookingDetailsRequest(mParams)
                    call!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs once per finished request, whether it succeeded or failed. When the count reaches the
     * list size the whole list is inserted. For example, with 3 trips the insert happens on the
     * third callback, whichever order they arrive in.
     */
    private fun onTripDetailsRequestDone() {
        tripDetailsResponseCount++
        if (tripDetailsResponseCount == cacheUpcomingBeansList.size) {
            try {
                val tripsResultsDao = TripsResultsDao(mContext!!)
                tripsResultsDao.insertHotelsTrips(cacheUpcomingBeansList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores each successful body under "hotelInfo", the same shape getMybookingDetailsCallback
     * expects. It then counts the request as done. A failed, empty or unconvertible response
     * leaves that entry's tripDetailsJson unchanged but still counts, so the save still happens.
     */
    internal fun getRetrofitHotelBookingDetailsCallback(eachTripListIndex: Int): Callback<MyBookingDetails> {
        return object : Callback<MyBookingDetails> {
            override fun onResponse(call: Call<MyBookingDetails>, response: Response<MyBookingDetails>) {
                val mResponse = response.body()
                if (response.isSuccessful && mResponse != null) {
                    try {
                        val mGson = Gson()
                        val gsonString = mGson.toJson(mResponse)
                        // The body is converted to JSON through a Gson string, so the stored
                        // details carry Gson's field names.
                        val tripDetails = JSONObject(gsonString)
                        val tripDetailsNew = JSONObject()
                        tripDetailsNew.put("hotelInfo", tripDetails)
                        if (!tripDetailsNew.isNull("hotelInfo")) {
                            if (tripDetailsNew.getJSONObject("hotelInfo") != null) {
                                cacheUpcomingBeansList.get(eachTripListIndex).tripDetailsJson = tripDetailsNew
                                // The whole list is saved once every request has finished,
                                // whether it succeeded or failed.
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Placed outside the success check, so HTTP errors and null bodies also move the
                // count forward.
                onTripDetailsRequestDone()
            }

            override fun onFailure(call: Call<MyBookingDetails>, t: Throwable) {
                t.printStackTrace()
                // Network failures also count, so one failed trip does not stop the others from
                // being saved.
                onTripDetailsRequestDone()
            }
        }
    }


    //myBooking details JSON response call back
    internal fun getMybookingDetailsCallback(eachTripListIndex: Int): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(response: JSONObject) {
                try {
                    if (!response.isNull("hotelInfo")) {
                        // Only responses with a non-null "hotelInfo" object replace the entry's
                        // details.
                        if (response.getJSONObject("hotelInfo") != null) {
                            cacheUpcomingBeansList.get(eachTripListIndex).tripDetailsJson = response
                            // Only the last index's response writes the whole list to
                            // TripsResultsDao.
                            if (eachTripListIndex == cacheUpcomingBeansList.size - 1) {
                                val tripsResultsDao = TripsResultsDao(mContext!!)
                                tripsResultsDao.insertHotelsTrips(cacheUpcomingBeansList)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun setErrorJson(response: JSONObject) {

            }
        }
    }

    /**
     * isNewUser is "No" when the bookings list was non-empty, and "Yes" when it was empty, failed
     * or could not be read. The method reads the login status and reformats the stored check-in
     * and check-out dates to "dd-MM-yyyy".
     */
    fun branchPaymentEventCalling(getMyBooking: MyTripsHotelsBean, isNewUser: String) {
        val userStatus = mPreferencesManager.getUserLoginStatus()
        val currentDepartDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val currentReturnDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
    }





}
