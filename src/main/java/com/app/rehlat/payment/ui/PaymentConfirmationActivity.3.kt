package com.app.rehlat.payment.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithPaymentColorString
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code passed to requestPermissions for the calendar permissions.
         */
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 0
    }

    private var context: Context? = null
    private var mmFlightInfo: FlightInfo? = null
    private var price = 0.0
    private var depDate: String? = null
    private var endDate: String? = null
    /**
     * Passenger counts for the Facebook purchase event are read from this object.
     */
    private var searchObject = SearchObject()
    /**
     * Set to the booking id once the confirmation screen is filled.
     */
    private var BookingId: String = ""

    // Fills the booking confirmation screen from the flight's details and fires the booking tracking events.
    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        // Keeps the displayed booking for use outside this method.
        mmFlightInfo = flightInfo
        var FlightsSiftScience = FlightsSiftScience()
        // The backslash keeps "$success" a literal string with the dollar sign, not a Kotlin
        // string template.
        FlightsSiftScience.transactionSiftScienceEvent(context!!, flightInfo, mPreferencesManager, "\$success")
        configureWebEngageCart1Keys(flightInfo)
        configureWebEngageCouponKeys(flightInfo)
        // segmentInfo must hold at least one entry, because index 0 is read here and again for the
        // tracking segment below.
        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.GONE
        }

        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.GONE
        }

        addReminderToCalendar(flightInfo)
        findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setImageResource(R.drawable.ic_home)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.drawable.ic_passenger_details
            ),
            null,
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.mipmap.support_right_arrow
            ),
            null
        )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView).setOnClickListener {
            displayTravellerListDialog(
                flightInfo.paxInfo
            )
        }
        var onwardSegList = ArrayList<SegmentInfo>()
        var returnSegList = ArrayList<SegmentInfo>()
        // Segments with availJrnyNum "1" are onward and "2" are return, compared ignoring case.
        // Any other value lands in neither list.
        for (i in 0..flightInfo.segmentInfo.size - 1) {
            if (flightInfo.segmentInfo[i].availJrnyNum.equals("1", true))
                onwardSegList.add(flightInfo.segmentInfo[i])

            if (flightInfo.segmentInfo[i].availJrnyNum.equals("2", true))
                returnSegList.add(flightInfo.segmentInfo[i])
        }

        // Onward details are drawn only when at least one onward segment exists.
        if (onwardSegList != null && onwardSegList.size > 0) {
            displayOnwardSegmentInfo(onwardSegList)
        }

        var flightJourneyType = ""
        // The trip counts as "Round Trip" whenever at least one return segment exists. The label
        // goes into the ecommerce SKU and the booking event label.
        if (returnSegList != null && returnSegList.size > 0) {
            flightJourneyType = "Round Trip"
            displayReturnSegmentInfo(returnSegList)
        } else
            flightJourneyType = "OneWay";

        var segment: SegmentInfo = flightInfo.segmentInfo[0]
        // Revenue is the first segment's display total minus its discount. For example, 200.0
        // minus 15.0 gives 185.0.
        googleAnalyticsTracker.sendDataToTwoTrackers(
            mActivity,
            HitBuilders.TransactionBuilder()
                .setTransactionId("${flightInfo.id}_${mPreferencesManager.userSelectedDomainName}")
                .setAffiliation("Flights")
                .setRevenue(segment.disPlayTotalAmount.toDouble() - segment.discountValue)
                .setCurrencyCode(segment.effectiveCurrency)
                .build()
        )

        SojernFlightsTracking().flightConfirmationTracking(
            this,
            segment.disPlayTotalAmount.toDouble() - segment.discountValue,
            flightInfo.id.toString()
        )

        // depDate comes from the first segment's start and endDate from the last segment's
        // returnDate. Both end up in the ecommerce SKU.
        depDate = Constants.getParseFinalFormattoString(segment.startDate)
        endDate = Constants.getParseFinalFormattoString(
            flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].returnDate
        )
        Constants.getArabicPaymentDatetoString(
            "yyyy-MM-dd",
            flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].returnDate
        )
        // Currency.getInstance throws IllegalArgumentException for an unknown code, as does a
        // NumberFormatException. Either one skips the whole Facebook purchase event.
        try {
            var currencyType: String? = mPreferencesManager.currencyType
            // This gate checks the stored currency preference is exactly three characters. The
            // Currency object itself is built from segment.effectiveCurrency.
            if (currencyType != null && currencyType.length > 0 && currencyType.length == 3) {
                var revenue: BigDecimal = BigDecimal.valueOf(segment.totalAmount)
                var currency: Currency = Currency.getInstance(segment.effectiveCurrency)
                var logger = AppEventsLogger.newLogger(context!!)
                var params: Bundle = Bundle()
                var depDateDep = ""
                var arrDateDep = ""
                // With two or more onward segments, departure comes from segment 0 and arrival
                // from segment 1's returnDate. Segments after index 1 are not read.
                if (onwardSegList != null && onwardSegList.size > 1) {
                    depDateDep = Constants.getArabicPaymentDatetoStringFlight(
                        "yyyy-MM-dd",
                        onwardSegList[0].startDate.toString()
                    )
                    arrDateDep = Constants.getArabicPaymentDatetoStringFlight(
                        "yyyy-MM-dd",
                        onwardSegList[1].returnDate.toString()
                    )
                    params.putString("fb_destination_airport", onwardSegList[1].endAirp.toString())

                } else if (onwardSegList != null && onwardSegList.size > 0) {
                    depDateDep = Constants.getArabicPaymentDatetoStringFlight(
                        "yyyy-MM-dd",
                        onwardSegList[0].startDate.toString()
                    )
                    arrDateDep = Constants.getArabicPaymentDatetoStringFlight(
                        "yyyy-MM-dd",
                        onwardSegList[0].returnDate.toString()
                    )
                    // With exactly one onward segment, both dates and the destination come from
                    // that segment.
                    params.putString("fb_destination_airport", onwardSegList[0].endAirp.toString())
                }
                var category: String = "flight"
                params.putString("fb_content_type", category)
                params.putString("fb_departing_departure_date", depDateDep)
                params.putString(
                    "fb_origin_airport",
                    mPreferencesManager.depAirportCode
                )
                params.putString(
                    "fb_destination_airport",
                    mPreferencesManager.arrAirportCode
                )
                params.putString("fb_departing_arrival_date", arrDateDep)
                // Return dates are added unless journeyType is "onward", ignoring case. With no
                // return segments they go out as empty strings.
                if (!mPreferencesManager.journeyType.equals("onward", true)) {
                    var depDateReturn = ""
                    var arrDateReturn = ""
                    if (returnSegList != null && returnSegList.size > 1) {
                        depDateReturn = Constants.getArabicPaymentDatetoStringFlight(
                            "yyyy-MM-dd",
                            returnSegList[0].startDate.toString()
                        )
                        arrDateReturn = Constants.getArabicPaymentDatetoStringFlight(
                            "yyyy-MM-dd",
                            returnSegList[1].returnDate.toString()
                        )
                        params.putString("fb_destination_airport", returnSegList[1].endAirp.toString())
                    } else if (returnSegList != null && returnSegList.size > 0) {
                        depDateReturn = Constants.getArabicPaymentDatetoStringFlight(
                            "yyyy-MM-dd",
                            returnSegList[0].startDate.toString()
                        )
                        arrDateReturn = Constants.getArabicPaymentDatetoStringFlight(
                            "yyyy-MM-dd",
                            returnSegList[0].returnDate.toString()
                        )
                        params.putString("fb_destination_airport", returnSegList[0].endAirp.toString())
                    }
                    params.putString(
                        "fb_returning_departure_date",
                        depDateReturn
                    )
                    params.putString(
                        "fb_returning_arrival_date",
                        arrDateReturn
                    )
                }
                // Adult, child and infant counts come from searchObject, not from paxInfo.
                params.putInt("fb_num_adults", searchObject.adults)
                params.putInt(
                    "fb_num_children",
                    searchObject.children
                )
                params.putInt("fb_num_infants", searchObject.infant)
                // The class defaults to the localized economy string. Codes c, f and y, ignoring
                // case, map to fixed English names, and any other code keeps the default.
                var tcode = context!!.getString(R.string.economy)
                when (mPreferencesManager.classType.toLowerCase(Locale.ENGLISH)) {
                    "c" -> {
                        tcode = "Business"
                    }
                    "f" -> {
                        tcode = "First"
                    }
                    "y" -> {
                        tcode = "Economy"
                    }
                }
                params.putString("fb_travel_class", tcode)
                logger.logPurchase(revenue, currency, params)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        val firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)

        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, "" + flightInfo.id,
            googleAnalyticsTracker, firebaseAnalytics
        )

        // paxInfo must be non-empty. The last name is appended only when it differs from the first
        // name ignoring case, so "Ali"/"ali" shows just "Ali".
        var firstName = flightInfo.paxInfo[0].firstName
        if (!flightInfo.paxInfo[0].firstName.equals(flightInfo.paxInfo[0].lastName, true)) {
            firstName += " " + flightInfo.paxInfo[0].lastName
        }

        findViewById<CustomFontTextView>(R.id.hotelConfirmBookingName).text = "${getString(R.string.welcome)} ${firstName} ${getString(R.string.hotel_confirm_hotel_thankyou)}"
        // Notification analytics runs twice, first keyed by booking id and here by PNR.
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, flightInfo.pnr,
            googleAnalyticsTracker, firebaseAnalytics
        )
        findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).setOnClickListener {
            if (LocaleHelper.getLanguage(context!!).equals("ar", true))
                AppUtils.launchWebView(context, getString(R.string.brb_url_ar))
            else
                AppUtils.launchWebView(context, getString(R.string.brb_url))
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.drawable.ic_book_hotel
            ),
            null,
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.mipmap.support_right_arrow
            ),
            null
        )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView).setOnClickListener {
            var bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                HomeActivity::class.java, bundle, true, true
            )
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.drawable.hotel_price_details
            ),
            null,
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.mipmap.support_right_arrow
            ),
            null
        )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).setOnClickListener {
            displayPriceDialog(
                flightInfo
            )
        }
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmationSeeDetails).setOnClickListener { displayPriceDialog(flightInfo) }

        var messageToPrint = getString(R.string.you_made_apayment) + " "
        var baseCurr: String? = flightInfo.baseCurr
        // When the application's currency map has entries, the base currency code is replaced by
        // its mapped value.
        val currencyHashMap = (context!!.applicationContext as Application).currencyHashMap
        if (currencyHashMap != null && currencyHashMap.size > 0) {
            baseCurr = currencyHashMap[baseCurr]
        }
        // mAmount is also stored in price and used for the item price, the on-screen message and
        // the booking event label below.
        var mAmount: Double = 0.0
        if (flightInfo.paidByCard > 0)
            mAmount = flightInfo.paidByCard

        if (flightInfo.paidByKaram > 0)
            mAmount = mAmount + flightInfo.paidByKaram

        // Paid amount is card plus Karam, counting only positive parts. If both are zero or less,
        // it falls back to totalFare minus couponDiscount. For example, card 120.5 and Karam 10
        // give 130.5, while both at 0 with fare 150 and coupon 20 give 130.
        if (mAmount == 0.0)
            mAmount = flightInfo.totalFare - flightInfo.couponDiscount

        price = mAmount
        // English puts the currency before the formatted amount; Arabic puts the amount first.
        var amount = "$baseCurr ${AppUtils.decimalFormatAmount(this.context, mAmount)}"
        if (LocaleHelper.getLanguage(this.context).equals("ar", true)) {
            amount =
                "${AppUtils.decimalFormatAmount(this.context, mAmount)} $baseCurr"
        }

        // The ecommerce item below priced per passenger as mAmount divided by paxInfo.size. For
        // example, 300.0 for 3 passengers gives 100.0 with quantity 1.
        criteoEventFiring(flightInfo)
        // Google Ecommerce Tracking
        googleAnalyticsTracker.sendDataToTwoTrackersItemBuilder(
            mActivity,
            HitBuilders.ItemBuilder()
                .setTransactionId("${flightInfo.id}_${mPreferencesManager.userSelectedDomainName}")
                .setName("${mPreferencesManager.depAirportCode}_to_${mPreferencesManager.arrAirportCode}")
                .setSku("${mPreferencesManager.depAirportCode}_to_${mPreferencesManager.arrAirportCode}_${flightJourneyType}_${depDate}_${endDate}")
                .setCategory("Flights")
                .setPrice(mAmount / flightInfo.paxInfo.size)
                .setQuantity(1)
                .setCurrencyCode(segment.effectiveCurrency)
                .build()
        )


        // The amount part is drawn in #00CA9D at 1.2 times the size of the leading message.
        var spannable = spannableWithPaymentColorString(messageToPrint, amount, 1.2f, "#00CA9D")
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmPriceInfoTextView).text = spannable

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.drawable.hotel_mail_rehlat
            ), null, null, null
        )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setOnClickListener {
            // The subject uses the same "<id>_<domain>" form as the tracking transaction id.
            var emailSubject = ("${flightInfo.id}" + "_" + mPreferencesManager.getUserSelectedDomainName())
            val intent =
                Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@travel.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)

            this@PaymentConfirmationActivity.startActivity(
                Intent.createChooser(
                    intent,
                    "Send Email"
                )
            )

        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.drawable.hotel_call_rehlat
            ),
            null,
            null,
            null
        )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat).setOnClickListener {
            googleAnalyticsTracker.trackScreen("CallSupportScreen")
            CallSupportDialog(this.context!!, mActivity)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsBookingId).setText("${flightInfo.id}")
        BookingId = "${flightInfo.id}"
        // The booking-level PNR is preferred. When it is empty, the first segment's pnrId is shown
        // instead.
        if (flightInfo.pnr.length > 0)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText(flightInfo.pnr)
        else if (flightInfo.segmentInfo.isNotEmpty())
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText("${flightInfo.segmentInfo[0].pnrId}")


        var nameLabel = getString(R.string.hotel_confirm_name)
        var nameText: String =
            AppUtils.getColoredSpanned(
                " ${flightInfo.paxInfo[0].firstName} ${flightInfo.paxInfo[0].lastName}",
                "#1E1C66"
            )

        // Label and colored value are joined as HTML and parsed in legacy mode, so any markup in
        // passenger fields is interpreted too.
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerName).text =
            HtmlCompat.fromHtml(nameLabel + nameText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        var phoneLabel = getString(R.string.hotel_confirm_mobileno)
        var phoneText: String = AppUtils.getColoredSpanned(
            " ${flightInfo.paxInfo[0].phoneNumber}",
            "#1E1C66"
        )

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMobileNo).text =
            HtmlCompat.fromHtml(phoneLabel + phoneText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        var emailLabel = getString(R.string.hotel_confirm_emailid)
        var emailText: String =
            AppUtils.getColoredSpanned(" ${flightInfo.paxInfo[0].email}", "#1E1C66")


        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMailId).text =
            HtmlCompat.fromHtml(emailLabel + emailText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // TripDetail
        when (flightInfo.currentStatus.toUpperCase(Locale.ENGLISH)) {
            "CANC" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancelled_lbl))
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
            "REFD" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.refunded))
            }
            "REFP" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.refund_in_progress))
            }
            "TXNF" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.transaction_fail))
                displayFooterNavigationView(flightInfo, onwardSegList!!)
            }
            "TXNS" -> {
                displayFooterNavigationView(flightInfo, onwardSegList!!)
            }
            "CANP" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancellation_in_progress))
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
            "CANR" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancellation_requested))
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
        }

        // Calendar access is requested on API 23 and above only when neither READ_CALENDAR nor
        // WRITE_CALENDAR is granted, with request code 0.
        if (Build.VERSION.SDK_INT >= 23
            && ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                mActivity,
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                MY_PERMISSIONS_REQUEST_CALENDAR
            )
        }

        // The route part is filled only for an English locale, as "<first onward start city>_<last
        // onward end city>". Otherwise it is empty, so FlightsLabel starts with "_", e.g.
        // "_OneWay".
        val LANGValue = if (onwardSegList.size > 0) {
            if (LocaleHelper.getLanguage(this.context).equals("en", true)) {
                "${onwardSegList[0].startCityName}_${onwardSegList[onwardSegList.size - 1].endCityName}"
            } else
                ""
        } else
            ""

        val FlightsLabel = "$LANGValue" + "_" + flightJourneyType

        var couponCodeString = ""
        // The value appended to the label is the coupon discount amount, and only when it is above
        // zero.
        if (flightInfo.couponDiscount > 0)
            couponCodeString = "" + flightInfo.couponDiscount

        // Example label: "Booking Amount:130.5,Currency:<display
        // currency>,Domain:<domain>,Route:<route>_OneWay".
        val paymentLabel = "Booking Amount:${mAmount},Currency:${mPreferencesManager.displayCurrency},Domain:${mPreferencesManager.getUserSelectedDomainName()},Route:$FlightsLabel"
        val label =
            if (couponCodeString.length > 0) paymentLabel + "Coupon Code Used:" + couponCodeString
            else paymentLabel

        // Category and action are the same string, "Booking Success_<LANG>_<domain>", with the
        // language upper-cased.
        googleAnalyticsTracker.trackEvent(
            "Booking Success_"+
                    "${LocaleHelper.getLanguage(context).toUpperCase(Locale.ENGLISH)}"
                    + "_"+mPreferencesManager.getUserSelectedDomainName(),
            "Booking Success_"+
                    "${LocaleHelper.getLanguage(context).toUpperCase(Locale.ENGLISH)}"
                    + "_"+mPreferencesManager.getUserSelectedDomainName(),
            label
        )


        // Message passed with the flight conversion notification tracking.
        var moe_message = "bookingID:${flightInfo.id}, bookingStatus:payment success"

        NotificationUtils.settingNotificationUtmAnalytics(
            mPreferencesManager, googleAnalyticsTracker,
            moe_message, "Notification_Conversion_Flight"
        )

        // The four tracking calls below all report the same flightInfo as a successful payment and
        // ticketing.
        var mFlightGoogleTracking = FlightGoogleTracking()
        mFlightGoogleTracking.paymentStatusResponseTracking(
            googleAnalyticsTracker,
            mPreferencesManager,
            flightInfo,
            "PaymentSuccess",
            "TicketingSuccess"
        )
        mFlightGoogleTracking.bookingStatusResponseTracking(
            googleAnalyticsTracker,
            mPreferencesManager,
            flightInfo,
            "TicketingSuccess"
        )
        mFlightGoogleTracking.paymentSuccesAddCalendar(
            googleAnalyticsTracker,
            mPreferencesManager,
            flightInfo
        )
        mFlightGoogleTracking.paymentMoreDetailsTracking(
            googleAnalyticsTracker,
            mPreferencesManager,
            flightInfo
        )
    }
}
