/*
 * Shows the screen for a failed hotel booking payment and reports the failure to several analytics
 * and tracking services. onCreate loads the layout and calls init, which reads the booking from
 * intent extras: a serialized MyBookingDetails with its add-ons, a MyTripsHotelsBean JSON, an
 * optional checkout failure-reason JSON and a payment gateway failure code. init passes the bean
 * to paymentConfirmTrackingSuccess, which fills the views, sends tracking events and then calls
 * fillStayDetailsTextView and settingViews. It then passes the bean to branchPaymentEventCalling,
 * which sends Singular events. The fields that hold the extras are shared by these methods, so
 * each must be set before the method that reads it runs.
 */
package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.payment.Adapter.AvaliableRoomDetailsAdapter
import com.app.rehlat.hotels.payment.Utils.HotelPaymentPopupDialog
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage

import java.util.Date
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject

/**
 * The layout is shared with the booking confirmation screen, so most of the work here is hiding
 * confirmation-only views and swapping texts and icons for their failure versions.
 */
class HotelBookingPaymentFailedActivity : BaseActivity() {
    /**
     * Set from the "paymentStatus" extra, and false when that extra is absent. In
     * paymentConfirmTrackingSuccess, true forces the retry layout even when the booking details
     * status mentions no failure.
     */
    var paymentStatus:Boolean = false
    /**
     * Both this field and mContext are set to this in onCreate before init runs, because later
     * code dereferences them with !!.
     */
    private var hActivity: Activity? = null
    private var mContext: Context? = null
    /**
     * Stays null unless the serialized details extra is present. It is read for the status text
     * and partial amount in paymentConfirmTrackingSuccess, and for the room price lines in the
     * price breakup listener.
     */
    var myBookingDetails: MyBookingDetails? = null
    /**
     * Only read from the intent inside the branch that handles the "mytripshotel_details_object"
     * extra.
     */
    var pnrId: String? = null
    /**
     * Starts at 1 and is replaced by the date difference minus one when both stay dates format to
     * non-empty strings. It feeds the nights label and the WebEngage failure event.
     */
    var duration = 1
    var comingFromMyTrips =
        false// true when the screen was opened from My Trips
    /**
     * Empty until the serialized booking details arrive. It is passed to every
     * HotelPaymentPopupDialog this screen opens.
     */
    var addonsList: List<AddOn> = ArrayList()
    /**
     * Keeps "" unless the extras contain "pgFailureCode". It is sent in the DynamicCard, the
     * Firebase, WebEngage and Singular events.
     */
    var pgFailureCode :String = ""
    /**
     * setContentView must come before init, because init and every method it calls look views up
     * with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotel_payment_confirm)
        mContext = this
        hActivity = this
        var analytics = WebEngage.get().analytics()
        val pythonVersionNumber = ConfigUtils.getPythonVersionNumber(mContext)
        version = pythonVersionNumber
        analytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_PAYMENT_FAILED)
        // init runs before the Firebase screen event, so the views and analytics events for the
        // booking are prepared first.
        init()
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel Payment Failed")
    }

    /**
     * Reads the extras in a fixed order. Without "mytripshotel_details_object", only the click
     * listeners are set and the views keep their layout defaults.
     */
    fun init() {
        // The listeners read comingFromMyTrips when clicked, not when registered, so they see the
        // value assigned further down.
        onClickEventsOnViews()
        if (intent != null) {
            paymentStatus = intent.getBooleanExtra("paymentStatus", false)
        }
        // This must run before the branch below, because paymentConfirmTrackingSuccess reads
        // myBookingDetails. Without this extra it stays null and its status and advance are not
        // shown.
        if (intent != null && intent.getStringExtra("mytripshotel_details_serializable_object") != null) {
            val serializedObject =
                intent.getStringExtra("mytripshotel_details_serializable_object")
            myBookingDetails =
                Gson().fromJson(
                    serializedObject.toString(),
                    MyBookingDetails::class.java
                )
            // Replaces the empty default, so the policy and price dialogs receive the booking's
            // add-ons.
            addonsList = myBookingDetails!!.addons

        }
        // Everything that fills the screen or sends failure events runs only inside this branch.
        // The extra holds the MyTripsHotelsBean as JSON.
        if (intent != null && intent.getStringExtra("mytripshotel_details_object") != null) {
            // Read only here, so it stays false when the details object is absent.
            comingFromMyTrips = intent.getBooleanExtra("comingFromMyTrips", false)
            if (intent.getStringExtra("checkout_failed_reason_response") != null)
                // Stored in the field before paymentConfirmTrackingSuccess and
                // branchPaymentEventCalling run, because both parse it.
                checkoutFailedReasonResponeobject =
                    intent.getStringExtra("checkout_failed_reason_response")

            val bundle = intent.extras
            // intent.extras is non-null here because the string extra checked above came from it.
            // The key check keeps pgFailureCode at "" when the gateway sends no code.
            if (bundle!!.containsKey("pgFailureCode"))
                pgFailureCode = intent.getStringExtra("pgFailureCode")!!

            // The string is parsed into a JSONObject and back to a string before Gson reads it, so
            // malformed JSON throws a JSONException at this point.
            var jsonObject = JSONObject(intent.getStringExtra("mytripshotel_details_object"))

            pnrId = intent.getStringExtra("pnrId")
            val getMyBooking: MyTripsHotelsBean =
                Gson().fromJson( jsonObject.toString(), MyTripsHotelsBean::class.java)
            if (getMyBooking != null)
                paymentConfirmTrackingSuccess(getMyBooking)

            // Runs after the views are filled, so the Singular events carry the reason and code
            // that were already stored in the fields.
            branchPaymentEventCalling(getMyBooking)
            var strReasonResponse = ""
            if (!checkoutFailedReasonResponeobject.isNullOrEmpty()) {
                // An empty string is skipped, and a missing errorMessageEn gives "". Unlike the read in
                // paymentConfirmTrackingSuccess, this one is not wrapped in a try.
                val jsonObjectResponse = JSONObject(checkoutFailedReasonResponeobject)
                strReasonResponse = jsonObjectResponse.optString("errorMessageEn")
            }
            // Only when a stored abandonment card exists: it is copied into a DynamicCard, given
            // the failure reason, code and domain, and saved as a separate payment-fail card. The
            // stored abandonment JSON itself is left unchanged.
            if (mPreferencesManager.dcHotelPgScreenAbandonJson.length > 0) {
                var item =
                    Gson().fromJson(
                        mPreferencesManager.dcHotelPgScreenAbandonJson,
                        DynamicCard::class.java
                    )
                item.hotelReasonFailure = strReasonResponse
                item.hotelPaymentCode = pgFailureCode
                item.hotelPADomain = mPreferencesManager.userSelectedDomainName
                val json: String =
                    Gson().toJson(item)
                mPreferencesManager.dcHotelPaymentFailJson = json

            }
            // Each date is reformatted from yyyyMMdd into the pattern that Date.toString produces,
            // because the Date(String) constructor below parses that form.
            val checkInDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin2(getMyBooking.hotelInfo!!.dateFrom, "yyyyMMdd",
                "EEE MMM dd HH:mm:ss zzz yyyy")
            val checkOutDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin2(getMyBooking.hotelInfo!!.dateTo, "yyyyMMdd",
                "EEE MMM dd HH:mm:ss zzz yyyy")
            // If either formatting result is empty, the calculation is skipped and duration keeps
            // its default of 1.
            if(checkInDate.length > 0 && checkOutDate.length > 0)
            {
                var durationDays: String =
                    AppUtils.getDiffBetDates(Date(checkInDate), Date(checkOutDate))
                // One is subtracted from the value AppUtils returns. For example, a result of "4"
                // gives 3 and the plural nights label.
                duration = durationDays.toInt() - 1

            }

            // Any duration of 1 or less, including 0, uses the singular night string.
            if (duration > 1)
                findViewById<AppCompatTextView>(R.id.hotel_duration_nights).text =
                    AppUtils.formatNumber(duration) + " " + mContext!!.getString(R.string.nights)
            else
                findViewById<AppCompatTextView>(R.id.hotel_duration_nights).text =
                    AppUtils.formatNumber(duration) + " " + mContext!!.getString(R.string.night)
            var cardType = mPreferencesManager!!.cardType
            // Both failure events receive the raw failure-reason JSON string, not the message
            // extracted from it.
            HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackPaymentFailedEvent(mPreferencesManager,getMyBooking,pgFailureCode,checkoutFailedReasonResponeobject,
                mContext!!)
            HotelWebengageEventsTracking.hotelPaymentFailureWebengageEvent(mPreferencesManager,getMyBooking,cardType,pgFailureCode,checkoutFailedReasonResponeobject,duration)

            // webengage all conversion
            if (!comingFromMyTrips)
                // Skipped when the screen was opened from My Trips. The coupon code is sent only
                // when it is a String and is "" otherwise.
                CommonWebengageEventsTracker.allConversationEvent(
                    this,
                    mPreferencesManager,
                    "",
                    getMyBooking.hotelInfo!!.cityName,
                    getMyBooking.hotelInfo!!.id.toString(),
                    "Hotel",
                    mPreferencesManager.hotelPGType,
                    getMyBooking.hotelInfo?.couponCode as? String ?: "",
                    getMyBooking.hotelInfo?.totalAmount ?: 0.0
                )

        }

        // A pnrId or pgBin that is not numeric, or too large for Int or Long, throws a
        // NumberFormatException here. It is caught and printed, so init finishes either way.
        try {
            if (pnrId != null && pnrId!!.length > 0)
                pnrId!!.toInt()
            val pgBin = mPreferencesManager.pgBin
            if (pgBin.length > 0)
                pgBin.toLong()
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }

    /**
     * Called first from init, before any extra is read.
     */
    private fun onClickEventsOnViews() {
        // This is the round button whose background paymentConfirmTrackingSuccess later changes to
        // the try-again drawable, so that click runs this handler.
        findViewById<RelativeLayout>(R.id.backCirlceIcon).setOnClickListener{
            if (comingFromMyTrips) {
                // super.onBackPressed calls BaseActivity's version, so the override below (locale
                // reset, hotelPaymentFail flag, finish) is not run on this path.
                super.onBackPressed()
            } else {
                // Outside the My Trips flow, the button cross-fades to HomeActivity with
                // "selected" set to "hotel".
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                com.app.rehlat.utils.CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
            }

        }
        // This link is shown only when paymentConfirmTrackingSuccess takes the booking-failed
        // branch.
        findViewById<TextView>(R.id.hotelgotoMyTripsTextview).setOnClickListener{
            com.app.rehlat.utils.CrossFadeUtils.crossFadeAnimation(
                this@HotelBookingPaymentFailedActivity,
                MyTripsDashBoardActivity::class.java
            )
        }

    }




    /**
     * JSON with errorMessageEn and errorMessageAr keys. It stays null unless the intent carries
     * "checkout_failed_reason_response".
     */
    private var checkoutFailedReasonResponeobject: String? = null


    /**
     * payment and confirm tracking set values
     */

    private fun paymentConfirmTrackingSuccess(getMyBooking: MyTripsHotelsBean) {


        // Hides the pay-later, cancellation and policy views first. It then works out the failure
        // message, sends GA, Sift and notification tracking, chooses the booking-failed or
        // payment-failed layout, and fills the hotel, stay and price views.
        findViewById<AppCompatTextView>(R.id.youWouldnotBeChargedTxt).visibility = View.GONE
        findViewById<CardView>(R.id.total_amount_paylater_layout).visibility = View.GONE
        val hotelInfo = getMyBooking.hotelInfo

        findViewById<TextView>(R.id.hotelconfirmCancellationButton).visibility = View.GONE
        findViewById<LinearLayout>(R.id.hotelConfirmationModifyDivider).visibility = View.GONE
        findViewById<LinearLayout>(R.id.hotelConfirmationCancelDivider).visibility = View.GONE
        findViewById<LinearLayout>(R.id.hotelConfirmationCancelPolicyDivider).visibility = View.GONE
        findViewById<TextView>(R.id.policy).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.backCirlceIcon).setBackgroundResource(R.drawable.hotel_confirm_tryagain)



        // The top back icon goes through this class's onBackPressed, unlike the round button on
        // the My Trips path.
        findViewById<ImageView>(R.id.hotel_confirm_back_icon).setOnClickListener{ onBackPressed() }



        var checkIn: String? = ""
        var checkOut: String? = ""
        // checkIn holds the failure message used in the GA labels. It defaults to the
        // due_to_payment_failure string.
        checkIn = getString(R.string.due_to_payment_failure)
        checkOut = getString(R.string.sorry)
        // date starts as the check-in value, but it is overwritten with the formatted amount
        // before it is shown.
        var date = hotelInfo!!.dateFrom

        // An Arabic locale reads errorMessageAr and any other locale reads errorMessageEn. A
        // missing key or invalid JSON makes getString throw, and the catch keeps the default
        // message.
        if (checkoutFailedReasonResponeobject != null) {
            if (checkoutFailedReasonResponeobject!!.isNotEmpty()) {
                try {
                    val jsonObjectResponse = JSONObject(checkoutFailedReasonResponeobject)
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                        checkIn = jsonObjectResponse.getString("errorMessageAr")
                    else
                        checkIn = jsonObjectResponse.getString("errorMessageEn")

                } catch (e: Exception) {
                    e.message
                }

            }
        }
        // The message text is part of the screen name and the event label. For example,
        // errorMessageEn "Card declined" in English gives the label "Fail_Card declined".
        googleAnalyticsTracker.trackScreen("PaymentFailedScreen_" + checkIn)

        googleAnalyticsTracker.trackEvent(
            HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
            HotelsGAConstants.EventAction.STATUS_RESPONSE,
            "Fail_" + checkIn
        )

        HotelGoogleTracking().bookingStatusResponseTracking(googleAnalyticsTracker,
            mPreferencesManager,
            hotelInfo,
            HotelsGAConstants.EventLabel.TICKETINGFAIL)

        var mSingleChk = ""
        var mChk = ""
        if(getMyBooking.hotelInfo !=null && !getMyBooking.hotelInfo!!.roomList.isEmpty())
        {
            mSingleChk = getMyBooking.hotelInfo!!.roomList.get(0).roomType ?: ""
            mChk = getMyBooking.hotelInfo!!.totalAmount.toString()
            mChk =   getMyBooking.hotelInfo!!.id.toString()

        }




        // Each HotelGoogleTracking call receives the same hotelInfo. The label constants mark the
        // event as both a payment failure and a ticketing failure.
        HotelGoogleTracking().paymentStatusResponseTracking(googleAnalyticsTracker,
            mPreferencesManager,
            hotelInfo,
            HotelsGAConstants.EventLabel.PAYMENTFAIL,HotelsGAConstants.EventLabel.TICKETINGFAIL)

        HotelGoogleTracking().paymentMoreDetailsTracking(googleAnalyticsTracker,
            mPreferencesManager,
            hotelInfo)

        HotelGoogleTracking().homeTracking(googleAnalyticsTracker,
            mPreferencesManager,
            hotelInfo,  hotelInfo!!.id.toString())
        // Arabic shows the amount before the currency, and other locales show it after. The amount
        // is totalAmount plus walletPointValue, so 90.0 with 10.0 of wallet points is shown as
        // 100.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            date = AppUtils.decimalFormatAmount(mContext,
                hotelInfo.totalAmount+hotelInfo!!.walletPointValue) + " " + AppUtils.getCurrencyString(
                mContext,
                hotelInfo.userCurrency
            )

        } else {
            date = AppUtils.getCurrencyString(mContext, hotelInfo.userCurrency) + " " + AppUtils.decimalFormatAmount(
                mContext,
                hotelInfo.totalAmount+hotelInfo!!.walletPointValue
            )
        }
        findViewById<TextView>(R.id.totalAmount).text = date
        findViewById<TextView>(R.id.totalAmount).setTextColor(Color.parseColor("#e91e63"))

        // This local shadows the field, which is why the condition below reads the intent flag as
        // this.paymentStatus.
        val paymentStatus = myBookingDetails?.paymentStatus
        // The booking-failed branch runs only when the status is null or contains neither "fail"
        // nor "Attempt" (ignoring case) and the intent flag is false. A status such as "Payment
        // Failed" selects the retry branch instead.
        if (!(paymentStatus?.contains("fail", ignoreCase = true)
                ?: false) && !(paymentStatus?.contains(
                "Attempt",
                ignoreCase = true
            ) ?: false) && !(paymentStatus?.contains(
                "Attempted",
                ignoreCase = true
            )
                ?: false) && !(paymentStatus?.contains(
                "Not Attempt",
                ignoreCase = true
            ) ?: false) && !this.paymentStatus
        ) {
            // The payment itself is not treated as failed here, so retry is hidden and the My
            // Trips link is offered.
            findViewById<AppCompatTextView>(R.id.hotelBookingStatus).text = getString(R.string.hotel_booking_fialed_error_message)

            findViewById<LinearLayout>(R.id.retryLayout).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.hotelgotoMyTripsTextview).visibility = View.VISIBLE

        } else {
            // The retry layout is shown. Its click listener, set in settingViews, goes back to the
            // previous screen.
            findViewById<AppCompatTextView>(R.id.hotelBookingStatus).text = getString(R.string.due_payment_failure)
            findViewById<AppCompatTextView>(R.id.total_amount_textt).text = if (mContext != null) {
                mContext!!.getString(R.string.amount_to_be_paid)
            } else {
                null
            }
            findViewById<AppCompatTextView>(R.id.advance_paid_text).text = getString(R.string.advance)
            findViewById<AppCompatTextView>(R.id.adavance_paid).setTextColor(Color.parseColor("#e91e63"))

            findViewById<LinearLayout>(R.id.retryLayout).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.hotelgotoMyTripsTextview).visibility = View.GONE
        }

        findViewById<AppCompatImageView>(R.id.thankyou_tick_icon).setImageDrawable(getDrawable(R.drawable.ic_hotel_failed))

        findViewById<TextView>(R.id.hotelBookingId).text = hotelInfo!!.id.toString()
        // The backslash escapes Kotlin's string template, so the literal text "$failure" is sent
        // as the transaction status.
        HotelSiftScienceUtils.callSiftScientEventApiFotrTransactionRequest(
            mContext!!,
            hotelInfo,
            hotelInfo!!.id.toString(),
            mPreferencesManager,
            "\$failure"
        )

        googleAnalyticsTracker.trackEvent(
            HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
            HotelsGAConstants.EventAction.BOOKING_ID,
            hotelInfo!!.id.toString()
        )
        googleAnalyticsTracker.trackEvent(
            HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
            HotelsGAConstants.EventAction.PAYMENT,
            getMyBooking.hotelInfo!!.userCurrency + " " + (getMyBooking.hotelInfo!!.totalAmount+getMyBooking.hotelInfo!!.walletPointValue)
        )

        // The wallet-points event is sent only when some points were applied.
        if (hotelInfo!!.walletPointValue > 0) {
            googleAnalyticsTracker.trackEvent(
                HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
                HotelsGAConstants.EventAction.KARAM_USED,
                getMyBooking.hotelInfo!!.userCurrency + " " + hotelInfo!!.walletPointValue
            )
        }//wallet

        Constants.getEngRequiredTimeFormatDefaultLocale(
            hotelInfo!!.updatedOn,
            "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"
        )

        // A null or empty supplierRef hides the container with INVISIBLE, so it still takes up its
        // space in the layout.
        if (hotelInfo!!.supplierRef == null || hotelInfo!!.supplierRef!!.length == 0) {
            findViewById<LinearLayout>(R.id.hotelIdContainer).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.hotelIdTextview).text = hotelInfo!!.supplierRef
            findViewById<LinearLayout>(R.id.hotelIdContainer).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.hotelNameTextview).text = hotelInfo.name
        val ratingBar = findViewById<RatingBar>(R.id.hotelRatingbar)
        ratingBar.visibility = View.VISIBLE
        var ratingValueStr = hotelInfo.rating
        // The first run of digits becomes the star rating. For example, "4 Stars" gives 4 and
        // "3.5" gives 3.
        val tokens = Scanner(ratingValueStr!!).useDelimiter("[^0-9]+") // "+" allow to repeating delimiter
        try {
            var ratingValue = tokens.nextInt()
            ratingBar.rating = ratingValue.toFloat()
        }catch (e :Exception)
        {
            // When the text has no digits, nextInt throws and the bar falls back to zero stars.
            ratingBar.rating = 0.toFloat()
        }


        findViewById<TextView>(R.id.hotelAddressTextview).text = hotelInfo.location

        // Check-in and check-out are shown here as dd MMM yyyy, and shown again further down as
        // MMM dd, yyyy.
        findViewById<TextView>(R.id.hotelCheckinDate).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
            hotelInfo.dateFrom, "yyyyMMdd", "dd MMM yyyy"
        )

        findViewById<TextView>(R.id.hotelCheckoutDate).text =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                hotelInfo.dateTo,
                "yyyyMMdd",
                "dd MMM yyyy"
            )
        // These two run after the header views are set. settingViews also registers the dialog and
        // navigation listeners.
        fillStayDetailsTextView(hotelInfo)

        settingViews(hotelInfo)

        // For booking id 123, the path is "bookingID:123, bookingStatus:payment failed".
        val path = "bookingID:" + hotelInfo!!.id + ", bookingStatus:payment failed"
        NotificationUtils.settingNotificationUtmAnalytics(
            mPreferencesManager,
            googleAnalyticsTracker,
            path,
            "Notification_Conversion_Hotel"
        )



        if (getMyBooking.hotelInfo != null) {
            findViewById<AppCompatTextView>(R.id.checkinday).text =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    hotelInfo.dateFrom,
                    "yyyyMMdd",
                    "MMM dd, yyyy"
                )
            findViewById<AppCompatTextView>(R.id.checkoutday).text =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    hotelInfo.dateTo,
                    "yyyyMMdd",
                    "MMM dd, yyyy"
                )

            // Payment option 1 with an unpaid booking shows the total and the partialAmount as the
            // advance. The Arabic branch uses the currency string with two-digit formatting, and
            // the other branch uses the raw userCurrency code and the unformatted total.
            if (myBookingDetails != null && myBookingDetails!!.payment_option == 1 && !myBookingDetails!!.isPaid!!) {

                findViewById<AppCompatTextView>(R.id.total_amount_textt).text =
                    if (mContext != null) mContext!!.getString(R.string.totaLAmount) else null
                // This language check is case-sensitive, unlike the ignoreCase checks earlier in
                // this method.
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    val strCurrencyName =
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                    findViewById<AppCompatTextView>(R.id.total_amount).text =
                        strCurrencyName + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            getMyBooking.hotelInfo!!.totalAmount
                        )
                    val advance_paid_value = myBookingDetails!!.partialAmount
                    findViewById<AppCompatTextView>(R.id.adavance_paid).text =
                        strCurrencyName + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            advance_paid_value
                        )
                    findViewById<AppCompatTextView>(R.id.advance_paid_text).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.adavance_paid).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(R.id.total_amount).text = getMyBooking.hotelInfo!!.userCurrency + " " + getMyBooking.hotelInfo!!.totalAmount
                    val advance_paid_value = myBookingDetails!!.partialAmount
                    findViewById<AppCompatTextView>(R.id.adavance_paid).text =
                        getMyBooking.hotelInfo!!.userCurrency + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            advance_paid_value
                        )
                    findViewById<AppCompatTextView>(R.id.advance_paid_text).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.adavance_paid).visibility = View.VISIBLE

                }
            } else if (myBookingDetails != null && myBookingDetails!!.payment_option == 2 && !myBookingDetails!!.isPaid!!) {

                // Payment option 2 with an unpaid booking shows the full total and an advance of
                // 0. Both locale branches build the same text.
                findViewById<AppCompatTextView>(R.id.total_amount_textt).text =
                    if (mContext != null) mContext!!.getString(R.string.totaLAmount) else null
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    var strCurrencyName =
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                    findViewById<AppCompatTextView>(R.id.total_amount).text = strCurrencyName + " " + getMyBooking.hotelInfo!!.totalAmount
                    findViewById<AppCompatTextView>(R.id.adavance_paid).text = "$strCurrencyName 0"
                    findViewById<AppCompatTextView>(R.id.advance_paid_text).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.adavance_paid).visibility = View.VISIBLE

                } else {
                    var strCurrencyName =
                        AppUtils.getCurrencyString(mContext, getMyBooking.hotelInfo!!.userCurrency)
                    findViewById<AppCompatTextView>(R.id.total_amount).text = strCurrencyName + " " + getMyBooking.hotelInfo!!.totalAmount
                    findViewById<AppCompatTextView>(R.id.adavance_paid).text = "$strCurrencyName 0"
                    findViewById<AppCompatTextView>(R.id.advance_paid_text).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.adavance_paid).visibility = View.VISIBLE
                }
            }
        }
    }





    /**
     * Fills the guest and contact views, then sets the listeners for the policy, price breakup,
     * cancellation policy, retry and back views, and loads the hotel image.
     */
    fun settingViews(hotelInfo: HotelInfo) {
        // Only IndexOutOfBoundsException is caught, so an empty hotelPax leaves the guest views
        // unset and the rest of the method still runs.
        try {
            findViewById<TextView>(R.id.guestName).setText(hotelInfo.hotelPax!![0].fullName)
            findViewById<TextView>(R.id.mobileTextview).setText(hotelInfo.primaryPhoneNumber)
            findViewById<TextView>(R.id.emailTextview).setText(hotelInfo.primaryEmail)
            // Builds "Hi <name>," followed by the platform line separator and then the
            // reservation-failed text.
            findViewById<TextView>(R.id.guestNameTextview).text = mContext!!.getString(R.string.hi_text) + " " +
                    hotelInfo.hotelPax!![0].fullName + "," +
                    System.getProperty("line.separator") +
                    getString(R.string.your_reservation_is_failed)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        findViewById<LinearLayout>(R.id.hotelCancleBookingDivider).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.hotelCancelBookingTextview).visibility = View.GONE
        // This variable is shared by the three dialog listeners. Each listener sets it just before
        // opening HotelPaymentPopupDialog, which is how the dialog is told which content to show.
        var passingParameter = ""
        findViewById<TextView>(R.id.policy).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_policy), null, null, null)

        findViewById<TextView>(R.id.policy).setOnClickListener{
            passingParameter = "Hotelpolicy"
            HotelPaymentPopupDialog(
                this@HotelBookingPaymentFailedActivity,
                hActivity!!,
                passingParameter,
                "",
                hotelInfo,
                addonsList
            )
        }

        // Adds up the prices of entries named exactly "Room Price" and "Taxes & Service fee"
        // across all rooms. For example, rooms priced 50 and 70 with taxes of 5 and 7 give 120 and
        // 12. When the details or the room list are null, the loop runs zero times.
        findViewById<TextView>(R.id.priceBreakup).setOnClickListener{
            passingParameter = "PriceDetails"
            var roomPriceTotal = 0.0
            var roomTaxtotal = 0.0
            for (i in 0 until (myBookingDetails?.roomList?.size ?: 0)) {
                for (j in myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.indices) {
                    if (myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.get(j).name.equals("Room Price")) {
                        val roomPrice =
                            myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.get(j).price
                        roomPriceTotal += myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.get(
                            j
                        ).price
                    }
                    if (myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.get(j).name.equals("Taxes & Service fee")) {
                        val taxprice =
                            myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.get(j).price
                        roomTaxtotal += myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.get(
                            j
                        ).price
                    }
                }
            }

            // A room-price sum of 0.0 falls back to the stored totalHotelAmt, and taxes fall back
            // the same way. hotelInfo is changed in place before it is handed to the dialog.
            if (roomPriceTotal == 0.0.toDouble() && mPreferencesManager.totalHotelAmt.equals(0)==false) {
                hotelInfo.roomPrice = mPreferencesManager.totalHotelAmt!!
            } else {
                hotelInfo.roomPrice = roomPriceTotal
            }

            if (roomTaxtotal == 0.0 && mPreferencesManager.taxHotelAmt.equals(0)==false) {
                hotelInfo.taxesAndFeesAmount = mPreferencesManager.taxHotelAmt!!
            } else {
                hotelInfo.taxesAndFeesAmount = roomTaxtotal
            }

            HotelPaymentPopupDialog(
                this@HotelBookingPaymentFailedActivity,
                hActivity!!,
                passingParameter,
                "",
                hotelInfo,
                addonsList
            )
        }

        findViewById<TextView>(R.id.hotelconfirmCancellationButton).visibility = View.GONE
        findViewById<LinearLayout>(R.id.hotelConfirmationCancelDivider).visibility = View.GONE
        findViewById<LinearLayout>(R.id.hotelConfirmationModifyDivider).visibility = View.GONE

        // The cancellation policy link is made visible and opens the dialog with
        // "Cancellationpolicy".
        findViewById<TextView>(R.id.bookingcancellationPolicy).visibility = View.VISIBLE
        findViewById<TextView>(R.id.bookingcancellationPolicy).setOnClickListener {

            passingParameter = "Cancellationpolicy"
            HotelPaymentPopupDialog(
                this@HotelBookingPaymentFailedActivity,
                hActivity!!,
                passingParameter,
                "",
                hotelInfo,
                addonsList
            )
        }

        findViewById<TextView>(R.id.hotelconfirmCancellationButton).setOnClickListener{ AppUtils.feedBack(this@HotelBookingPaymentFailedActivity.mContext) }

        // Loads the hotel image with the default hotel mipmap as the fallback.
        AppUtils.glideImageLoadMethod(
            mContext,
            hotelInfo.imageUrl,
            findViewById<ImageView>(R.id.hotelImage),
            R.mipmap.hotel_image_default
        )

        // Retry goes through this class's onBackPressed, so the locale is reapplied and
        // hotelPaymentFail is set before the screen finishes.
        findViewById<LinearLayout>(R.id.retryLayout).setOnClickListener{ this@HotelBookingPaymentFailedActivity.onBackPressed() }
        findViewById<AppCompatTextView>(R.id.back).visibility = View.VISIBLE
        // Does the same as the round back button outside the My Trips flow: it cross-fades to
        // HomeActivity with "selected" set to "hotel".
        findViewById<AppCompatTextView>(R.id.back).setOnClickListener{
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            com.app.rehlat.utils.CrossFadeUtils.crossFadeAnimation(
                mActivity,
                HomeActivity::class.java,
                bundle,
                true,
                true
            )
        }

    }


    //setting data to no.of room
    fun fillStayDetailsTextView(hotelInfo: HotelInfo) {
        // Adults and children are counted by paxType, ignoring case, only when there are two or
        // more guests. Exactly one guest counts as one adult whatever its type, and no guests
        // leaves both counts at 0.
        var adultCount = 0
        var childCount = 0
        if (hotelInfo.hotelPax!!.size > 1) {
            for (gc in hotelInfo.hotelPax!!) {
                if ((gc.paxType).equals("adult", ignoreCase = true))
                    adultCount++
                else if ((gc.paxType).equals("child", ignoreCase = true))
                    childCount++
            }
        }
        if (hotelInfo.hotelPax!!.size == 1) {
            adultCount = 1
        }

        val guestCount =
            AppUtils.formatNumber(adultCount) + " " + (if (adultCount > 1) getString(R.string.adults) else getString(
                R.string.adult
            ))
        // For two adults and one child in one room, this builds the localized form of "2 adults &
        // 1 child in 1 rooms". The child part has two spaces before the word.
        var guestCountlabel = guestCount
        if (childCount > 0) {
            if (childCount > 1)
                guestCountlabel = guestCountlabel + " & " + AppUtils.formatNumber(childCount) + "  " + getString(
                    R.string.children
                )
            else
                guestCountlabel = guestCountlabel + " & " + AppUtils.formatNumber(childCount) + "  " + getString(
                    R.string.child
                )
        }
        guestCountlabel = guestCountlabel + " " + getString(R.string.`in`)+" "+AppUtils.formatNumber(hotelInfo.roomList!!.size )+" "+getString(
            R.string.add_rooms)
        val stayDetailsText = getString(R.string.hotel_confirm_stay_details) + guestCountlabel
        val stayDetailsSpannable = SpannableString(stayDetailsText)
        val subStringColor = Color.parseColor("#8E8DB2")
        // Only the stay-details prefix, from index 0 to that string's length, is colored. The
        // guest counts after it keep the default text color.
        stayDetailsSpannable.setSpan(
            ForegroundColorSpan(subStringColor),
            0,
            getString(R.string.hotel_confirm_stay_details).length,
            0
        )


        val numberOfRooms = hotelInfo.roomList!!.size
        // The guest total shown comes from paxCount, not from the adults and children counted
        // above.
        val numberOfguest = hotelInfo.paxCount
        findViewById<AppCompatTextView>(R.id.noOfRooms_text).text = AppUtils.formatNumber(numberOfRooms)+" "+mContext!!.getString(R.string.add_rooms)
        findViewById<AppCompatTextView>(R.id.noOfRooms_guest).text = AppUtils.formatNumber(numberOfguest)+" "+mContext!!.getString(R.string.guest)


        // Each entry in roomList becomes one row of AvaliableRoomDetailsAdapter in a vertical
        // list.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.listOfRommsRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.listOfRommsRecyclerView).adapter =
            AvaliableRoomDetailsAdapter(mContext!!, hotelInfo.roomList!!)
    }


    /**
     * The superclass back handling runs first. Then the saved language is reapplied as the locale,
     * hotelPaymentFail is stored as true and the activity is finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        mPreferencesManager.hotelPaymentFail = true
        finish()
    }

    /**
     * The check-in and check-out dates come from preferences, not from the booking. They are
     * converted from the Date.toString pattern to dd-MM-yyyy.
     */
    private fun branchPaymentEventCalling(getMyBooking: MyTripsHotelsBean) {
        val logginType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        val checkinDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
            mPreferencesManager.hotelCheckInDate,
            "EEE MMM dd HH:mm:ss zzz yyyy",
            "dd-MM-yyyy"
        )
        val checkoutDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
            mPreferencesManager.hotelCheckOutDate,
            "EEE MMM dd HH:mm:ss zzz yyyy",
            "dd-MM-yyyy"
        )
        var strReasonResponse = ""
        if (!checkoutFailedReasonResponeobject.isNullOrEmpty()) {
            // As in init, an empty string is skipped and a missing errorMessageEn gives "".
            val jsonObjectResponse = JSONObject(checkoutFailedReasonResponeobject)
            strReasonResponse = jsonObjectResponse.optString("errorMessageEn")
        }
        // After the event name, the arguments alternate between an attribute key and its value.
        // "PG Reference number" is always sent as "".
        Singular.event(
            "H_Payment_failure",
            "Language",
            LocaleHelper.getLanguage(mContext),
            "Domain",
            mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH),
            "User_Type",
            logginType,
            "H_Currency",
            mPreferencesManager.currencyType,
            "Hotel_Name",
            getMyBooking.hotelInfo!!.name,
            "Hotel_Code",
            getMyBooking.hotelInfo!!.hotelCode,
            "Check_In_Date",
            checkinDate,
            "Check_Out_Date",
            checkoutDate,
            "Total_numbers_of_Guests",
            mPreferencesManager.hotelGuestCount.toString(),
            "No_Of_Adults",
            mPreferencesManager.hotelAdultCount.toString(),
            "No_Of_Children",
            mPreferencesManager.hotelChildCount.toString(),
            "Hotel_City",
            getMyBooking.hotelInfo!!.cityName,
            "Hotel_Country",
            getMyBooking.hotelInfo!!.countryName,
            "Booking_ID",
            getMyBooking.hotelInfo!!.id.toString(),
            "Payment Failure Reason",
            strReasonResponse,
            "Payment Failure Code",
            pgFailureCode,
            "PG Reference number",
            "",
            "PG_Name",
            mPreferencesManager.cardType,
            "Price",
            getMyBooking.hotelInfo!!.totalAmount.toString()
        )


        // The second event name ends with the domain as stored. Unlike the Domain attribute above,
        // it is not uppercased.
        Singular.event("H_Payment_failure_" + mPreferencesManager.userSelectedDomainName)

    }

}
