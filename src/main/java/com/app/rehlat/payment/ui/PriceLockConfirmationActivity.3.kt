package com.app.rehlat.payment.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.BulletSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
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
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.fonts.widget.CustomFontButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

// Confirmation screen shown after a price-lock payment: fares, terms, segments, passengers and status.
class PriceLockConfirmationActivity :BaseActivity(), View.OnClickListener{

    private var navFrom : String?= null
    private var mAuthKey: String?= null
    private var mxCategory: String?= null
    private var mMobile: String?= null
    private var mName: String?= null
    private var mEmail: String?= null
    private var mmFlightInfo : FlightInfo?= null
    private var price: Double = 0.toDouble()

    private var endDate: String? = null
    private var depDate:String? = null
    var context : Context ?= null
    private var isFromFlightDeeplink =false

    override fun setContentView() {
        setContentView(R.layout.activity_tripflights_detailsconfirm)
    }

    override fun initializeComponents() {

        context = this
        if (intent.extras!= null) {

            if (intent.getSerializableExtra(Constants.FLIGHTS_BOOK_INFO) != null) {
                mmFlightInfo = intent.getSerializableExtra(Constants.FLIGHTS_BOOK_INFO) as FlightInfo
            }

            if (intent.getSerializableExtra(Constants.PHONE_AUTH_KEY) != null) {
                // PHONE_AUTH_KEY and PHONE_NO must be Strings, since the cast throws otherwise.
                // CONTACT_DETAILS accepts any Serializable through toString.
                mAuthKey = intent.getSerializableExtra(Constants.PHONE_AUTH_KEY) as String
            }

            if (intent.getSerializableExtra(Constants.CONTACT_DETAILS) != null) {
                mxCategory = intent.getSerializableExtra(Constants.CONTACT_DETAILS).toString()
            }

            if (intent.getSerializableExtra(Constants.PHONE_NO) != null) {
                mMobile = intent.getSerializableExtra(Constants.PHONE_NO) as String
            }

            if (intent.hasExtra(Constants.IS_FROM_DEEP_LINK)) {
                isFromFlightDeeplink = intent.getBooleanExtra(Constants.IS_FROM_DEEP_LINK, false)
            }


            if (intent.getStringExtra(Constants.MX_NAME) != null) {
                mName = intent.getStringExtra(Constants.MX_NAME)
            }

            if (intent.getStringExtra(Constants.MX_EMAIL) != null) {
                mEmail = intent.getStringExtra(Constants.MX_EMAIL)
            }
        }

        if(isFromFlightDeeplink){
            showFlightDeeplinkPopup("Your price Lock Payment Success","Your Booking Initiated. For Booking details navigate to My Trips page", getString(R.string.ok_capital), "")
            val layoutParams = this.window.attributes
            // A dim amount of 1 fully darkens the activity behind the deep-link popup.
            layoutParams.dimAmount = 1f
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            this.window.attributes = layoutParams
        }

        val bundleExtras = intent.extras
        navFrom = ""
        // Notification extras are read only when FLIGHTS_BOOK_INFO gave no flight info.
        if (mmFlightInfo == null) {
            if(bundleExtras!= null) {

                if (bundleExtras.getString(Constants.NAV_SCREEN) != null) {
                    navFrom = bundleExtras.getString(Constants.NAV_SCREEN)


                }
                if (bundleExtras
                        .getBoolean(Constants.FROM_NOTIFICATION)
                ) {
                    // Firebase is initialised before the notification-click event is tracked,
                    // because this launch path may start here.
                    FirebaseApp.initializeApp(getMActivity())
                    getGoogleAnalyticsTracker().trackEvent(this.context as Context,
                        Constants.GAS.NOTIFICATION_CLICKED,
                        LocaleHelper.getLanguage(this@PriceLockConfirmationActivity)
                            .toUpperCase(), "")
                }

                if (bundleExtras.getSerializable(Constants.FLIGHT_DETAIL_FIREBASE) != null) {
                    mmFlightInfo =
                        bundleExtras.getSerializable(Constants.FLIGHT_DETAIL_FIREBASE) as FlightInfo?

                }
            }
        }

        // navFrom starts as "" and is replaced only by a non-null NAV_SCREEN value, so the !!
        // holds here.
        history?.put(Constants.NAV_FROM, navFrom!!)
        // An empty or "trips" navigation source replaces the intent's contact values with the
        // stored user profile. It also clears mmFlightInfo, so the booking is always fetched again
        // below instead of using the passed object.
        if (navFrom.equals("") || navFrom.equals("trips", ignoreCase = true)) {
            mAuthKey = PreferencesManager.instance!!.userAuth
            mxCategory = PreferencesManager.instance!!.userID
            // An empty stored first name falls back to the guest label.
            if (PreferencesManager.instance!!.userFirstName.equals("")) {
                mName = getString(R.string.guest)
            } else {
                mName = PreferencesManager.instance!!.userFirstName
            }
            mEmail = PreferencesManager.instance!!.userEmail
            mMobile = PreferencesManager.instance!!.userMobileNumber
            mmFlightInfo = null
        }
        // Resolution order when no flight info is set: a BOOKINGID extra wins. Next, a trips
        // launch without a NOTIFICATION argument fetches by its BOOKINGID argument. Anything else
        // hides the confirmation layout.
        if (mmFlightInfo == null) {
            if (!TextUtils.isEmpty(intent.extras!!.getString("BOOKINGID"))) {
                //Flight from deep Linking
                if (AppUtils.isNetConnected(this)) {

                    getFlightDetails(
                        intent.extras!!.getString("BOOKINGID") as String?,
                        "false"
                    )
                }
            } else if (navFrom.equals("trips", ignoreCase = true) && !arguments.containsKey(
                    "NOTIFICATION")
            ) {
                // Trips screen
                if (AppUtils.isNetConnected(this)) {
                    getFlightDetails(
                        arguments.getString("BOOKINGID") as String?,
                        "false"
                    )
                }
            } else { //push notification
                findViewById<View>(R.id.tripsConfirmPageLayout).visibility = View.GONE
            }
        } else {
            // A non-zero id means the booking exists on the server, so it is reloaded by id. Id 0
            // renders the passed object as it is.
            if (mmFlightInfo!!.id != 0) {
                getFlightDetails("" + mmFlightInfo!!.id, "false")

            } else {
                fillMyBookingUi(mmFlightInfo!!)

            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_tripflights_detailsconfirm
    override fun bindModels() {
        mFlightTripsDetailsViewModel = getActivityScopedViewModel(
            context, FlightTripsDetailsViewModel::class.java
        )

    }

    override fun fetchArguments() {

    }

    override fun createModels() {

    }

    override fun attachObservers() {

    }

    override fun fetchReviewModels() {

    }

    private fun getFlightDetails(bookingId: String?, isPriceChange: String) {
        mFlightTripsDetailsViewModel!!.getConfrmDetailsFlightsList(
            this, Constants.RequestType.GET_CONFRM_FLIGHTS_DETAILS, getURl(bookingId, isPriceChange), null,
            navFrom
        )
    }

    private fun initializeComponents(data: Any?) {
        // INTERNAL_ERROR is dropped silently. Every other error shows an alert whose ON_ERROR
        // event is a no-op below.
        if (data is BaseApiRequest.ERROR) {
            if (data.mError === Constants.Error.INTERNAL_ERROR) {
                return
            }
            super.showAlertView(
                getString(R.string.error),
                getErrorMessage(data).toString(),
                getString(R.string.ok),
                getString(R.string.cancel),
                Constants.EVENT.ON_ERROR
            )
        } else {
            // Non-error data must be an Int event code. Any other type throws ClassCastException.
            when (data as Int) {
                Constants.EVENT.ON_ERROR -> {
                }
                Constants.EVENT.TRIPS_FLGHTS_INFO -> {
                    mMyBookings = mFlightTripsDetailsViewModel!!.getMyBookings(this)
                    if (mMyBookings != null) {
                        fillMyBookingUi(mMyBookings!!)

                    }
                }
            }
        }
    }

    private var mMyBookings: FlightInfo? = null
    private var mFlightTripsDetailsViewModel: FlightTripsDetailsViewModel? = null

    protected fun getURl(bookingId: String?, isPriceChaged: String?): String {
        // Query values are appended as they are, giving "<status
        // url>?domain=<domain>&appversion=<v>&id=<bookingId>&apiversion=<v>&currency=<currency>".
        // A null bookingId becomes the text "null".
        val tempUrl = StringBuilder(AppUtils.removeLocale(Constants.URL.GET_FLIGHTSTATUS))
            .append("?domain=").append(PreferencesManager.instance!!.userSelectedDomainName)
            .append("&appversion=").append(AppUtils.getDeviceAppVersion())
            .append("&id=").append(bookingId)
            .append("&apiversion=").append(AppUtils.getAPIVersion(context!!))
            .append("&currency=").append(
                PreferencesManager.instance!!.getDisplayCurrency(context)
            )
        return tempUrl.toString()
    }

    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        mmFlightInfo = flightInfo
        // The total uses the fare fields of the first segment only, plus booking-level add-ons.
        // segmentInfo must not be empty. Example: fare 100 + tax 20 + markup 5, all else 0, gives
        // 125.
        var totalAmt = flightInfo.segmentInfo[0].effectiveFare +
                flightInfo.segmentInfo[0].effectiveTax +
                flightInfo.segmentInfo[0].markUpValue +
                flightInfo.segmentInfo[0].bgbAmount +
                flightInfo.segmentInfo[0].cfarAmount +
                flightInfo.segmentInfo[0].onlineCheckinAmt +
                flightInfo.segmentInfo[0].transactionCharge +
                flightInfo.kpAmount +
                flightInfo.ftAmount +
                flightInfo.noShowAmount +
                flightInfo.extraServiceAmt
        if (flightInfo.iswupOpted) {
            // When iswupOpted is set, fsAmount must be non-null. For example, 125 + 10 = 135.
            totalAmt += flightInfo.fsAmount!!
        }
        // Discount and coupon come off after every addition and are not clamped at zero. For
        // example, 135 - 15 - 5 = 115.
        totalAmt = totalAmt - flightInfo.segmentInfo[0].discountValue - flightInfo.segmentInfo[0].couponValue

        val payText = getString(R.string.pay) + " " + AppUtils.decimalFormatAmount(context, totalAmt) + " " +
                mPreferencesManager.displayCurrency
        findViewById<CustomFontTextView>(R.id.tryagain_btn).text = payText
        // The pay button opens the booking's price-lock payment link rather than a local payment
        // flow.
        findViewById<CustomFontTextView>(R.id.tryagain_btn).setOnClickListener {
            AppUtils.launchWebView(context, flightInfo.priceLockPaymentLink)
        }

        val termsAndConditions = flightInfo.termsAndConditions
        if (termsAndConditions != null && termsAndConditions.isNotEmpty()) {
            findViewById<CardView>(R.id.priceLockTermsConditionsCardView).visibility = View.VISIBLE
            // Term views are appended without clearing the layout, so each call to this method
            // adds another set.
            val termViews = arrayOfNulls<CustomFontTextView>(termsAndConditions.size)
            for (index in termsAndConditions.indices) {
                termViews[index] = CustomFontTextView(context!!)
                termViews[index]!!.setPadding(0, 0, 0, 5)
                val term = SpannableString(termsAndConditions[index])
                // The BulletSpan constructor with a radius and colour exists from API 28. Older
                // devices show the terms without bullets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Arguments are a gap width of 20, a bullet colour and a bullet radius of 10.
                    term.setSpan(
                        BulletSpan(20, Color.parseColor("#ffb23d"), 10),
                        0, term.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                termViews[index]!!.text = term
                termViews[index]!!.setTextColor(ContextCompat.getColor(context!!, R.color.update_color))
                termViews[index]!!.setCustomTypeFace(context!!, 5)
                findViewById<LinearLayout>(R.id.priceLockTermsConditionsLayout).addView(termViews[index])
            }
        } else {
            findViewById<CardView>(R.id.priceLockTermsConditionsCardView).visibility = View.GONE
        }

        // This event fires each time a booking is rendered, including reloads.
        getGoogleAnalyticsTracker().trackEvent(
            "payment_success", "Payment_success_add_calendar", "payment_success_add_calendar"
        )

        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.GONE
        }

        // The luggage section and its divider appear only for a positive service-pack amount.
        if (flightInfo.baggageTrackingCustomerServicePack > 0.0) {
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setOnClickListener(this)
        // Launches from trips show a back icon, and every other launch shows a home icon.
        if (navFrom.equals("trips", ignoreCase = true)) {
            findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setImageResource(R.drawable.ic_back)
        } else {
            findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setImageResource(R.drawable.ic_home)
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView)
            .setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_passenger_details), null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null
            )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView).setOnClickListener {
            displayTravellerListDialog(flightInfo.paxInfo)
        }

        val onwardSegmentInfoList = ArrayList<SegmentInfo>()
        val returnSegmentInfoList = ArrayList<SegmentInfo>()
        // availJrnyNum "1" marks onward legs and "2" marks return legs. Segments with any other
        // value are ignored.
        for (segmentInfo in flightInfo.segmentInfo) {
            if (segmentInfo.availJrnyNum.equals("1", ignoreCase = true)) {
                onwardSegmentInfoList.add(segmentInfo)
            }
            if (segmentInfo.availJrnyNum.equals("2", ignoreCase = true)) {
                returnSegmentInfoList.add(segmentInfo)
            }
        }
        if (onwardSegmentInfoList.size > 0) {
            displayOnwardSegmentInfo(onwardSegmentInfoList)
        }
        val tripType: String
        // The trip is labelled a round trip only when at least one return leg exists.
        if (returnSegmentInfoList.size > 0) {
            displayReturnSegmentInfo(returnSegmentInfoList)
            tripType = "Round Trip"
        } else {
            tripType = "OneWay"
        }

        val firstSegmentInfo = flightInfo.segmentInfo[0]
        getGoogleAnalyticsTracker().sendDataToTwoTrackers(
            mActivity,
            HitBuilders.TransactionBuilder()
                .setTransactionId("${flightInfo.id}_${mPreferencesManager.userSelectedDomainName}")
                .setAffiliation("Flights")
                .setRevenue(totalAmt)
                .setCurrencyCode(firstSegmentInfo.effectiveCurrency)
                .build()
        )
        SojernFlightsTracking().flightConfirmationTracking(this, totalAmt, flightInfo.id.toString())
        depDate = Constants.getParseFinalFormattoString(firstSegmentInfo.startDate)
        // The end date is taken from the returnDate of the last segment, whatever its journey
        // number.
        endDate = Constants.getParseFinalFormattoString(
            flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].returnDate
        )
        price = totalAmt

        val firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, "" + flightInfo.id, getGoogleAnalyticsTracker(), firebaseAnalytics
        )

        // paxInfo must hold at least one passenger, or this throws.
        val firstPax = flightInfo.paxInfo[0]
        // The last name is shown only when it differs from the first name
        val welcomeName = if (!firstPax.firstName.equals(firstPax.lastName, ignoreCase = true)) {
            firstPax.firstName + " " + firstPax.lastName
        } else {
            firstPax.firstName
        }
        findViewById<CustomFontTextView>(R.id.hotelConfirmBookingName).text =
            getString(R.string.welcome) + " " + welcomeName + " " + getString(R.string.hotel_confirm_hotel_thankyou)
        // Notification analytics are sent twice, once keyed by booking id and once by PNR.
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, flightInfo.pnr, getGoogleAnalyticsTracker(), firebaseAnalytics
        )

        findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).setOnClickListener {
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                AppUtils.launchWebView(context, getString(R.string.brb_url_ar))
            } else {
                AppUtils.launchWebView(context, getString(R.string.brb_url))
            }
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView)
            .setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_book_hotel), null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null
            )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview)
            .setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_price_details), null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null
            )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).setOnClickListener {
            displayPriceDialog(flightInfo, totalAmt)
        }
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmationSeeDetails).setOnClickListener {
            displayPriceDialog(flightInfo, totalAmt)
        }

        getString(R.string.you_made_apayment)
        val baseCurr = flightInfo.baseCurr
        val currencyHashMap = (context!!.applicationContext as Application).currencyHashMap
        if (currencyHashMap != null && currencyHashMap.size > 0) {
            currencyHashMap[baseCurr]
        }

        // A non-positive card amount counts as 0, and Karam points are added only when positive.
        // For example, card 50 + Karam 10 gives 60, and card -1 + Karam 3 gives 3.
        var paidByCard = if (flightInfo.paidByCard > 0.0) flightInfo.paidByCard else 0.0
        if (flightInfo.paidByKaram > 0.0) {
            paidByCard += flightInfo.paidByKaram
        }
        AppUtils.decimalFormatAmount(context, paidByCard)
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            AppUtils.decimalFormatAmount(context, paidByCard)
        }

        if (flightInfo.domainFTLDisplay != null) {
            // domainFTLDisplay must hold at least three comma-separated parts. Parts are not
            // trimmed. "A,B,C" becomes "A, <font ...>B, C</font>", with the last two parts
            // coloured.
            val ftlParts = flightInfo.domainFTLDisplay!!.split(",")
            val dateInfo = ftlParts[0] + ", <font color='#ff234f'>" + ftlParts[1] + ", " + ftlParts[2] + "</font>"
            // The domain is matched in lower case. Unlisted domains use the kuwain_time_zone
            // string.
            val timeZone = when (mPreferencesManager.userSelectedDomainName.lowercase(Locale.ENGLISH)) {
                "com" -> getString(R.string.kuwain_time_zone)
                "sa" -> getString(R.string.saudi_time_zone)
                "qa" -> getString(R.string.qatar_time_zone)
                "eg" -> getString(R.string.egypt_time_zone)
                "bh" -> getString(R.string.bahrain_time_zone)
                "ae" -> getString(R.string.dubai_time_zone)
                else -> getString(R.string.kuwain_time_zone)
            }
            findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmDateInfoTextView).text =
                HtmlCompat.fromHtml(dateInfo + " " + timeZone, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat)
            .setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_mail_rehlat), null, null, null
            )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setOnClickListener {
            val subject = "${flightInfo.id}_${mPreferencesManager.userSelectedDomainName}"
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/plain"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            startActivity(Intent.createChooser(emailIntent, "Send Email"))
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat)
            .setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_call_rehlat), null, null, null
            )
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat).setOnClickListener {
            CallSupportDialog(context!!, mActivity)
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsBookingId).text =
            firstSegmentInfo.pnrId.toString()

        val travellerName = getString(R.string.hotel_confirm_name) +
                AppUtils.getColoredSpanned(" " + firstPax.firstName + " " + firstPax.lastName, "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerName).text =
            HtmlCompat.fromHtml(travellerName, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val travellerMobile = getString(R.string.hotel_confirm_mobileno) +
                AppUtils.getColoredSpanned(" " + firstPax.phoneNumber, "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMobileNo).text =
            HtmlCompat.fromHtml(travellerMobile, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val travellerMail = getString(R.string.hotel_confirm_emailid) +
                AppUtils.getColoredSpanned(" " + firstPax.email, "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMailId).text =
            HtmlCompat.fromHtml(travellerMail, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Locale.ENGLISH keeps the status upper-casing stable under locales such as Turkish. CANC,
        // CANP, CANR and REFD hide the footer. REFP leaves it as laid out. TXNF and TXNS fill it.
        // Any other status changes nothing here.
        when (firstSegmentInfo.currentStatus.uppercase(Locale.ENGLISH)) {
            "CANC" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.cancelled_lbl)
                // Only the cancellation states recolour the status text red.
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
            "CANP" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.cancellation_in_progress)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
            "CANR" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.cancellation_requested)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
            "REFD" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.refunded)
            }
            "REFP" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.refund_in_progress)
            }
            "TXNF" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.transaction_fail)
                displayFooterNavigationView(flightInfo, onwardSegmentInfoList)
            }
            "TXNS" -> {
                displayFooterNavigationView(flightInfo, onwardSegmentInfoList)
            }
        }

        // Calendar access is requested only when both read and write are missing. If either is
        // granted, nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                        MY_PERMISSIONS_REQUEST_CALENDAR
                    )
                }
            }
        }

        // The city pair is only part of the route label for English
        val route = (if (onwardSegmentInfoList.size > 0 &&
            LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)
        ) {
            // English example: "<first start city>_<last end city>_OneWay". Other languages give
            // "_OneWay" or "_Round Trip".
            onwardSegmentInfoList[0].startCityName + "_" +
                    onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
        } else {
            ""
        }) + "_" + tripType
        var couponDiscount = ""
        if (flightInfo.couponDiscount > 0.0) {
            couponDiscount = "" + flightInfo.couponDiscount
        }
        // The coupon part follows the route with no separator, for example
        // "...,Route:X_Y_OneWayCoupon Code Used:2.5".
        var bookingLabel = "Booking Amount:" + paidByCard + ",Currency:" + mPreferencesManager.displayCurrency +
                ",Domain:" + mPreferencesManager.userSelectedDomainName + ",Route:" + route
        if (couponDiscount.isNotEmpty()) {
            bookingLabel += "Coupon Code Used:" + couponDiscount
        }
        // The event name reads like "Booking Success_EN_com", and the same string is used as both
        // category and action.
        val bookingEvent = "Booking Success_" + LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH) +
                "_" + mPreferencesManager.userSelectedDomainName
        getGoogleAnalyticsTracker().trackEvent(bookingEvent, bookingEvent, bookingLabel)

        NotificationUtils.settingNotificationUtmAnalytics(
            mPreferencesManager, getGoogleAnalyticsTracker(),
            "bookingID:" + flightInfo.id + ", bookingStatus:payment success",
            "Notification_Conversion_Flight"
        )
        criteoEventFiring(flightInfo)
    }

    private fun showFlightDeeplinkPopup(
        title: String,
        description: String,
        ok: String,
        cancel: String
    ) {
        // Any failure while building the popup is only printed, and the screen carries on without
        // it.
        try {
            val inflater =
                this.context!!.applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val inflaterContent = inflater.inflate(R.layout.flights_deeplink_success_popup, null, false)
            // The popup spans the full screen width, and its height is the screen height less 500
            // px.
            val window = PopupWindow(
                inflaterContent,
                AppUtils.getDeviceScreenWidth(this),
                AppUtils.getDeviceScreenHeight(this) - 500,
                true
            )
            window.showAtLocation(
                findViewById(R.id.llHeader),
                Gravity.NO_GRAVITY,
                AppUtils.getDeviceScreenWidth(this) - 440,
                AppUtils.getDeviceScreenHeight(this) - 1000
            )
            window.isFocusable = true
            // The finishing check runs after the popup is already shown, so only the later setup
            // is skipped.
            if (isFinishing) {
                return
            }
            window.isOutsideTouchable = true
            inflaterContent.findViewById<View>(R.id.leftBtn).backgroundTintList =
                AppUtils.getButtonBgTint(this)

            if (TextUtils.isEmpty(title)) {
                inflaterContent.findViewById<View>(R.id.tvHeaderTitle).visibility = View.GONE
            } else {
                (inflaterContent.findViewById<View>(R.id.tvHeaderTitle) as CustomFontTextView).text =
                    title
            }
            if (TextUtils.isEmpty(description)) {
                inflaterContent.findViewById<View>(R.id.tvHeaderDesc).visibility = View.GONE
            } else {
                (inflaterContent.findViewById<View>(R.id.tvHeaderDesc) as CustomFontTextView).text =
                    description
            }
            (inflaterContent.findViewById<View>(R.id.tvHeaderDesc) as CustomFontTextView).movementMethod =
                ScrollingMovementMethod()
            if (TextUtils.isEmpty(ok)) {
                inflaterContent.findViewById<View>(R.id.leftBtn).visibility = View.GONE
            } else {
                (inflaterContent.findViewById<View>(R.id.leftBtn) as CustomFontButton).text = ok
            }
            if (TextUtils.isEmpty(cancel)) {
                inflaterContent.findViewById<View>(R.id.rightBtn).visibility = View.GONE
            } else {
                (inflaterContent.findViewById<View>(R.id.rightBtn) as CustomFontButton).text =
                    cancel
            }

            // OK dismisses the popup and opens the trips list flagged as a deep link. It then
            // finishes this screen, so back does not return here.
            inflaterContent.findViewById<View>(R.id.leftBtn).setOnClickListener { view1: View? ->
                window.dismiss()
                val intent = Intent(
                    this,
                    ActivityFragmentHolder::class.java
                )
                intent.putExtra(
                    Constants.NAV_TO_FRAGNAME,
                    Constants.Fragments.TRIPFILGHTSLIST
                )
                intent.putExtra(Constants.IS_FROM_DEEP_LINK, true)
                startActivity(intent)
                finish()
            }

        } catch (ae: Exception) {
            ae.printStackTrace()
        }
    }

    companion object {
        /**
         * Request code 0 identifies the calendar permission result.
         */
        private val MY_PERMISSIONS_REQUEST_CALENDAR: Int = 0
    }
}
