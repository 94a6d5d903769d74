package com.app.rehlat.payment.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import java.util.Locale

// Shows a flight booking whose payment was captured while ticketing is still pending.
class TicketFailingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Must be assigned before fillMyBookingUi runs. Several calls there dereference it with !!.
     */
    private var context: Context? = null

    /**
     * Fills the pending-ticket screen from one booking. paxInfo must hold at least one passenger,
     * because entry 0 is read without a check. context must be set first, because it is
     * dereferenced with !!.
     */
    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        /*Criteo Event firing*/
        criteoEventFiring(flightInfo)

        /*Web Engage cart1 keys*/
        configureWebEngageCart1Keys(flightInfo)

        /*Web Engage coupon keys*/
        configureWebEngageCouponKeys(flightInfo)

        val homeBtn = findViewById<View>(R.id.iv_back) as ImageView
        homeBtn.setOnClickListener(this)
        homeBtn.setImageResource(R.drawable.ic_home)

        //For passenger booking details
        val passengerBookingDetails = findViewById<View>(R.id.tv_booking_detail) as TextView
        passengerBookingDetails.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_passenger_details),
                null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow),
                null)
        passengerBookingDetails.setOnClickListener {
            displayTravellerListDialog(flightInfo.paxInfo)
        }

        val baggageImgView = findViewById<View>(R.id.iv_flight_logo) as ImageView
        baggageImgView.setImageResource(R.drawable.ic_bokking_cancelled)

        // The check-in row follows the first segment's onlineCheckInStatus. A null segment list
        // hides it.
        if (flightInfo.segmentInfo != null && flightInfo.segmentInfo[0].onlineCheckInStatus) {
            findViewById<View>(R.id.checkin).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.checkin).visibility = View.GONE
        }

        // Baggage tracking and its label appear only when a positive service pack was bought, and
        // are hidden together otherwise.
        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            findViewById<View>(R.id.baggage).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_track_baggage).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_track_baggage).visibility = View.GONE
            findViewById<View>(R.id.baggage).visibility = View.GONE
        }
        var paxName = flightInfo.paxInfo[0].firstName
        // The last name is appended only when it differs from the first name ignoring case. First
        // "Ali" and last "ALI" show just "Ali".
        if (!paxName.equals(flightInfo.paxInfo[0].lastName, ignoreCase = true)) paxName = paxName + " " + flightInfo.paxInfo[0].lastName
        val fullText = paxName + " " + this.getString(R.string.your_payment_of) + " "
        val boldText = " " + this.getString(R.string.is_captured)
        var displayCurrencyCode = flightInfo.baseCurr

        // The base currency code is swapped for its mapped display value only once the map is
        // loaded. A null or empty map keeps the raw code.
        val mHashMap = (this.context!!.applicationContext as Application).currencyHashMap
        if (mHashMap != null && mHashMap.size > 0) {
            displayCurrencyCode = mHashMap[displayCurrencyCode]
        }
        // The amount shown is card plus Karam, and each is added only when positive. For example,
        // 100.0 by card and 15.5 by Karam show 115.5, while a negative or zero part adds nothing.
        var paidByCard: Double = 0.0
        if (flightInfo.paidByCard > 0.0) {
            paidByCard = flightInfo.paidByCard
        }
        if (flightInfo.paidByKaram > 0.0) {
            paidByCard += flightInfo.paidByKaram
        }

        var priceValue = displayCurrencyCode + " " + AppUtils.decimalFormatAmount(this.context, paidByCard)
        // Arabic puts the amount before the currency, as "<amount> <code>". Other languages use
        // "<code> <amount>".
        if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
            priceValue = AppUtils.decimalFormatAmount(this.context, paidByCard) + " " + displayCurrencyCode
        }
        // Only the price part gets the 1.2x size and the green colour. The text before and after
        // it stays plain.
        val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString1(fullText, priceValue, boldText, 1.2f, "#00CA9D")

        findViewById<TextView>(R.id.tv_price_view).text = spannableString

        //Notification analytics
        NotificationUtils.settingNotificationAnalytics(mPreferencesManager, flightInfo.pnr, googleAnalyticsTracker, mFirebaseAnalytics)
        /*Ancillary baggage setup*/
        findViewById<View>(R.id.baggage).setOnClickListener {
            // The language is read at click time, so the Arabic or default link matches the locale
            // current when tapped.
            if (LocaleHelper.getLanguage(this@TicketFailingActivity.context).equals("ar", ignoreCase = true)) {
                AppUtils.launchWebView(this@TicketFailingActivity.context, this@TicketFailingActivity.getString(R.string.brb_url_ar))
            } else {
                AppUtils.launchWebView(this@TicketFailingActivity.context, this@TicketFailingActivity.getString(R.string.brb_url))
            }
        }
        //For passenger book hotel tv
        val bookHotelBtn = findViewById<View>(R.id.tv_book_hotel) as TextView
        bookHotelBtn.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_book_hotel),
                null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow),
                null)
        bookHotelBtn.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            // The "selected" = "hotel" extra is what HomeActivity receives when opened from here.
            CrossFadeUtils.crossFadeAnimation(this@TicketFailingActivity.mActivity, HomeActivity::class.java, bundle, true, true)
        }
        //For fare details button
        val btnFareDetails = findViewById<View>(R.id.btn_price_details) as TextView
        btnFareDetails.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_price_details),
                null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow),
                null)
        btnFareDetails.setOnClickListener {
            displayPriceDialog(flightInfo)
        }
        val bookingImgView = findViewById<View>(R.id.iv_calender_icon)
        bookingImgView.visibility = View.GONE

        val fromTextView = findViewById<View>(R.id.tv_date_from_to) as TextView
        fromTextView.text = this@TicketFailingActivity.getString(R.string.booking_pending)

        val dashBookingImage = findViewById<View>(R.id.flight_visual_from_to)
        dashBookingImage.visibility = View.GONE

        //For mail button
        val emailButton = findViewById<View>(R.id.btn_booking_complete_mail) as TextView
        emailButton.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_mail_rehlat),
                null,
                null,
                null)
        emailButton.setOnClickListener {
            // The subject is the booking id and domain joined by "_", for example
            // "12345_<domain>".
            val bookingId = flightInfo.id.toString()
            val emailSubject = bookingId + "_" + mPreferencesManager.userSelectedDomainName
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@support.example"))
            i.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
            startActivity(Intent.createChooser(i, "Send Email"))
        }
        //For support call button
        val supportCallButton = findViewById<View>(R.id.btn_booking_complete_call) as TextView
        supportCallButton.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_call_rehlat),
                null,
                null,
                null)
        supportCallButton.setOnClickListener {
            googleAnalyticsTracker.trackScreen("CallSupportScreen")
            CallSupportDialog(this@TicketFailingActivity.context!!, this.mActivity)
        }
        //For booking id
        val idView = findViewById<TextView>(R.id.flight_summary_booking_id_text_view) as TextView
        idView.text = flightInfo.id.toString()
        //For pnr code
        if (flightInfo.pnr != null && flightInfo.pnr.isNotEmpty()) {
            val pnrView = findViewById<TextView>(R.id.tv_pnr_code) as TextView
            pnrView.text = flightInfo.pnr
        } else if (!flightInfo.segmentInfo.isEmpty() && flightInfo.segmentInfo[0].airLinePNR != null) {
            val pnr = "" + flightInfo.segmentInfo[0].pnrId
            val pnrView = findViewById<TextView>(R.id.tv_pnr_code) as TextView
            pnrView.text = pnr
        }
        //For guest name
        val guestNameText = this.getString(R.string.hotel_confirm_name)
        val guestName = AppUtils.getColoredSpanned(" " + flightInfo.paxInfo[0].firstName + " " + flightInfo.paxInfo[0].lastName, "#1E1C66")
        val guestNameView = findViewById<TextView>(R.id.tv_guest_name) as TextView
        // Flags 0 parse the coloured span markup in legacy mode, so the name keeps its colour.
        guestNameView.text = HtmlCompat.fromHtml(guestNameText + guestName, 0)
        //For mobile number
        val contactNameText = this.getString(R.string.hotel_confirm_mobileno)
        val contactNumber = AppUtils.getColoredSpanned(" " + flightInfo.paxInfo[0].phoneNumber, "#1E1C66")
        val contactNumView = findViewById<TextView>(R.id.tv_contact_number) as TextView
        contactNumView.text = HtmlCompat.fromHtml(contactNameText + contactNumber, 0)

        //For email id
        val emailIdText = this.getString(R.string.hotel_confirm_emailid)
        val emailId = AppUtils.getColoredSpanned(" " + flightInfo.paxInfo[0].email, "#1E1C66")
        val emailIdView = findViewById<TextView>(R.id.tv_email_id) as TextView
        emailIdView.text = HtmlCompat.fromHtml(emailIdText + emailId, 0)
        val itenaryList = arrayListOf<SegmentInfo>()
        var returnSegmentInfoList = arrayListOf<SegmentInfo>()
        
        // Splits segments by availJrnyNum, keeping their order. "1" goes to onward and "2" goes to
        // return. Null entries, a null availJrnyNum and any other value are dropped.
        for(i in 0 until flightInfo.segmentInfo.size) {
            val segmentInfo: SegmentInfo? = flightInfo.segmentInfo[i]
            if (segmentInfo != null && segmentInfo.availJrnyNum != null && segmentInfo.availJrnyNum.equals("1", ignoreCase = true)) {
                itenaryList.add(segmentInfo)
            }
            if (segmentInfo != null && segmentInfo.availJrnyNum != null && segmentInfo.availJrnyNum.equals("2", ignoreCase = true)) {
                returnSegmentInfoList.add(segmentInfo)
            }
        }
        
        // Each itinerary section is drawn only when it has segments. A one-way booking shows no
        // return block.
        if (itenaryList.size > 0) {//onward
            displayOnwardSegmentInfo(itenaryList)
        }
        if (returnSegmentInfoList.size > 0) {//return
            displayReturnSegmentInfo(returnSegmentInfoList)
        }

        // The status decides the footer. The cancellation statuses CANR, CANP and CANC hide
        // talk-to-us and turn the label red. TXNF and TXNS build the footer navigation from the
        // onward list. REFD hides talk-to-us, and REFP keeps it. An unmatched status leaves the
        // footer as laid out.
        if (flightInfo.currentStatus.equals("TXNF", ignoreCase = true)) {//Transaction Failed
            findViewById<View>(R.id.footer_view).setPadding(0, 0, 0, 0)
            val modificationStatus = findViewById<View>(R.id.tv_modification_status) as TextView
            modificationStatus.text = this.getString(R.string.transaction_fail)
            displayFooterNavigationView(flightInfo, itenaryList)
        } else if (flightInfo.currentStatus.equals("CANR", ignoreCase = true)) {//Cancellation Requested
            findViewById<View>(R.id.footer_view).setPadding(0, 0, 0, 0)
            findViewById<View>(R.id.talkto_us_btn).visibility = View.GONE
            val modificationStatus = findViewById<View>(R.id.tv_modification_status) as TextView
            modificationStatus.text = this.getString(R.string.cancellation_requested)
            val parsedColor = Color.parseColor("#FF0000")
            modificationStatus.setTextColor(parsedColor)
        } else if (flightInfo.currentStatus.equals("CANP", ignoreCase = true)) {//Cancellation Progress
            findViewById<View>(R.id.footer_view).setPadding(0, 0, 0, 0)
            findViewById<View>(R.id.talkto_us_btn).visibility = View.GONE
            val modificationStatus = findViewById<View>(R.id.tv_modification_status) as TextView
            modificationStatus.text = this.getString(R.string.cancellation_in_progress)
            val parsedColor = Color.parseColor("#FF0000")
            modificationStatus.setTextColor(parsedColor)
        } else if (flightInfo.currentStatus.equals("CANC", ignoreCase = true)) {//Cancelled
            findViewById<View>(R.id.footer_view).setPadding(0, 0, 0, 0)
            findViewById<View>(R.id.talkto_us_btn).visibility = View.GONE
            val modificationStatus = findViewById<View>(R.id.tv_modification_status) as TextView
            modificationStatus.text = this.getString(R.string.cancelled_lbl)
            val parsedColor = Color.parseColor("#FF0000")
            modificationStatus.setTextColor(parsedColor)

        } else if (flightInfo.currentStatus.equals("REFP", ignoreCase = true)) {//Refund Progress
            findViewById<View>(R.id.footer_view).setPadding(0, 0, 0, 0)
            val modificationStatus = findViewById<View>(R.id.tv_modification_status) as TextView
            modificationStatus.text = this.getString(R.string.refund_in_progress)
        } else if (flightInfo.currentStatus.equals("REFD", ignoreCase = true)) {//Refunded
            findViewById<View>(R.id.footer_view).setPadding(0, 0, 0, 0)
            findViewById<View>(R.id.talkto_us_btn).visibility = View.GONE
            val modificationStatus = findViewById<View>(R.id.tv_modification_status) as TextView
            modificationStatus.text = this.getString(R.string.refunded)
        } else if (flightInfo.currentStatus.equals("TXNS", ignoreCase = true)) {//TXNS
            displayFooterNavigationView(flightInfo, itenaryList)
        }
        //Analytics
        var route: String = ""
        var routeEn: String = ""
        // The route is built only for English. Otherwise routeEn stays empty, so routeType begins
        // with "_". For example, onward cities Kuwait then Dubai give "Kuwait_Dubai_<tripType>",
        // taken from the first segment's start city and the last segment's end city.
        if (itenaryList.size > 0 && LocaleHelper.getLanguage(this.context).equals("en", ignoreCase = true))
            routeEn = itenaryList[0].startCityName + "_" + itenaryList[itenaryList.size - 1].endCityName
        val routeType = routeEn + "_" + mPreferencesManager.tripType
        //coupon code update for Analytics
        var couponCode = ""
        // The "coupon code" is the discount amount as text. The reported amount is the shown total
        // minus the discount, for example 115.5 - 10.0 = 105.5. This amount is reported whether or
        // not a coupon was used.
        if (flightInfo.couponDiscount > 0) {
            couponCode = "" + flightInfo.couponDiscount
        }
        val withCoupon = couponCode.isNotEmpty()
        route = if (withCoupon) {
            "Booking Amount:" + (paidByCard - flightInfo.couponDiscount) + ",Currency:" + mPreferencesManager.displayCurrency + ",Domain:" + mPreferencesManager.userSelectedDomainName + ",Route:" + routeType + "Coupon Code Used:" + couponCode
        } else {
            "Booking Amount:" + (paidByCard - flightInfo.couponDiscount) + ",Currency:" + mPreferencesManager.displayCurrency + ",Domain:" + mPreferencesManager.userSelectedDomainName + ",Route:" + routeType
        }
        val flightGoogleTracking = FlightGoogleTracking()
        // These trackers report payment success with ticketing pending. They fire every time this
        // screen is filled.
        flightGoogleTracking.paymentStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, flightInfo, "PaymentSuccess", "TicketingPending")
        flightGoogleTracking.bookingStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, flightInfo, "TicketingPending")
        flightGoogleTracking.paymentMoreDetailsTracking(googleAnalyticsTracker, mPreferencesManager, flightInfo)

        // Category and action are the same string, "Booking Success_<LANG>_<domain>", with the
        // language upper-cased in the English locale so the result is locale-independent.
        googleAnalyticsTracker.trackEvent("Booking Success_" + LocaleHelper.getLanguage(this.context).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, "Booking Success_" + LocaleHelper.getLanguage(this.context).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, route)
        //Notification Analytics
        NotificationUtils.settingNotificationUtmAnalytics(mPreferencesManager, googleAnalyticsTracker,"bookingID:${flightInfo.id}, bookingStatus:ticket pending", "Notification_Conversion_Flight")

    }


}
