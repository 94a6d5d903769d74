/*
 * Shows one hotel booking from the trips list. onCreate inflates the layout and calls init. init
 * wires the fixed buttons, decodes the booking JSON passed in the intent with Gson and hands it to
 * paymentConfirmTrackingSuccess. That method fills the header, date, guest and contact views,
 * calls fillStayDetailsTextView for the guest summary and ends with settingViews, which attaches
 * the popup dialogs and makes the final decision on whether cancel and modify controls are
 * visible. The cancel button runs hotelCancelConfiramationMailRequest, which encrypts the booking
 * id, posts it, and on a successful decrypted reply opens the cancel-booking dialog with the
 * returned reference.
 */
package com.app.rehlat.mytrips.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.Utils.HotelPaymentPopupDialog
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage

import java.util.ArrayList
import java.util.Date
import java.util.NoSuchElementException
import java.util.Scanner

import org.json.JSONException
import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

class MyTripsHotelsDetailsActivity : BaseActivity() {

    /**
     * Both mContext and hActivity are set to this activity in onCreate. Click handlers and network
     * callbacks unwrap them with !!, so they must be assigned before init runs.
     */
    private var mContext: Context? = null
    private var hActivity: Activity? = null
    lateinit var httpConnectionManager: HttpConnectionManager
    var mprefernceManager: PreferencesManager? = null
    /**
     * Holds the cancellation-mail callback. hotelCancelConfiramationMailRequest registers it
     * before each request and then passes it to the HTTP manager.
     */
    private var callBackItem: CallBackItem? = null
    /**
     * Receives hotelInfo.status in init when that status is non-null; otherwise it stays empty.
     */
    private var comingFromPayment = ""

    /**
     * Add-ons of the booking. The list stays empty until init replaces it with hotelInfo.addons,
     * and every HotelPaymentPopupDialog opened from this screen receives it.
     */
    var addOnList: List<AddOn> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        // The layout must be set before init, because init and the methods it calls look up views
        // with findViewById and cast them without null checks.
        setContentView(R.layout.activity_my_trips_hotels_details)
        mContext = this
        hActivity = this
        callBackItem = CallBackItem()
        mprefernceManager = PreferencesManager.instance(mContext)
        httpConnectionManager = HttpConnectionManager(mContext)
        // Logs a screen navigation event with WebEngage, using the trip-details key from
        // WebEngageConstantKeys.
        val webEngageObj = WebEngage.get()
        val webEngageTrack = webEngageObj.analytics()
        webEngageTrack.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_MY_TRIP_DETAILS)
        // Runs after the context, preferences, callback holder and HTTP manager fields are set,
        // since the listeners it installs and the cancellation request rely on them.
        init()

        // The shared trip-details header is hidden on this screen.
        val maintainHeaderLinearLayout = findViewById(R.id.tripdetailsheaderllyt) as LinearLayout
        maintainHeaderLinearLayout.visibility = View.GONE


        val imageViewStart1 = findViewById(R.id.mytripScreenShot) as ImageView
        imageViewStart1.setOnClickListener {

            // Permissions are requested only when neither read nor write storage access is
            // granted; if either one is granted, the screenshot is taken straight away. The
            // request carries the MY_PERMISSIONS_REQUEST_CALENDAR code.
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        MY_PERMISSIONS_REQUEST_CALENDAR)
            } else {
                AppUtils.takeScreenshot(mActivity)
            }

        }

        val tracker = FireBaseAnalyticsTracker(mActivity)
        tracker.trackCurrentScreen("Hotel Trip Details")

        // Sets the trip-details navigation flag in preferences each time this screen is created.
        PreferencesManager.instance(this).naviageTripDetailsStatus = true
    }

    /**
     * Wires the fixed buttons first, so they work even when the intent carries no booking, then
     * decodes the booking and fills the screen. The extra is parsed into a JSONObject before Gson
     * sees it. A JSONException from malformed text is caught and printed, and the views keep their
     * layout defaults. The back button is wired after the try block, so it is attached whatever
     * the parsing outcome.
     */
    fun init() {
        onClickEventsOnViews()
        try {
            if (intent != null && intent.getStringExtra("mytripshotel_details_object") != null) {
                val tripDetailsJsonObject = JSONObject(intent.getStringExtra("mytripshotel_details_object")!!)

                val myTripsHotelsBeen = Gson().fromJson(tripDetailsJsonObject.toString(), MyTripsHotelsBean::class.java)
                // Precondition: the booking must contain hotelInfo. It is unwrapped with !! here
                // and throughout the display methods, so a booking without it throws.
                addOnList = myTripsHotelsBeen.hotelInfo!!.addons
                if (myTripsHotelsBeen.hotelInfo!!.status != null) {
                    comingFromPayment = myTripsHotelsBeen.hotelInfo!!.status
                }
                // Must run after addOnList is assigned, because settingViews, called at the end of
                // this method, hands addOnList to every popup dialog.
                paymentConfirmTrackingSuccess(myTripsHotelsBeen)
                println("comingFromPayment.........." + comingFromPayment)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        val backBtn = findViewById(R.id.trips_details_hotels_back_btn) as ImageView
        backBtn.setOnClickListener { finish() }
    }

    /**
     * Attaches listeners that do not depend on the booking data. The call view gets only its click
     * handler here; its icon is set later in settingViews.
     */
    private fun onClickEventsOnViews() {
        val textViewKareemHotelPoweredBy = findViewById(R.id.kareem_cab_layout) as LinearLayout
        val customfontHotelConfirmMailRehlat = findViewById(R.id.hotelConfirmMailRehlat) as CustomFontTextView
        customfontHotelConfirmMailRehlat.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_mail_rehlat), null, null, null)
        // Re-applies the currently stored language through LocaleHelper when the powered-by strip
        // is tapped.
        textViewKareemHotelPoweredBy.setOnClickListener {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        }

        findViewById<View>(R.id.hotelConfirmCallRehlat)
                .setOnClickListener {
                    googleAnalyticsTracker.trackScreen("CallSupportScreen")
                    CallSupportDialog(mContext!!, hActivity!!)
                }
        customfontHotelConfirmMailRehlat.setOnClickListener { AppUtils.feedBack(mContext!!) }
        // Returns to HomeActivity with selected set to hotel. NEW_TASK combined with CLEAR_TASK
        // removes the existing back stack so Home starts a fresh task, and finish closes this
        // screen as well.
        findViewById<View>(R.id.hotelConfirmBookAgain).setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            val intent = Intent(mContext, HomeActivity::class.java)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()

        })


    }

    /**
     * Shows the details of the given hotel booking.
     */
    fun paymentConfirmTrackingSuccess(getMyBooking: MyTripsHotelsBean) {

        // Shows the raw status first. The block below replaces it with the upcoming label for
        // active bookings whose check-in is still ahead.
        val hotelBookingStatus = findViewById(R.id.hotelBookingStatus) as TextView
        hotelBookingStatus.text = getMyBooking.hotelInfo!!.status

        // Check-in date parsed from dateFrom in yyyyMMdd form. Comparing it with the current time
        // decides whether the booking counts as upcoming.
        val myTripsFormatToDisplay: Date = Constants.getParseFormattoDate(getMyBooking.hotelInfo!!.dateFrom, "yyyyMMdd")

        val textViewButtonCancel = findViewById(R.id.my_trips_cancel) as CustomFontTextView
        textViewButtonCancel.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.hotel_cancel), null, null)
        val textViewButtonModify = findViewById(R.id.my_trips_modify) as CustomFontTextView
        textViewButtonModify.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.hotel_modify), null, null)

        // Matching uses contains on bookingStatus, so any status that includes one of the three
        // texts counts as active. The label above comes from status, while this decision uses
        // bookingStatus. Example: bookingStatus CONFIRMED with check-in a day ahead shows cancel,
        // modify and the screenshot icon, and the label reads upcoming. The same booking after
        // check-in hides all three and keeps the raw status.
        if (getMyBooking.hotelInfo!!.bookingStatus!!.contains("Booking Success")
                || getMyBooking.hotelInfo!!.bookingStatus!!.contains("CONFIRMED")
                || getMyBooking.hotelInfo!!.bookingStatus!!.contains("PENDING-VOUCHER")) {
            if (Date().before(myTripsFormatToDisplay)) {
                textViewButtonCancel.visibility = View.VISIBLE
                textViewButtonModify.visibility = View.VISIBLE
                hotelBookingStatus.text = getString(R.string.upcoming)
                val imageViewStart = findViewById(R.id.mytripScreenShot) as ImageView
                imageViewStart.visibility = View.VISIBLE

            } else {
                textViewButtonCancel.visibility = View.GONE
                textViewButtonModify.visibility = View.GONE
                val imageViewStart = findViewById(R.id.mytripScreenShot) as ImageView
                imageViewStart.visibility = View.GONE
            }

        } else {
            textViewButtonCancel.visibility = View.GONE
            textViewButtonModify.visibility = View.GONE
            val imageViewStart = findViewById(R.id.mytripScreenShot) as ImageView
            imageViewStart.visibility = View.GONE
        }

        // The first entry of hotelPax is taken as the lead guest, both for this greeting and for
        // the traveller name below. With no guests, both views keep their layout text.
        val hotelBookingName = findViewById(R.id.hotelConfirmBookingName) as CustomFontTextView
        if (getMyBooking.hotelInfo!!.hotelPax != null && getMyBooking.hotelInfo!!.hotelPax.size > 0) {
            hotelBookingName.text = getString(R.string.hotel_confirm_hotel_thankyou) + " " + getMyBooking.hotelInfo!!.hotelPax[0].fullName
        }

        val hotelRehlatId = findViewById(R.id.hotelConfirmRehlatId) as CustomFontTextView
        // The id shown here is read back from this view as HotelBookingId when a cancellation mail
        // is requested.
        hotelRehlatId.text = (getMyBooking.hotelInfo!!.id).toString()

        val hotelImageUrl = getMyBooking.hotelInfo!!.imageUrl
        val imageView = findViewById<View>(R.id.hotelConfirmImageView) as ImageView
        // Without a URL nothing is loaded, and the image view keeps whatever the layout gives it.
        if (hotelImageUrl != null) {
            AppUtils.glideImageLoadMethod(mContext, hotelImageUrl, imageView, R.mipmap.hotel_image_default)
        }


        val dateOfBoking = findViewById(R.id.hotelConfirmDateOfBooking) as CustomFontTextView
        // updatedOn arrives as yyyy-MM-dd'T'HH:mm:ss and is shown as dd MMM yyyy, with the time
        // part dropped.
        dateOfBoking.text = Constants.getEngRequiredTimeFormatDefaultLocale(getMyBooking.hotelInfo!!.updatedOn, "yyyy-MM-dd'T'HH:mm:ss",
                "dd MMM yyyy")

        val refId = findViewById(R.id.hotelConfirmHotelRefId) as CustomFontTextView
        refId.text = getMyBooking.hotelInfo!!.supplierRef

        val hotelName = findViewById(R.id.hotelConfirmHotelName) as CustomFontTextView
        hotelName.text = getMyBooking.hotelInfo!!.name

        val hotelRatingBar = findViewById(R.id.hotelConfirmRating) as RatingBar
        // The rating text is split on runs of non-digits, and the first number becomes the star
        // count. For example, 4 Stars gives 4 and 3.5 gives 3. Text with no digits makes nextInt
        // throw NoSuchElementException, which sets 0. A number too large for an Int raises
        // InputMismatchException, a subclass of it, and also ends at 0.
        if ((getMyBooking.hotelInfo!!.rating) != null) {
            try {
                val s = Scanner((getMyBooking.hotelInfo!!.rating)).useDelimiter("[^0-9]+")
                s?.let {
                    hotelRatingBar.rating = s.nextInt().toFloat()
                }
            } catch (exception: NoSuchElementException) {
                exception.message
                hotelRatingBar.rating = 0f
            }

        }

        val hotelLocation = findViewById(R.id.hotelConfirmHotelLocation) as CustomFontTextView
        hotelLocation.text = getMyBooking.hotelInfo!!.location
        val hotelCheckinDate = findViewById(R.id.hotelConfirmCheckinDate) as CustomFontTextView
        // Check-in and check-out use the same conversion from yyyyMMdd to dd MMM yyyy.
        hotelCheckinDate.text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(getMyBooking.hotelInfo!!.dateFrom, "yyyyMMdd", "dd MMM yyyy")
        val hotelCheckoutDate = findViewById(R.id.hotelConfirmCheckoutDate) as CustomFontTextView
        hotelCheckoutDate.text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(getMyBooking.hotelInfo!!.dateTo, "yyyyMMdd", "dd MMM yyyy")

        fillStayDetailsTextView(getMyBooking.hotelInfo!!)
        val hotelTravellerMobileNo = findViewById(R.id.hotelConfirmTravellerMobileNo) as CustomFontTextView
        hotelTravellerMobileNo.text = getMyBooking.hotelInfo!!.primaryPhoneNumber
        val hotelTravellerMailId = findViewById(R.id.hotelConfirmTravellerMailId) as CustomFontTextView
        hotelTravellerMailId.text = getMyBooking.hotelInfo!!.primaryEmail
        val hotelTravellerName = findViewById(R.id.hotelConfirmTravellerName) as CustomFontTextView
        if (getMyBooking.hotelInfo!!.hotelPax != null && getMyBooking.hotelInfo!!.hotelPax.size > 0) {
            hotelTravellerName.text = getMyBooking.hotelInfo!!.hotelPax[0].fullName
        }
        // Runs last, so its cancel and modify visibility decision overrides the one made earlier
        // in this method.
        settingViews(getMyBooking.hotelInfo!!)
    }

    /**
     * Sets up the detail, policy, cancel and modify actions of the booking
     * and shows the cancel and modify options only when they apply.
     */
    fun settingViews(mhotelInfo: HotelInfo) {

        // Each detail view opens HotelPaymentPopupDialog with a mode string and an empty
        // reference. All of these dialogs share this booking and addOnList.
        val textViewRoomGuestDetails = findViewById(R.id.hotelConfirmRoomGuestDetailsTextview) as CustomFontTextView
        textViewRoomGuestDetails.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_room_guest), null, null, null)
        textViewRoomGuestDetails.setOnClickListener { HotelPaymentPopupDialog(mContext!!, hActivity!!, "RoomListAndGuestInfo", "", mhotelInfo, addOnList) }

        // The support view only gets its icon; no click handler is attached to it in this
        // activity.
        val textViewCustomerSupport = findViewById(R.id.hotelConfirmCustomerSupportTextview) as CustomFontTextView
        textViewCustomerSupport.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_online_check_in), null, null, null)

        // Icon only here; this view's click handler was set in onClickEventsOnViews.
        val textviewCallRehlat = findViewById(R.id.hotelConfirmCallRehlat) as CustomFontTextView
        textviewCallRehlat.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_call_rehlat), null, null, null)

        val hotelPolicyDetails = findViewById(R.id.hotelConfirmHotelPolicyDetailsTextView) as CustomFontTextView
        hotelPolicyDetails.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_policy), null, null, null)
        hotelPolicyDetails.setOnClickListener { HotelPaymentPopupDialog(mContext!!, hActivity!!, "Hotelpolicy", "", mhotelInfo, addOnList) }

        val textViewHotelConfirmPriceDetails = findViewById(R.id.hotelConfirmPriceDetailsTextView) as CustomFontTextView
        textViewHotelConfirmPriceDetails.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_price_details), null, null, null)
        textViewHotelConfirmPriceDetails.setOnClickListener { HotelPaymentPopupDialog(mContext!!, hActivity!!, "PriceDetails", "", mhotelInfo, addOnList) }

        val textviewCancellationPolicy = findViewById(R.id.hotelConfirmCancellationPolicyTextview) as CustomFontTextView
        textviewCancellationPolicy.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_policy), null, null, null)
        textviewCancellationPolicy.setOnClickListener { HotelPaymentPopupDialog(mContext!!, hActivity!!, "Cancellationpolicy", "", mhotelInfo, addOnList) }


        // canShow first records whether any room carries at least one cancellation policy. With an
        // empty roomList, the range 0..-1 is empty and canShow stays false.
        var canShow = false
        for (i in 0..mhotelInfo.roomList.size - 1) {
            if (mhotelInfo.roomList[i].cancellationPolicies.size > 0) {
                canShow = true
            }

        }
        val myTripsFormatToDisplay: Date = Constants.getParseFormattoDate(mhotelInfo.dateFrom, "yyyyMMdd")

        // Booking Success needs a cancellation policy and has no date check. CONFIRMED or
        // PENDING-VOUCHER ignore policies but need check-in still ahead. Anything else hides the
        // controls. Example: Booking Success with no policies falls through to the second test and
        // stays hidden unless the status also contains CONFIRMED or PENDING-VOUCHER.
        if (canShow && mhotelInfo.bookingStatus!!.contains("Booking Success")) {
            canShow = true
        } else if (mhotelInfo.bookingStatus!!.contains("CONFIRMED") || mhotelInfo.bookingStatus!!.contains("PENDING-VOUCHER")) {
            canShow = Date().before(myTripsFormatToDisplay)
        } else {
            canShow = false
        }


        // Shows or hides the divider, the two booking-action rows, the cancel view group and the
        // cancel and modify buttons together. This overrides the button visibility set in
        // paymentConfirmTrackingSuccess.
        if (canShow) {
            val hotelTripDetailsCancellationDivider = findViewById(R.id.hotelTripDetailsCancellationDivider) as LinearLayout
            hotelTripDetailsCancellationDivider.visibility = View.VISIBLE
            val hotelConfirmCancelBookingTextview = findViewById(R.id.hotelConfirmCancelBookingTextview) as CustomFontTextView
            hotelConfirmCancelBookingTextview.visibility = View.VISIBLE
            val hotelConfirmModifyBookingTextview = findViewById(R.id.hotelConfirmModifyBookingTextview) as CustomFontTextView
            hotelConfirmModifyBookingTextview.visibility = View.VISIBLE

            val cancel_bookinng = findViewById(R.id.cancel_booking_view) as LinearLayout
            cancel_bookinng.visibility = View.VISIBLE

            val textviewCancel = findViewById(R.id.my_trips_cancel) as CustomFontTextView
            textviewCancel.visibility = View.VISIBLE

            val modifybutton = findViewById(R.id.my_trips_modify) as CustomFontTextView
            modifybutton.visibility = View.VISIBLE
        } else {
            val hotelConfirmModifyBookingTextview = findViewById(R.id.hotelConfirmModifyBookingTextview) as CustomFontTextView
            hotelConfirmModifyBookingTextview.visibility = View.GONE
            val cancel_bookinng = findViewById(R.id.cancel_booking_view) as LinearLayout
            cancel_bookinng.visibility = View.GONE
            val hotelTripDetailsCancellationDivider = findViewById(R.id.hotelTripDetailsCancellationDivider) as LinearLayout
            hotelTripDetailsCancellationDivider.visibility = View.GONE
            val hotelConfirmCancelBookingTextview = findViewById(R.id.hotelConfirmCancelBookingTextview) as CustomFontTextView
            hotelConfirmCancelBookingTextview.visibility = View.GONE
            val textviewCancel = findViewById(R.id.my_trips_cancel) as CustomFontTextView
            textviewCancel.visibility = View.GONE

            val modifybutton = findViewById(R.id.my_trips_modify) as CustomFontTextView
            modifybutton.visibility = View.GONE


        }


        // The listeners below are attached whether or not their views ended up visible.
        val textViewHotelConfirmCancelBooking = findViewById(R.id.hotelConfirmCancelBookingTextview) as CustomFontTextView
        textViewHotelConfirmCancelBooking.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_cancel_confirmation), null, null, null)
        textViewHotelConfirmCancelBooking.setOnClickListener { HotelPaymentPopupDialog(mContext!!, hActivity!!, "CancelBooking", "", mhotelInfo, addOnList) }

        val textviewCancellationMaterial = findViewById(R.id.my_trips_cancel) as CustomFontTextView
        // The cancel button sends the cancellation mail request; the cancel dialog opens only
        // after the server reply confirms it.
        textviewCancellationMaterial.setOnClickListener { hotelCancelConfiramationMailRequest(mhotelInfo) }

        val textViewHotelConfirmModifyBooking = findViewById(R.id.hotelConfirmModifyBookingTextview) as CustomFontTextView
        textViewHotelConfirmModifyBooking.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_mofify_confirmation), null, null, null)
        // Both modify controls open the same feedback flow used by the mail support view.
        textViewHotelConfirmModifyBooking.setOnClickListener { AppUtils.feedBack(mContext!!) }

        val textviewmodifymaterial = findViewById(R.id.my_trips_modify) as CustomFontTextView
        textviewmodifymaterial.setOnClickListener {
            AppUtils.feedBack(mContext!!)
        }

        /**
         *  view ticket mytrips
         */
        val viewTicketMyTrips = findViewById(R.id.my_trips_view_invoice) as CustomFontTextView
        viewTicketMyTrips.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.hotel_ticket), null, null)
        viewTicketMyTrips.setOnClickListener {
            // Opens the booking's invoicePdfURL through AppUtils.launchWebView.
            AppUtils.launchWebView(mContext, mhotelInfo.invoicePdfURL)

        }


        /**
         * view voucher of hotels
         */
        val viewVoucherMyTrips = findViewById(R.id.my_trips_voucher) as CustomFontTextView
        viewVoucherMyTrips.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.hotel_ticket), null, null)
        viewVoucherMyTrips.setOnClickListener {
            // Uses the same icon as the invoice view but opens voucherURL.
            AppUtils.launchWebView(mContext, mhotelInfo.voucherURL)
        }

    }

    /**
     * Fills the room and guest summary of the booking.
     *
     * @param hotelInfo booking whose guests and rooms are counted
     */
    fun fillStayDetailsTextView(hotelInfo: HotelInfo) {
        // Counting runs only for two or more guests and matches paxType Adult or Child ignoring
        // case; any other type is not counted. A single guest always counts as one adult whatever
        // its type, and a null or empty list leaves zero.
        var adultCount = 0
        var childCount = 0
        var totalGuests = 0

        if (hotelInfo.hotelPax != null && hotelInfo.hotelPax.size > 1) {
            for (hotelPax in hotelInfo.hotelPax) {
                if (hotelPax.paxType.equals("Adult", ignoreCase = true)) {
                    adultCount++
                }

                if (hotelPax.paxType.equals("Child", ignoreCase = true)) {
                    childCount++
                }
            }
        }
        if (hotelInfo.hotelPax != null && hotelInfo.hotelPax.size == 1) {
            adultCount = 1
        }

        // adult becomes the number text. Two adults and one child give "2 , 1 " with totalGuests
        // 3.
        var adult = "$adultCount "
        totalGuests = adultCount
        if (childCount > 0) {
            adult = "$adult, $childCount "
            totalGuests += childCount
        }

        var guestsName = ""
        // More than one guest selects the plural guest and room strings; one or zero guests select
        // the singular ones, so 0 guests still reads as guest. The room count is roomList.size in
        // both branches.
        if (totalGuests > 1) {
            guestsName = adult + getString(R.string.guests) + "  and  " + hotelInfo.roomList.size + " " + getString(R.string.add_rooms)

            val textViewHotelConfirmStayDetails = findViewById(R.id.hotelConfirmStayDetails) as CustomFontTextView
            var staystring = getString(R.string.hotel_confirm_stay_details) + " "
            staystring += guestsName
            textViewHotelConfirmStayDetails.text = staystring
        } else {
            guestsName = adult + getString(R.string.guest) + "  and  " + hotelInfo.roomList.size + " " + getString(R.string.room)

            val textViewHotelConfirmStayDetails = findViewById(R.id.hotelConfirmStayDetails) as CustomFontTextView
            var staystring = getString(R.string.hotel_confirm_stay_details) + " "
            staystring += guestsName
            textViewHotelConfirmStayDetails.text = staystring
        }

    }


    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * When offline, nothing is sent and the network message is shown instead. The booking id is
     * read from the hotelConfirmRehlatId view, so paymentConfirmTrackingSuccess must have filled
     * it first. The callback is stored on callBackItem before encryption, so the async block below
     * can hand it to the HTTP manager.
     */
    private fun hotelCancelConfiramationMailRequest(mhotelInfo: HotelInfo) {
        if (AppUtils.isOnline(mContext)) {
            val confirmationInfoObject = JSONObject()
            confirmationInfoObject.put("HotelBookingId", (findViewById(R.id.hotelConfirmRehlatId) as CustomFontTextView).text.toString())
            val mPostData = confirmationInfoObject.toString()
            val keyString = ConfigUtils.getPythonTokenId(mContext)
            callBackItem!!.httpHotelConfirmCancellationCallBack = getHttpCancellationMailRequestCallback(mhotelInfo)
            // Encryption with the token id runs asynchronously, and the request is built and sent
            // from this callback. The encrypted result is wrapped together with the user's
            // selected domain name.
            RNCryptorNative.encryptAsync(mPostData, keyString) { result, error ->
                println("encrypted Booking  async: $result")
                val encryptedInfoObject = JSONObject()
                encryptedInfoObject.put("DomainName", mprefernceManager!!.userSelectedDomainName)
                encryptedInfoObject.put("Data", result)
                val savebookingRequestUrl = mContext!!.getString(R.string.api_hotelBookingCancelConfirmation)

                val serviceName = "cancelbookingmail"
                val pythonVerisonNumber = ConfigUtils.getPythonVersionNumber(mContext)
                val jsonObject: JSONObject? = (applicationContext as Application).getHotelsApiEndpointsJson()
                // Use the configured hotels endpoint when enabled, otherwise the default encrypted request
                try {
                    // When the hotels endpoint config is present and its andriod_Enable flag is
                    // true, confirmationInfoObject itself is posted to the configured domain plus
                    // the cancelbookingmail endpoint. Otherwise the encrypted wrapper goes to the
                    // URL from string resources.
                    if (jsonObject != null && !jsonObject.isNull("andriod_Enable") && jsonObject.getBoolean("andriod_Enable")) {
                        val subDomainName = AppUtil.getHotelsApiDomainFromConfig(this)
                        val endPoints = jsonObject.getJSONObject("endPoints")
                        val pythonServiceUrl = subDomainName + endPoints.getString(serviceName)
                        httpConnectionManager?.postHotelConfirmCancellationRequestFirebaseConfig(callBackItem!!.httpHotelConfirmCancellationCallBack, confirmationInfoObject,
                                pythonServiceUrl, 0, serviceName)
                    } else {
                        httpConnectionManager.postHotelConfirmCancellationRequest(callBackItem!!.httpHotelConfirmCancellationCallBack, encryptedInfoObject,
                                savebookingRequestUrl, 1, pythonVerisonNumber)
                    }
                } catch (e: Exception) {
                    // Any exception in the config branch, such as a missing endPoints key, falls
                    // back to posting the encrypted wrapper to the resource URL.
                    httpConnectionManager.postHotelConfirmCancellationRequest(callBackItem!!.httpHotelConfirmCancellationCallBack, encryptedInfoObject,
                            savebookingRequestUrl, 1, pythonVerisonNumber)
                }
            }

        } else {
            AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))
        }
    }

    /**
     * Builds the listener the HTTP manager calls with the server reply. A success reply carries an
     * encrypted response string, which is decrypted with the same token id used for the request.
     * If the decrypted JSON has status true, the cancel-booking dialog opens with the returned
     * reference in place of the empty one used by the menu entry. A reply without response, a null
     * decrypt result, or unparsable JSON opens nothing, and parse errors are printed.
     */
    private fun getHttpCancellationMailRequestCallback(mhotelInfo: HotelInfo): CallBackUtils.HttpHotelConfirmCancellationMailCallBack {
        return object : CallBackUtils.HttpHotelConfirmCancellationMailCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                jsonObject.toString()
                println("JSONTOSTRING" + jsonObject)
                if (!jsonObject.isNull("response")) {
                    val encryptstr = jsonObject.getString("response").toString()
                    val tokenId = ConfigUtils.getPythonTokenId(mContext)
                    RNCryptorNative.decryptAsync(encryptstr, tokenId) { result, error ->
                        println("decrypted async: " + result + ":-->" + error.toString())
                        if (result != null) {
                            try {
                                val finalJSON = JSONObject(result)
                                if (finalJSON.getBoolean("status")) {
                                    val bookingRef = finalJSON.getString("reference")
                                    HotelPaymentPopupDialog(mContext!!, hActivity!!, "CancelBooking", bookingRef, mhotelInfo, addOnList)
                                }
                                println("-------decrypted SAVEBOOKING REQ-->>$finalJSON")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
            }
        }
    }

    companion object {
        private val TAG = MyTripsHotelsDetailsActivity::class.java.simpleName
        /**
         * Request code sent with the storage permission request in onCreate.
         */
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 1229
    }

}
