package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.adapters.TravellersListAdapter
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Scanner
import org.json.JSONObject

/**
 * Shown when a flight booking ends without a ticket. It records the transaction for analytics,
 * shows hand baggage for the onward and return legs, and sends the user home on back.
 *
 * Shows a booking's onward and return segments, their layovers, baggage allowances and the footer
 * actions for ticket, cancel and modify.
 *
 * The activity registers itself as the click listener. The price dialog below is built entirely
 * from one FlightInfo.
 */
class TicketFailingActivity:BaseActivity(),View.OnClickListener{

    /**
     * Holds the activity itself from onCreate onward. Most methods dereference it with !!, so none
     * of them may run before onCreate has assigned it.
     */
    private var context: Context? = null
    /**
     * Tag for the DebugUtil messages logged by the bookings callback, callingMytripsApi and the
     * upcoming-trips filter.
     */
    private val TAG = TicketFailingActivity::class.java.getSimpleName()
    /**
     * The booking parsed by GetMyBookingAsync. ticketFailBranchEvent sends its conversion events
     * only once this is set, so if the bookings-list reply arrives before the parse has finished,
     * those events are skipped for this visit.
     */
    private var mFlightInfo: FlightInfo? = null

    /**
     * Expanded state of the return baggage panel. methodforReturnSettingBaggage resets it to false
     * every time it rebuilds the panel, so the next tap expands.
     */
    private var isreturnbaggageShow = false
    /**
     * Expanded state of the onward baggage panel. methodforOnwardSettingBaggage resets it to false
     * on every rebuild, so the first tap after a redraw expands the panel.
     */
    private var isOnwardbaggageShow = false
    /**
     * Whether the return segment list is open. It starts closed and is flipped by each tap on the
     * return header strip.
     */
    private var isReturnLayoutStripShow = false
    /**
     * Natural height of the onward baggage panel, measured in a posted runnable. expand animates
     * from 0 to this value, so a tap that arrives before the measurement runs opens the panel to
     * zero height.
     */
    private var onwardAnimLytHeight = 0
    /**
     * Natural height of the return baggage panel, measured the same way. expand uses it when
     * isOnward is false.
     */
    private var returnAnimLytHeight = 0
    private var returnLayoverHeight = 0
    /**
     * Check-in lines for the onward leg, one per traveller type that has an allowance, added in
     * adult, child, infant order by displayOnwardSegmentInfo through setAdultBaggage.
     * methodforOnwardSettingBaggage joins them for the detail row.
     */
    private val animOnwardTravellersBagg = java.util.ArrayList<String>()
    /**
     * Running total of the numeric kg or piece allowances on the onward leg. For an adult "30kg"
     * and a child "20kg", setAdultBaggage adds 30 and then 20, leaving 50.
     */
    private var onwardcheckinBagg = 0
    /**
     * Raw allowance text for an onward traveller whose value carries neither kg nor pc. The
     * summary uses it only while the numeric total is 0, and a later entry of this kind overwrites
     * an earlier one.
     */
    private var onwardcheckinBaggStr = ""
    /**
     * Unit label, the kg or pc string resource, written by the most recent numeric onward entry
     * and printed after the total.
     */
    private var onwardPcorKg = ""
    /**
     * Return-leg counterpart of animOnwardTravellersBagg. setAdultReturnBaggage fills it and
     * methodforReturnSettingBaggage joins it.
     */
    private val animReturnTravellersBagg = java.util.ArrayList<String>()
    /**
     * Return-leg total of the numeric kg or piece allowances, summed the same way as
     * onwardcheckinBagg.
     */
    private var returncheckinBagg = 0
    /**
     * Return-leg raw allowance text. The return summary uses it when returncheckinBagg is 0.
     */
    private var returncheckinBaggStr = ""
    /**
     * Return-leg unit label taken from the latest numeric return entry.
     */
    private var returnPcorKg = ""
    private var flightDepDate:String? = null
    private var flightEndDate:String? = null

    /**
     * Upcoming bookings kept by SearchResultsListAsync. getMyBookingCallBack attaches each entry's
     * detail JSON, and the whole list is then stored through TripsResultsDao. The list is replaced
     * by a sorted copy before the detail requests start, so the indexes handed to
     * getMyBookingCallBack refer to that sorted list.
     */
    private var cacheUpcomingTripsList = java.util.ArrayList<CacheTrip>()
    /**
     * Number of detail replies, success or error, counted since tripDetailsApiCall last reset it.
     * Storage happens at the moment it equals the list size.
     */
    private var tripDetailsResponseCount = 0

    /**
     * Support contact entries copied from the Application object in onCreate.
     */
    private var callUsBeanList: List<CallUsBean>? = null

    /**
     * Sets up the screen and starts two independent flows: parsing the booking passed in the
     * intent, and fetching the user's bookings list. Their callbacks can complete in either order,
     * and the analytics in ticketFailBranchEvent depend on which one finishes first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade transition into this screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_mytrips_flight_details)
        // mActivity, from BaseActivity, must be assigned first because context copies it. Later
        // helpers such as CrossFadeUtils and FireBaseAnalyticsTracker also receive it.
        mActivity = this
        this.context = mActivity

        // Makes the app language the process-wide default locale. Any later formatting that relies
        // on the default locale, such as SimpleDateFormat without an explicit locale, then follows
        // the app language rather than the device setting.
        val lang = LocaleHelper.getLanguage(context)
        val locale = Locale(lang)
        Locale.setDefault(locale)

        val webEngageObj = WebEngage.get()
        val user = webEngageObj.user()

        findViewById<MaterialRippleLayout>(R.id.tryagain_ripple).visibility = View.GONE

        // Today's date as yyyy-MM-dd. Both the first-transaction and the last-transaction user
        // attributes below use it.
        val mHotelSearchDate: String = Constants.getHotelSearchModelDateToString("yyyy-MM-dd", Date())
        // FIRSTTRANS is sent only while the stored first-transaction preference is empty. This
        // block does not write that preference itself.
        if (mPreferencesManager.getFirstTans().equals("", ignoreCase = true)) {
            user.setAttribute(WebEngageConstantKeys.GeneralKeys.FIRSTTRANS, mHotelSearchDate)
        }
        webEngageObj.analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_TICKET_FAILED)
        // LASTTRANS is overwritten with today's date on every visit to this screen.
        user.setAttribute(WebEngageConstantKeys.GeneralKeys.LASTTRANS, mHotelSearchDate)

        // The cast relies on the application object being this app's Application class, which also
        // holds the currency map and lists read later.
        callUsBeanList = (context!!.applicationContext as Application).callUsBeen
        try {
            // The booking arrives as a JSON string extra. A malformed string makes the JSONObject
            // constructor throw, which the catch below swallows. In that case the screen stays
            // unfilled and none of fillMyBookingUi's analytics run.
            if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {
                GetMyBookingAsync(JSONObject(intent.getStringExtra("mytripsflights_details_object")!!)).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The flag is cleared before the profile request is built. The first-transaction call is
        // therefore attempted at most once, even if building the JSON or the request fails.
        if (mPreferencesManager.isFirstBooking) {
            mPreferencesManager.isFirstBooking = false
            try {
                val json = JSONObject()
                // Payload for the profile call: the stored push UUID and the current local time in
                // yyyy-MM-dd'T'HH:mm:ss form.
                json.put("UUID", mPreferencesManager.oneSignalUUID)
                json.put("DateOfFirstTransaction", Constants.getHotelSearchModelDateToString("yyyy-MM-dd'T'HH:mm:ss", Date()))

                val mAppUtils = AppUtils()
                mAppUtils.callUtmsaveprofilemobileappApi(context, json, mCallBackItem, mHttpConnectionManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs while GetMyBookingAsync may still be parsing. It does work only for logged-in users
        // who are online.
        callingMytripsApi()
        val mFireBaseAnalyticsTracker: FireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        mFireBaseAnalyticsTracker.trackCurrentScreen("Flight Ticket Failed")

}

    /**
     * Lets the default back handling run, reapplies the saved language, then opens HomeActivity
     * through the cross-fade helper instead of returning to the previous screen in the stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Restores the stored language on the context before the home screen starts, matching what
        // onClick does for the home button.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, null, true, true)
    }

    /**
     * Receives the onward airline's hand-baggage reply. A missing apiStatus, or one equal to
     * "fail", leaves handBaggage empty. Otherwise the Arabic or English fields are read according
     * to the app language, and one of them is chosen by the stored cabin class. For class "C" with
     * businessClass "7 kg", handBaggage becomes "7 kg". A missing field for the chosen class gives
     * the default "0", and a class other than Y, C or F gives "".
     */
    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            // Dismisses the AppUtils progress dialog before any parsing, so a parse error inside
            // the try cannot leave it on screen.
            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                if (!jsonObject.isNull("apiStatus") && !jsonObject.getString("apiStatus").equals("fail",
                        ignoreCase = true)
                ) {
                    var economyKG = "0"
                    var businessClassKG = "0"
                    var firstClassKG = "0"
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                        if (!jsonObject.isNull("economyHandLuggage_Ar")) economyKG =
                            jsonObject.getString("economyHandLuggage_Ar")
                        if (!jsonObject.isNull("businessClass_Ar")) businessClassKG =
                            jsonObject.getString("businessClass_Ar")
                        if (!jsonObject.isNull("firstClass_Ar")) firstClassKG = jsonObject.getString("firstClass_Ar")
                    } else {
                        if (!jsonObject.isNull("economyHandLuggage")) economyKG =
                            jsonObject.getString("economyHandLuggage")
                        if (!jsonObject.isNull("businessClass")) businessClassKG = jsonObject.getString("businessClass")
                        if (!jsonObject.isNull("firstClass")) firstClassKG = jsonObject.getString("firstClass")
                    }

                    // Y, C and F are matched against the stored class type ignoring case. The
                    // chosen text is what methodforOnwardSettingBaggage shows as hand baggage.
                    handBaggage = if (mPreferencesManager.getClassType().equals("Y", ignoreCase = true)) {
                        economyKG
                    } else if (mPreferencesManager.getClassType().equals("C", ignoreCase = true)) {
                        businessClassKG
                    } else if (mPreferencesManager.getClassType().equals("F", ignoreCase = true)) {
                        firstClassKG
                    } else {
                        ""
                    }
                }
                // Also called when the status is fail, so the summary is redrawn without the
                // hand-baggage part rather than left untouched.
                methodforOnwardSettingBaggage(handBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Shows the server's error message in a dialog that back and outside taps cannot close.
        // Its cancel button is hidden, so OK is the only way out; it dismisses the dialog and then
        // leaves through onBackPressed to the home screen.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancel).visibility = View.GONE
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.ok).setOnClickListener { v ->
                dialog.dismiss()
                onBackPressed()
            }
        }
    }

    /**
     * Same parsing as httpGetBaggageCallBackListener, but the chosen allowance goes to
     * methodforReturnSettingBaggage. methodForCallingReturnBaggage installs this listener.
     */
    private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                if (!jsonObject.isNull("apiStatus") && !jsonObject.getString("apiStatus").equals("fail",
                        ignoreCase = true)
                ) {
                    var economyKG = "0"
                    var businessClassKG = "0"
                    var firstClassKG = "0"
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                        if (!jsonObject.isNull("economyHandLuggage_Ar")) economyKG =
                            jsonObject.getString("economyHandLuggage_Ar")
                        if (!jsonObject.isNull("businessClass_Ar")) businessClassKG =
                            jsonObject.getString("businessClass_Ar")
                        if (!jsonObject.isNull("firstClass_Ar")) firstClassKG = jsonObject.getString("firstClass_Ar")
                    } else {
                        if (!jsonObject.isNull("economyHandLuggage")) economyKG =
                            jsonObject.getString("economyHandLuggage")
                        if (!jsonObject.isNull("businessClass")) businessClassKG = jsonObject.getString("businessClass")
                        if (!jsonObject.isNull("firstClass")) firstClassKG = jsonObject.getString("firstClass")
                    }

                    // Same cabin-class selection as the onward listener: Y, C or F pick economy,
                    // business or first, and anything else gives an empty string.
                    handBaggage = if (mPreferencesManager.getClassType().equals("Y", ignoreCase = true)) {
                        economyKG
                    } else if (mPreferencesManager.getClassType().equals("C", ignoreCase = true)) {
                        businessClassKG
                    } else if (mPreferencesManager.getClassType().equals("F", ignoreCase = true)) {
                        firstClassKG
                    } else {
                        ""
                    }
                }
                // Redraws the return summary. On a fail status the hand-baggage part is left out.
                methodforReturnSettingBaggage(handBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same non-cancelable error dialog as the onward listener, whose OK button leads to
        // onBackPressed.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancel).visibility = View.GONE
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.ok).setOnClickListener { v ->
                dialog.dismiss()
                onBackPressed()
            }
        }
    }

    private fun criteoEventFiring(mFlightInfo: FlightInfo?) {

        if (intent != null && intent.extras != null) {
            val bundle: Bundle = intent.extras!!
            val uniqueID = bundle.getString("pnrId")
            val productID = (mPreferencesManager.getDepAirportCode()).toString() +
                    "-" + mPreferencesManager.getArrAirportCode()
            val isRoundTrip = mPreferencesManager.getTripType().equals("oneway", ignoreCase = true)
            val totalFare = mFlightInfo!!.segmentInfo[0].disPlayTotalAmount.toDouble()

            val onWardCalendar = GregorianCalendar() as Calendar
            if (!TextUtils.isEmpty(flightDepDate)) {
                Constants.getParseFormattoDate(flightDepDate, "dd MMM yyyy")?.let { onWardCalendar.time = it }
            }

            val returnCalendar = GregorianCalendar() as Calendar
            if (!TextUtils.isEmpty(flightEndDate)) {
                Constants.getParseFormattoDate(flightEndDate,
                    "dd MMM yyyy")?.let { returnCalendar.time = it }
            }

       }
    }

    /**
     * Handles the bookings-list reply from callingMytripsApi. Any exception thrown by
     * getBookingsResponseHandling, and any error reply, send ticketFailBranchEvent with "Yes".
     */
    private var getBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            // Logs the whole response through DebugUtil before it is processed.
            DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
            try {
                getBookingsResponseHandling(jsonObject)
            } catch (e: Exception) {
                ticketFailBranchEvent("Yes")
                e.printStackTrace()
            }

        }

        override fun setErrorJson(jsonObject: JSONObject) {
            ticketFailBranchEvent("Yes")
        }
    }

    /**
     * Fills the screen from the parsed booking and then fires the payment and booking analytics.
     * It reads paxInfo[0] and segmentInfo[0] directly, so the booking is expected to hold at least
     * one passenger and one segment. GetMyBookingAsync calls it once per parsed booking.
     */
    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        /*Criteo Event firing*/
        criteoEventFiring(flightInfo)

        /*Web Engage cart1 keys*/
        configureWebEngageCart1Keys(flightInfo)

        /*Web Engage coupon keys*/
        configureWebEngageCouponKeys(flightInfo)

        // The back-arrow view is reused as a home button. Its icon is swapped and its clicks go to
        // onClick, which handles R.id.iv_back.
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
        // Opens a dialog that lists every passenger in paxInfo through TravellersListAdapter.
        passengerBookingDetails.setOnClickListener {
            displayTravellerListDialog(flightInfo.paxInfo)
        }

        val baggageImgView = findViewById<View>(R.id.iv_flight_logo) as ImageView
        baggageImgView.setImageResource(R.drawable.ic_bokking_cancelled)

        // The online check-in row follows the first segment's flag only, whatever the later
        // segments hold.
        if (flightInfo.segmentInfo != null && flightInfo.segmentInfo[0].onlineCheckInStatus) {
            findViewById<View>(R.id.checkin).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.checkin).visibility = View.GONE
        }

        // The baggage-tracking row and its label are shown together, and only when the service
        // pack amount is positive.
        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            findViewById<View>(R.id.baggage).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_track_baggage).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_track_baggage).visibility = View.GONE
            findViewById<View>(R.id.baggage).visibility = View.GONE
        }
        // Avoids printing the same word twice when first and last name are equal text. Because the
        // comparison ignores case, firstName "Noor" with lastName "noor" shows only "Noor".
        var paxName = flightInfo.paxInfo[0].firstName
        if (!paxName.equals(flightInfo.paxInfo[0].lastName, ignoreCase = true)) paxName = paxName + " " + flightInfo.paxInfo[0].lastName
        val fullText = paxName + " " + this.getString(R.string.your_payment_of) + " "
        val boldText = " " + this.getString(R.string.is_captured)
        // Currency shown to the user. If the Application's map has a display form for baseCurr,
        // that replaces the code; otherwise the code itself is kept.
        var displayCurrencyCode = flightInfo.baseCurr

        val mHashMap = (this.context!!.applicationContext as Application).currencyHashMap
        if (mHashMap != null && mHashMap.size > 0) {
            displayCurrencyCode = mHashMap[displayCurrencyCode] ?: displayCurrencyCode
        }
        // The amount paid is the card part plus the Karam part, each taken only when positive.
        // Card 100.5 and Karam 20 give 120.5, and card 0 with Karam 20 gives 20.
        var paidByCard: Double = 0.0
        if (flightInfo.paidByCard > 0.0) {
            paidByCard = flightInfo.paidByCard
        }
        if (flightInfo.paidByKaram > 0.0) {
            paidByCard += flightInfo.paidByKaram
        }

        // English places the currency before the amount, while Arabic places the formatted amount
        // first.
        var priceValue = displayCurrencyCode + " " + AppUtils.decimalFormatAmount(this.context, paidByCard)
        if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
            priceValue = AppUtils.decimalFormatAmount(this.context, paidByCard) + " " + displayCurrencyCode
        }
        // Builds the sentence: passenger name, the your_payment_of text, the price highlighted,
        // then the is_captured text. The price span is scaled by 1.2 and colored.
        val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString1(fullText, priceValue, boldText, 1.2f, "#00CA9D")

        findViewById<TextView>(R.id.tv_price_view).text = spannableString

        //Notification analytics
        NotificationUtils.settingNotificationAnalytics(mPreferencesManager, flightInfo.pnr, googleAnalyticsTracker, mFirebaseAnalytics)
        /*Ancillary baggage setup*/
        findViewById<View>(R.id.baggage).setOnClickListener {
            // The baggage row opens the Arabic or the English baggage URL string resource in the
            // in-app web view, chosen by the app language.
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
        // Book hotel returns to HomeActivity with a bundle whose "selected" key is "hotel", for
        // the home screen to read.
        bookHotelBtn.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(this@TicketFailingActivity.mActivity, HomeActivity::class.java, bundle, true, true)
        }
        //For fare details button
        val btnFareDetails = findViewById<View>(R.id.btn_price_details) as TextView
        btnFareDetails.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.hotel_price_details),
                null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow),
                null)
        // Opens displayPriceDialog for this same booking, building a fresh dialog on each tap.
        btnFareDetails.setOnClickListener {
            displayPriceDialog(flightInfo)
        }
        // The date header is replaced for this state: the calendar icon and route graphic are
        // hidden, and the text becomes booking_pending.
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
        // The email button sends a plain-text ACTION_SEND through the system chooser. The subject
        // is the booking id, an underscore and the selected domain name; nothing is put in the
        // body.
        emailButton.setOnClickListener {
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
        // Records the CallSupportScreen screen view, then constructs CallSupportDialog with the
        // context and activity.
        supportCallButton.setOnClickListener {
            googleAnalyticsTracker.trackScreen("CallSupportScreen")
            CallSupportDialog(this@TicketFailingActivity.context!!, this.mActivity)
        }
        //For booking id
        val idView = findViewById<TextView>(R.id.flight_summary_booking_id_text_view) as TextView
        // The booking id is shown through toString, so a numeric id 42 appears as "42".
        idView.text = flightInfo.id.toString()
        //For pnr code
        if (flightInfo.pnr != null && flightInfo.pnr.isNotEmpty()) {
            val pnrView = findViewById<TextView>(R.id.tv_pnr_code) as TextView
            pnrView.text = flightInfo.pnr
        } else if (!flightInfo.segmentInfo.isEmpty() && flightInfo.segmentInfo[0].airLinePNR != null) {
            val pnr = "" + flightInfo.segmentInfo[0].airLinePNR
            val pnrView = findViewById<TextView>(R.id.tv_pnr_code) as TextView
            pnrView.text = pnr
        }
        //For guest name
        val guestNameText = this.getString(R.string.hotel_confirm_name)
        // The guest, contact and email rows each join a label with a colored HTML span and parse
        // it with fromHtml in legacy mode. A null value becomes the text "null" through string
        // concatenation.
        val guestName = AppUtils.getColoredSpanned(" " + flightInfo.paxInfo[0].firstName + " " + flightInfo.paxInfo[0].lastName, "#1E1C66")
        val guestNameView = findViewById<TextView>(R.id.tv_guest_name) as TextView
        guestNameView.text = HtmlCompat.fromHtml(guestNameText + guestName, HtmlCompat.FROM_HTML_MODE_LEGACY)
        //For mobile number
        val contactNameText = this.getString(R.string.hotel_confirm_mobileno)
        val contactNumber = AppUtils.getColoredSpanned(" " + flightInfo.paxInfo[0].phoneNumber, "#1E1C66")
        val contactNumView = findViewById<TextView>(R.id.tv_contact_number) as TextView
        contactNumView.text = HtmlCompat.fromHtml(contactNameText + contactNumber, HtmlCompat.FROM_HTML_MODE_LEGACY)

        //For email id
        val emailIdText = this.getString(R.string.hotel_confirm_emailid)
        val emailId = AppUtils.getColoredSpanned(" " + flightInfo.paxInfo[0].email, "#1E1C66")
        val emailIdView = findViewById<TextView>(R.id.tv_email_id) as TextView
        emailIdView.text = HtmlCompat.fromHtml(emailIdText + emailId, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Segments are split by availJrnyNum: "1" goes to the onward list and "2" to the return
        // list. Null entries, null numbers and any other value land in neither list, so they are
        // not displayed.
        val itenaryList = arrayListOf<SegmentInfo>()
        var returnSegmentInfoList = arrayListOf<SegmentInfo>()
        
        for(i in 0 until flightInfo.segmentInfo.size) {
            val segmentInfo: SegmentInfo? = flightInfo.segmentInfo[i]
            if (segmentInfo != null && segmentInfo.availJrnyNum != null && segmentInfo.availJrnyNum.equals("1", ignoreCase = true)) {
                itenaryList.add(segmentInfo)
            }
            if (segmentInfo != null && segmentInfo.availJrnyNum != null && segmentInfo.availJrnyNum.equals("2", ignoreCase = true)) {
                returnSegmentInfoList.add(segmentInfo)
            }
        }
        
        // The size checks matter because both display methods index element 0 of their list
        // without checking it.
        if (itenaryList.size > 0) {//onward
            displayOnwardSegmentInfo(itenaryList)
        }
        if (returnSegmentInfoList.size > 0) {//return
            displayReturnSegmentInfo(returnSegmentInfoList)
        }

        // The footer depends on the booking status. TXNF sets the transaction-failed text and
        // shows the footer actions. CANR, CANP and CANC show red status text and hide talk-to-us.
        // REFP shows its text and keeps talk-to-us, while REFD hides it. TXNS shows the footer
        // actions with no status-text change. Any other status leaves the footer as the layout
        // defines it.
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
        // The route part is filled only for English, joining the first onward start city and the
        // last onward end city with "_". In any other language routeType becomes "_" followed by
        // the stored trip type.
        if (itenaryList.size > 0 && LocaleHelper.getLanguage(this.context).equals("en", ignoreCase = true))
            routeEn = itenaryList[0].startCityName + "_" + itenaryList[itenaryList.size - 1].endCityName
        val routeType = routeEn + "_" + mPreferencesManager.tripType
        //coupon code update for Analytics
        var couponCode = ""
        // Here the "coupon code" is the discount amount turned into text. A discount of 10.0 gives
        // "10.0" and marks the booking as having used a coupon.
        if (flightInfo.couponDiscount > 0) {
            couponCode = "" + flightInfo.couponDiscount
        }
        val withCoupon = couponCode.isNotEmpty()
        // The reported booking amount is the paid amount minus the coupon discount, so 120.5 paid
        // with a 10.0 discount reports 110.5. The coupon part is appended only when a discount is
        // present.
        route = if (withCoupon) {
            "Booking Amount:" + (paidByCard - flightInfo.couponDiscount) + ",Currency:" + mPreferencesManager.displayCurrency + ",Domain:" + mPreferencesManager.userSelectedDomainName + ",Route:" + routeType + "Coupon Code Used:" + couponCode
        } else {
            "Booking Amount:" + (paidByCard - flightInfo.couponDiscount) + ",Currency:" + mPreferencesManager.displayCurrency + ",Domain:" + mPreferencesManager.userSelectedDomainName + ",Route:" + routeType
        }
        val flightGoogleTracking = FlightGoogleTracking()
        // Three Google tracking calls report payment success with ticketing pending, and then the
        // payment details for this booking.
        flightGoogleTracking.paymentStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, flightInfo, "PaymentSuccess", "TicketingPending")
        flightGoogleTracking.bookingStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, flightInfo, "TicketingPending")
        flightGoogleTracking.paymentMoreDetailsTracking(googleAnalyticsTracker, mPreferencesManager, flightInfo)

        // Category and action are the same text, for example "Booking Success_EN_" followed by the
        // domain name in English; the route string is the label.
        googleAnalyticsTracker.trackEvent("Booking Success_" + LocaleHelper.getLanguage(this.context).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, "Booking Success_" + LocaleHelper.getLanguage(this.context).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, route)
        //Notification Analytics
        NotificationUtils.settingNotificationUtmAnalytics(mPreferencesManager, googleAnalyticsTracker,"bookingID:${flightInfo.id}, bookingStatus:ticket pending", "Notification_Conversion_Flight")

    }
    /**
     * Shows the ticket, cancel and modify actions only when the first onward segment departs after
     * the current time. Otherwise, including when the list is empty or the departure fails to
     * parse, the status reads completed and the actions are hidden.
     */
    private fun displayFooterNavigationView(flightInfo: FlightInfo, onwardSegmentInfoList: List<SegmentInfo>){
        // Adds 50 pixels of bottom padding under the navigation strip; setPadding takes raw
        // pixels, not dp.
        findViewById<View>(R.id.navigationBarStrip).setPadding(0,0,0,50)
        var md:Date? = null
        if(onwardSegmentInfoList.isNotEmpty()){
            md = Constants.getParseFormattoDate(onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
        }
        if (md != null && md.after(Date())) {
            // The upcoming label is set only for TXNS. For TXNF the status view keeps the text it
            // already had.
            if (flightInfo.currentStatus.equals("txns", ignoreCase = true)) {
                findViewById<TextView>(R.id.status).text = getString(R.string.upcoming)
            }
            findViewById<View>(R.id.ticketVisibleView).visibility = View.VISIBLE
           findViewById<TextView>(R.id.ticketTxtView)!!.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_ticket), null, null)
            // The ticket strip opens the booking's ticketURL in the in-app web view.
            findViewById<View>(R.id.ticketTxtStrip)!!.setOnClickListener {
                AppUtils.launchWebView(
                    context,
                    flightInfo.ticketURL
                )
            }
            findViewById<TextView>(R.id.cancelTxtView)!!.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_cancel), null, null)
            // The cancel and modify strips compose an email whose subject starts with the matching
            // request string. composeEmail picks its body wording by comparing that same string.
            findViewById<View>(R.id.cancelTxtStrip)!!.setOnClickListener {
                composeEmail(
                    flightInfo.pnr,
                    flightInfo.id,
                    context!!.getString(R.string.cancel_request)
                )
            }
            findViewById<TextView>(R.id.modifyTxtView)!!.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_modify), null, null)
            findViewById<View>(R.id.modifyTxtStrip)!!.setOnClickListener {
                composeEmail(
                    flightInfo.pnr,
                    flightInfo.id,
                    context!!.getString(R.string.modify_request)
                )
            }
        } else {
            // Reached for a past departure or one that could not be read: the status is completed
            // and all three actions are hidden.
            findViewById<TextView>(R.id.status).text = getString(R.string.completed)
            findViewById<View>(R.id.ticketVisibleView).visibility = View.GONE
        }
    }

    /**
     * Renders the onward leg: layover text for each segment, the title, the operated-by note, the
     * segment list and the baggage summary. The hand-baggage request starts before the check-in
     * entries are added. The method ends by drawing the summary at once with empty hand baggage,
     * and the airline reply later redraws it with the totals gathered by then.
     */
    private fun displayOnwardSegmentInfo(onwardSegmentInfoList: List<SegmentInfo>){
        var st: String
        var sd: Date?
        var ed: Date?
        var layoverTime: String
        // For every segment but the last, the gap from its arrival to the next segment's departure
        // is stored in layourtime. An arrival at 10:00 and a next departure at 13:30 give a gap of
        // 3 h 30 min, formatted by getDiffBetTwoTimes. The adapter receives these same objects. If
        // either time fails to parse, that segment's field is left unset.
        for (i in onwardSegmentInfoList.indices) {
            if (i != onwardSegmentInfoList.size - 1) {
                // Required layover time calculation
                st = onwardSegmentInfoList[i].arrivalDateTime
                sd = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                st = onwardSegmentInfoList[i + 1].departDateTime
                ed = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                if (sd != null && ed != null) {
                    layoverTime = AppUtils.getDiffBetTwoTimes(
                        sd,
                        ed
                    )
                    onwardSegmentInfoList[i].layourtime = layoverTime
                }
            }
        }
        // The title runs from the first segment's start city to the last segment's end city, so
        // legs A to B and B to C show "A - C". Arabic names are used for any language other than
        // English.
        val onwardSegment = if (onwardSegmentInfoList.isNotEmpty()) {
            if (LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)
            ) {
                onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
            } else {
                onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
            }
        } else ""

        findViewById<TextView>(R.id.onwardSegmentTxtView).text = onwardSegment

        // Only the first segment's airline is sent to the baggage API, and only when its name is
        // not empty.
        if (null!=onwardSegmentInfoList.get(0).airlineName&&onwardSegmentInfoList.get(0).airlineName.length>0)
        {
            methodForCallingOnwardBaggage(onwardSegmentInfoList.get(0).airlineName)
        }


        // The operated-by strip shows only when airV and mAirV differ (ignoring case) and an
        // operating airline name exists in the current language. In every other case the strip is
        // hidden.
        if (onwardSegmentInfoList[0].airV != null && onwardSegmentInfoList[0].mAirV != null &&
            !onwardSegmentInfoList[0].airV.equals(
                onwardSegmentInfoList[0].mAirV,
                ignoreCase = true
            )
        ) {
            var airName = onwardSegmentInfoList[0].operatedAirlineName
            if (LocaleHelper.getLanguage(context)
                    .equals("ar", ignoreCase = true)
            ) airName = onwardSegmentInfoList[0].operatedAirlineNameArb
            if (airName != null && airName.length > 0) {
                val opStr = getString(R.string.operated_by) + " " + airName
                findViewById<TextView>(R.id.onwardOperatedTxtView).text = opStr
                // Tapping the operated-by text opens a dialog naming the operating airline.
                findViewById<View>(R.id.onwardOperatedTxtView).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(airName!!))
            } else
                findViewById<View>(R.id.onwardOperatedStrip).visibility = View.GONE
        } else findViewById<View>(R.id.onwardOperatedStrip).visibility = View.GONE

        // Display list
        findViewById<RecyclerView>(R.id.onwardRecyclerView).apply {
            // Change animations are switched off on this list's item animator.
            setLayoutManager(LinearLayoutManager(this@TicketFailingActivity.context, LinearLayoutManager.VERTICAL, false))
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = TripDetailsFlightLayoverItemAdapter(
                this@TicketFailingActivity.context!!,
                onwardSegmentInfoList!!
            )
        }

        // ONWARD BAGGAGE CALLS

        // Display adult baggage details
        if (onwardSegmentInfoList[0].adultBaggage != null) {
            // Uses the first segment's adult allowance only. It is lower-cased so the kg and pc
            // checks in setAdultBaggage also match "KG" or "PC". The literal text "null" and empty
            // text are skipped.
            val weight = onwardSegmentInfoList[0].adultBaggage
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.adult))
        }

        // Display child baggage details
        if (onwardSegmentInfoList[0].childBaggage != null) {
            // Child and infant values have "--" removed first, so a value that is only "--"
            // becomes empty and is skipped.
            val weight = onwardSegmentInfoList[0].childBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.child))
        }

        // Display inf baggage details
        if (onwardSegmentInfoList[0].infantBaggage != null) {
            val weight = onwardSegmentInfoList[0].infantBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultBaggage(weight.lowercase(
                Locale.ENGLISH
            ), context!!.getString(R.string.infant))
        }

        // Display hand baggage details
        methodforOnwardSettingBaggage("")

    }
    /**
     * Return-leg counterpart of displayOnwardSegmentInfo. Its title uses airport names instead of
     * city names, its header strip toggles the segment list, and its baggage goes into the return
     * counters before the summary is drawn at the end.
     */
    private fun displayReturnSegmentInfo(returnSegmentInfoList: List<SegmentInfo>){
        var st: String
        var sd: Date?
        var ed: Date?
        var layoverTime: String
        for (i in returnSegmentInfoList.indices) {
            if (i != returnSegmentInfoList.size - 1) {
                // Required layover time calculation
                st = returnSegmentInfoList[i].arrivalDateTime
                sd = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                st = returnSegmentInfoList[i + 1].departDateTime
                ed = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                if (sd != null && ed != null) {
                    layoverTime = AppUtils.getDiffBetTwoTimes(
                        sd,
                        ed
                    )
                    returnSegmentInfoList[i].layourtime = layoverTime
                }
            }
        }
        // The return section is made visible only here, so a booking without journey-2 segments
        // leaves it as the layout defines it.
        findViewById<View>(R.id.returnSegmentStrip).visibility = View.VISIBLE
        val returnSegment = if (returnSegmentInfoList.isNotEmpty()) {
            if (LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)
            ) {
                // Uses departure and arrival airport names from the first and last return
                // segments, in Arabic for any language other than English.
                returnSegmentInfoList[0].departureAirportName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportName
            } else {
                returnSegmentInfoList[0].departureAirportNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportNameArb
            }
        } else ""
        // Starts the hand-baggage request for the return airline, which reassigns the shared
        // listener slot to the return callback.
        if (null!=returnSegmentInfoList.get(0).airlineName&&returnSegmentInfoList.get(0).airlineName.length>0)
        {
            methodForCallingReturnBaggage(returnSegmentInfoList.get(0).airlineName)
        }


        if (returnSegmentInfoList[0].airV != null && returnSegmentInfoList[0].mAirV != null &&
            !returnSegmentInfoList[0].airV.equals(
                returnSegmentInfoList[0].mAirV,
                ignoreCase = true
            )
        ) {
            var airName = returnSegmentInfoList[0].operatedAirlineName
            if (LocaleHelper.getLanguage(context)
                    .equals("ar", ignoreCase = true)
            ) airName = returnSegmentInfoList[0].operatedAirlineNameArb
            if (airName != null && airName.length > 0) {
                val opStr = getString(R.string.operated_by) + " " + airName
                findViewById<TextView>(R.id.returnOperatedTxtView).text = opStr
                // Reuses the onward listener factory, which only captures the airline name it is
                // given.
                findViewById<View>(R.id.returnOperatedTxtView).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(airName!!))
            } else findViewById<View>(R.id.returnOperatedStrip).visibility = View.GONE
        }else findViewById<View>(R.id.returnOperatedStrip).visibility = View.GONE
        findViewById<TextView>(R.id.returnSegmentTxtView).text = returnSegment

        // Display list
        findViewById<RecyclerView>(R.id.returnRecyclerView).apply {
            setLayoutManager(
                LinearLayoutManager(
                    this@TicketFailingActivity.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = TripDetailsFlightLayoverItemAdapter(
                this@TicketFailingActivity.context!!,
                returnSegmentInfoList
            )
        }
        // Each header tap flips isReturnLayoutStripShow, swapping the arrow icon and showing or
        // hiding the list. Because the flag starts false, the first tap opens the list.
        findViewById<View>(R.id.returnSegmentTextStrip).setOnClickListener {
            if (!isReturnLayoutStripShow) {
                isReturnLayoutStripShow = true
                findViewById<ImageView>(R.id.returnArrowImageView).setImageResource(R.mipmap.deals_arrow_top)
                findViewById<View>(R.id.returnRecyclerView).visibility = View.VISIBLE
            } else {
                isReturnLayoutStripShow = false
                findViewById<ImageView>(R.id.returnArrowImageView).setImageResource(R.mipmap.deals_arrow_down)
                findViewById<View>(R.id.returnRecyclerView).visibility = View.GONE
            }
        }

        // Return baggage

        // Display adult baggage details
        if (returnSegmentInfoList[0].adultBaggage != null) {
            // Same filtering as the onward leg: the literal "null" and empty values are skipped,
            // and the value is lower-cased before parsing into the return counters.
            var weight = returnSegmentInfoList[0].adultBaggage
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultReturnBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.adult))
        }

        // Display child baggage details
        if (returnSegmentInfoList[0].childBaggage != null) {
            val weight = returnSegmentInfoList[0].childBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultReturnBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.child))
        }

        // Display inf baggage details
        if (returnSegmentInfoList[0].infantBaggage != null) {
            val weight = returnSegmentInfoList[0].infantBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultReturnBaggage(weight.lowercase(
                Locale.ENGLISH
            ), context!!.getString(R.string.infant))
        }
        // Draws the return summary at once without hand baggage;
        // httpGetReturnBaggageCallBackListener redraws it when the reply arrives.
        methodforReturnSettingBaggage("")
    }


    /**
     * Parses one traveller's allowance text into the onward counters and is used for adult, child
     * and infant values alike. The Scanner splits on runs of non-digits, so its first token is the
     * first run of digits: "30kg" gives 30, "2pc" gives 2, and text without digits gives 0. Text
     * containing "kg" adds to the total under the kg label, text containing "pc" adds under the pc
     * label, and anything else is kept raw without being added.
     */
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        var format = ""
        val scan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val baggageWeight = if (scan.hasNext()) scan.nextInt() else 0
        if (adultWeight.lowercase(Locale.ENGLISH).contains("kg")) {
            onwardcheckinBagg += baggageWeight
            onwardPcorKg = getString(R.string.kg)
            // Arabic formats the number through AppUtils.formatDoubleNumber, while other languages
            // print the Int as it is.
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${AppUtils.formatDoubleNumber(baggageWeight)} ${getString(R.string.kg)}"

                } else {
                    "${baggageWeight} ${getString(R.string.kg)}"
                }
            // The entry is the traveller label, a space, then the number and unit. An adult "30kg"
            // becomes the adult label followed by "30" and the kg label.
            animOnwardTravellersBagg.add("$travellerType $format")
        } else if (adultWeight.lowercase(Locale.ENGLISH).contains("pc")) {
            onwardcheckinBagg += baggageWeight
            onwardPcorKg = getString(R.string.pc)
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${AppUtils.formatDoubleNumber(baggageWeight)} ${getString(R.string.pc)}"
                } else {
                    "${baggageWeight} ${getString(R.string.pc)}"
                }

            animOnwardTravellersBagg.add("$travellerType $format")
        }else {
            // Unrecognized text is still listed per traveller, but only the latest such value is
            // kept for the summary fallback.
            onwardcheckinBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Builds the collapsed summary and the expandable detail panel for the onward leg from the
     * current counters, and wires the expand toggle. It is called once with "" when the leg is
     * drawn and again from the hand-baggage callback. Each call rebuilds the text, collapses the
     * panel and replaces the click listener, so the toggle always restores the newest summary.
     */
    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        val tirpsDetailsFlightsOnwardbaggage_textview = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview)
        val tirpsDetailsFlightsAnim_onwardcheckin_bagg = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg)
        // Check-in part of the summary. With a numeric total of 50 and the kg label it reads
        // check_in, 50 and kg. With a total of 0 it falls back to the raw text, which may be
        // empty.
        val onwardcheckInBaggParXX: String = if (onwardcheckinBagg != 0) {
            context!!.getString(R.string.check_in) + " " + AppUtils.formatNumber(onwardcheckinBagg) + " " + onwardPcorKg
        }else {
            context!!.getString(R.string.check_in) + " " + onwardcheckinBaggStr
        }
        val baggageBuilder = StringBuilder()
        // With hand baggage "7 kg" the summary becomes the hand_baggage label, ": 7 kg + ", then
        // the check-in part, and the panel's hand row gets a colored span. With empty hand baggage
        // only the check-in part is shown, and the hand row keeps its earlier text.
        if (handBaggage.length > 0) {


            val colored_Str = context!!.getString(R.string.hand_baggage) + ": " + AppUtils
                .getColoredSpanned(handBaggage, "#8E8DB2")

            baggageBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
            baggageBuilder.append(" + " + onwardcheckInBaggParXX)
        } else {
            baggageBuilder.append(onwardcheckInBaggParXX)
        }
        tirpsDetailsFlightsOnwardbaggage_textview.setText(baggageBuilder.toString())
        if (animOnwardTravellersBagg.size > 0) {
            tirpsDetailsFlightsAnim_onwardcheckin_bagg.visibility = View.VISIBLE
            var str = ""
            // Entries are joined with a bare comma: "Adult 30 kg" and "Child 20 kg" give "Adult 30
            // kg,Child 20 kg". A single entry is used as it is.
            if (animOnwardTravellersBagg.size == 1)
                str = animOnwardTravellersBagg[0]
            else {
                animOnwardTravellersBagg.forEachIndexed { index, s ->
                    str = if (index != animOnwardTravellersBagg.size - 1) {
                        "$str$s,"
                    } else {
                        "$str$s"
                    }
                }
            }

            val colored_Str = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(str, "#8E8DB2")
            tirpsDetailsFlightsAnim_onwardcheckin_bagg.text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            tirpsDetailsFlightsAnim_onwardcheckin_bagg.visibility = View.GONE
        }
        val tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout)
        tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.visibility = View.VISIBLE
        // The height is measured in a posted runnable so it runs after the current layout pass.
        // measure(0, 0) passes UNSPECIFIED specs, which yields the panel's natural height.
        tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.post {
            tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.measure(0, 0)
            onwardAnimLytHeight = tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.measuredHeight
        }
        // A 10 ms collapse from the current height to 0 hides the panel without a visible
        // animation. The panel stays VISIBLE at zero height, so expand can grow it later.
        collapse(tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD, 10, 0)
        val tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse = findViewById<ImageView>(R.id.tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse)
        // Reset together with the rebuild so the next tap expands the panel.
        isOnwardbaggageShow = false
        tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_more_baggage_info)
        tirpsDetailsFlightsOnwardbaggage_textview.setTextColor(Color.parseColor("#616093"))
        // The tap toggles the panel. Expanding swaps the icon, replaces the summary with the
        // baggage_info heading, darkens the text and animates open over 300 ms. Collapsing
        // animates to 0 over 300 ms and restores the summary text and its lighter color from the
        // builder captured in this call.
        findViewById<View>(R.id.tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse_lyt).setOnClickListener(View.OnClickListener {
            if (!isOnwardbaggageShow) {
                isOnwardbaggageShow = true
                tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_less_baggage_info)
                tirpsDetailsFlightsOnwardbaggage_textview.text =
                    context!!.getString(R.string.baggage_info)
                tirpsDetailsFlightsOnwardbaggage_textview.setTextColor(
                    Color.parseColor("#1e1c66")
                )
                expand(tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD,true)

            } else {
                isOnwardbaggageShow = false
                tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_more_baggage_info)
                collapse(tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD,300, 0)
                tirpsDetailsFlightsOnwardbaggage_textview.text = baggageBuilder.toString()
                tirpsDetailsFlightsOnwardbaggage_textview.setTextColor(
                    Color.parseColor("#616093")
                )
            }
        })
    }
    /** Adult Return baggage */
    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String) {
        var format = ""
        // Same parsing as setAdultBaggage: the first run of digits is read, so "23kg" gives 23 and
        // text with no digits gives 0.
        val scan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val baggageWeight = if (scan.hasNext()) scan.nextInt() else 0
        // kg and pc values both add to returncheckinBagg, and returnPcorKg takes the unit of the
        // latest one.
        if (adultWeight.lowercase(Locale.ENGLISH).contains("kg")) {
            returncheckinBagg += baggageWeight
            returnPcorKg = getString(R.string.kg)
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${
                        AppUtils.formatDoubleNumber(baggageWeight)
                    } ${getString(R.string.kg)}"

                } else {
                    "${baggageWeight} ${getString(R.string.kg)}"
                }
            animReturnTravellersBagg.add("$travellerType $format")
        } else if (adultWeight.lowercase(Locale.ENGLISH).contains("pc")) {
            returncheckinBagg += baggageWeight
            returnPcorKg = getString(R.string.pc)
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${AppUtils.formatDoubleNumber(baggageWeight)} ${getString(R.string.pc)}"

                } else {
                    "${baggageWeight} ${getString(R.string.pc)}"
                }
            animReturnTravellersBagg.add("$travellerType $format")
        }
        else {
            // Text with neither unit is stored raw for the fallback summary and is still listed
            // for the traveller.
            returncheckinBaggStr = adultWeight
            animReturnTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Builds the return summary and panel the same way as the onward version. It differs in three
     * ways: the total is printed as a plain Int without AppUtils.formatNumber, the summary text
     * color is not changed, and collapsing hides the panel with GONE instead of animating its
     * height.
     */
    private fun methodforReturnSettingBaggage(handBaggage: String) {
        val tirpsDetailsFlightsReturnbaggage_textview = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview)
        val tirpsDetailsFlightsAnim_returncheckin_bagg = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg)
        // With a return total of 40 and the pc label this reads check_in, 40 and pc. A total of 0
        // falls back to returncheckinBaggStr.
        val returncheckInBaggParXX = if (returncheckinBagg != 0) {
            context!!.getString(R.string.check_in) + " " + returncheckinBagg + " " + returnPcorKg
        }else {
            context!!.getString(R.string.check_in) + " " + returncheckinBaggStr
        }
        val baggageBuilder = StringBuilder()
        if (handBaggage.length > 0) {
            val colored_Str = context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(handBaggage,
                "#8E8DB2"
            )

            baggageBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
            baggageBuilder.append(" + " + returncheckInBaggParXX)
        } else {
            baggageBuilder.append(returncheckInBaggParXX)
        }
        tirpsDetailsFlightsReturnbaggage_textview.text = baggageBuilder.toString()
        if (animReturnTravellersBagg.size > 0) {
            tirpsDetailsFlightsAnim_returncheckin_bagg.visibility = View.VISIBLE
            var str = ""
            // Joins the return entries with bare commas, in the order they were added.
            if (animReturnTravellersBagg.size == 1)
                str = animReturnTravellersBagg[0]
            else {
                animReturnTravellersBagg.forEachIndexed { index, s ->
                    str = if (index != animReturnTravellersBagg.size - 1) {
                        "$str$s,"
                    } else {
                        "$str$s"
                    }
                }
            }

            val colored_Str = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(str, "#8E8DB2")
            tirpsDetailsFlightsAnim_returncheckin_bagg.text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            tirpsDetailsFlightsAnim_returncheckin_bagg.visibility = View.GONE
        }

        val tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN)
        tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.visibility = View.VISIBLE
        // Measures the return panel's natural height after layout for expand to use.
        tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.post {
            tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.measure(0, 0)
            returnAnimLytHeight = tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.measuredHeight

        }
        // Hides the return panel almost at once by animating its height to 0 over 10 ms.
        collapse(tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN, 10, 0)
        val tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse = findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse)
        isreturnbaggageShow = false
        tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_more_baggage_info)
        // Expanding passes false, so expand uses returnAnimLytHeight and also sets VISIBLE again
        // after an earlier collapse made the panel GONE.
        findViewById<View>(R.id.tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse_lyt).setOnClickListener(View.OnClickListener {
            if (!isreturnbaggageShow) {
                isreturnbaggageShow = true
                tirpsDetailsFlightsReturnbaggage_textview.text =
                    context!!.getString(R.string.baggage_info)
                tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_less_baggage_info)
                expand(tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN,false)
            } else {
                isreturnbaggageShow = false
                tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_more_baggage_info)
                tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.visibility = View.GONE
                tirpsDetailsFlightsReturnbaggage_textview.text = baggageBuilder.toString()
            }
        })
    }

    /**
     * Handles clicks for views registered with this activity as their listener. Both ids restore
     * the saved language and open HomeActivity through the cross-fade helper; any other id is
     * ignored.
     */
    override fun onClick(v: View) {

        when(v.id){

            // iv_back is the home button fillMyBookingUi wires to this listener.
            R.id.redirectHome, R.id.iv_back -> {
                LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
                CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java,null,true,true)

            }
        }

    }

    /**
     * Shows a full-width dialog listing the passengers. The dismiss area plays the hide animation
     * and dismisses only in onAnimationEnd, so the animation is visible first. Back or an outside
     * tap cancels the dialog at once, without that animation.
     */
    private fun displayTravellerListDialog(paxInfolist: List<PaxInfo>) {
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The width comes from AppUtils.getDeviceWidth and the height matches the parent.
        dialog.window!!.setLayout((AppUtils.getDeviceWidth(context!!)), ViewGroup.LayoutParams.MATCH_PARENT)
        val showAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val animParentLyt : FrameLayout = dialog.findViewById(R.id.anim_lytTravellersFamilyDialog)
        animParentLyt.visibility = View.VISIBLE
        // The show animation is attached before the dialog is shown, so it plays as the layout is
        // first drawn.
        animParentLyt.animation = showAnimation
        val travellerslist_dialog_recyclerview : RecyclerView = dialog.findViewById(R.id.travellerslist_dialog_recyclerview)
        travellerslist_dialog_recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (travellerslist_dialog_recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val travellersListAdapter = TravellersListAdapter(context!!, paxInfolist)
        travellerslist_dialog_recyclerview.adapter = travellersListAdapter


        val dismissRelativeLyt : RelativeLayout = dialog.findViewById(R.id.event_lytHomeScreenBookingPnrDialogDismiss)
        // Each tap loads a new hide animation and starts it on the parent layout; the dialog
        // closes when that animation ends.
        dismissRelativeLyt.setOnClickListener {
            val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Dismiss the dialog once the hide animation has finished
            hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            animParentLyt.startAnimation(hideAnimation)
        }

        dialog.show()
    }

    // Builds and shows the fare price breakdown dialog for a flight.
    private fun displayPriceDialog(mFlightDetailResponseBean: FlightInfo?) {
        // Collects the card and Karam parts shown in this dialog and becomes the payable total at
        // the end. For example, 100.5 by card and 20 by Karam give 120.5.
        var paidAmount = 0.0
        // A new dialog is built on every call, so repeated taps on the fare button create separate
        // dialogs.
        context!!.let {
            val dialog = Dialog(it, R.style.Theme_CustomDialog_dialog)
            dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)

            dialog.window?.setLayout(AppUtils.getDeviceWidth(context!!), WindowManager.LayoutParams.MATCH_PARENT)

            val animationStart: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
            val layout1 = dialog.findViewById<FrameLayout>(R.id.bookingDetails_price_dialog_layout)
            layout1.visibility = View.VISIBLE
            layout1.animation = animationStart

            // The title is the base-fare label with the passenger count. Two passengers give
            // base_fare, then " (2 ", the pax label and ")".
            var paxTitle = getString(R.string.base_fare)
            paxTitle += " (" + mFlightDetailResponseBean!!.paxInfo.size + " " + getString(R.string.pax) + ")"

            val base_fare = dialog.findViewById<TextView>(R.id.trip_details_baseFare_title)
            base_fare.text = paxTitle

            // Currency label used by most rows. In Arabic it is the currency_Arb of the entry
            // whose currency equals baseCurr; otherwise it is baseCurr itself. When the
            // Application's list is null or empty, or no Arabic entry matches, it stays empty and
            // amounts appear without a currency.
            var currency_Arb = ""
            val currencyBeanList = (context!!.applicationContext as Application).currencyBeanList
            if (null != currencyBeanList && currencyBeanList.size > 0) {
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    for (currencyBean in currencyBeanList) {
                        if (currencyBean.currency.equals(mFlightDetailResponseBean.baseCurr, ignoreCase = true)) {
                            currency_Arb = currencyBean.currency_Arb
                            break
                        }
                    }
                } else {
                    currency_Arb = mFlightDetailResponseBean.baseCurr
                }
            }
            // FTA View
            if (mFlightDetailResponseBean.ftAmount > 0) {
                // The optional rows follow one pattern: a row is visible only for a positive
                // amount. Arabic shows the formatted amount followed by the currency span, and
                // other languages show the currency followed by the amount.
                dialog.findViewById<LinearLayout>(R.id.farebreakupftalayout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.ftAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.ftAmount.toDouble()), 0f, "#616093")
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakupftalayout).visibility = View.GONE
            }

            // KP View
            if (mFlightDetailResponseBean.kpAmount > 0) {
                // Same pattern for kpAmount: the row is shown only when it is positive.
                dialog.findViewById<LinearLayout>(R.id.kpFareLayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.kpAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.kpAmount.toDouble()), 0f, "#616093")
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.kpFareLayout).visibility = View.GONE
            }

            // PDG View
            if (mFlightDetailResponseBean.ispdg) {
                // The PDG row depends on the ispdg flag, not on the amount, so it shows even when
                // pdgAmount is 0.
                dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE

                val locale = LocaleHelper.getLanguage(context)
                val isArabic = "ar".equals(locale, ignoreCase = true)

                if (isArabic) {

                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")

                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.pdgAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = status

                }else{
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.pdgAmount.toDouble()), 0f, "#616093")
                }

            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
            }

            // No Show View
            if (mFlightDetailResponseBean.isNoShow && mFlightDetailResponseBean.noShowAmount > 0) {
                // The no-show row chooses its amount in order. First comes the booking's
                // noShowAmount when it is positive; the isNoShow flag does not change this, since
                // the next branch shows the same amount. Next comes the preference amount, when
                // the preference flag is set and the amount is positive. Otherwise the row is
                // hidden.
                dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.noShowAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.noShowAmount.toDouble()),
                        0f,
                        "#616093"
                    )
                }

            } else {

                // No Show View
                if (mFlightDetailResponseBean.noShowAmount > 0) {
                    dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.VISIBLE
                    if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                        val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                        val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.noShowAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = status
                    } else {
                        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.noShowAmount.toDouble()
                            ),
                            0f,
                            "#616093"
                        )
                    }

                } else {
                    // This fallback reads the stored no-show flag and amount from preferences
                    // rather than from the booking.
                    if (mPreferencesManager.getIS_noshow_ADDED() && null != mPreferencesManager.getNoshowAmount() && mPreferencesManager.getNoshowAmount() > 0) {
                        dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.VISIBLE

                        if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                            val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                            val status: String = AppUtils.decimalFormatAmount(context, mPreferencesManager.getNoshowAmount().toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                            dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = status
                        } else {
                            dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mPreferencesManager.getNoshowAmount()), 0f, "#616093")
                        }
                    } else {
                        dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.GONE
                    }
                }
            }
            // The base fare and the taxes rows are always shown, using the same language-dependent
            // order of amount and currency.
            if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")

                val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.baseFare) + " " + otherwiseThreeDecimalFormatAmount
                dialog.findViewById<TextView>(R.id.base_fare_value).text = status

            } else {

                dialog.findViewById<TextView>(R.id.base_fare_value).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.baseFare), 0f, "#616093")
            }

            if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")

                val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.taxesAndFees) + " " + otherwiseThreeDecimalFormatAmount
                dialog.findViewById<TextView>(R.id.txttage_value).text = status

            } else {

                dialog.findViewById<TextView>(R.id.txttage_value).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.taxesAndFees), 0f, "#616093")
            }

            // Tune Insurance
            val peAmount: Double = mFlightDetailResponseBean.tpAmount

            // The tpAmount row shows for any nonzero amount, negative included, and uses the
            // preference display currency rather than currency_Arb.
            if (mFlightDetailResponseBean.tpAmount!=0.0) {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                peAmount
                            ), 1.2f, "#1e1c66"
                        )
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                peAmount
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
            }

            //CFAR
            if (mFlightDetailResponseBean.cfarAmount > 0) {
                // The CFAR row is shown only for a positive cfarAmount and uses currency_Arb.
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.cfarAmount) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            context,
                            mFlightDetailResponseBean.cfarAmount
                        ), 0f, "#616093"
                    )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
            }

            // The seat row uses currency_Arb in Arabic, but the preference display currency with a
            // 1.2 scale in other languages.
            if (mFlightDetailResponseBean.totalSeatPrice > 0) {
                dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.totalSeatPrice) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = status
                } else {

                    dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.totalSeatPrice
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
            }

            // The extra-services row always uses the preference display currency; English adds a
            // space after it.
            if (mFlightDetailResponseBean.extraServiceAmt > 0) {
                dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.extraServiceAmt
                            ), 1.2f, "#1e1c66"
                        )
                } else {

                    dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency() + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.extraServiceAmt
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE
            }

            // Runs after the tpAmount block and writes to the same row, so it decides that row's
            // final state. When the Application flag is set, the amount is the markupAmount from
            // seatDetailsObject's tuneInsurance object, read as text and then as a Double. When
            // the flag is not set, the row is hidden even if tpAmount was nonzero.
            if ((context!!.applicationContext as Application).tuneInsuranceSelected) {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"].toString().toDouble()
                            ), 1.2f, "#1e1c66"
                        )
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency() + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"].toString().toDouble()
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
            }

            // WhatsApp Updates Payment
            if (mFlightDetailResponseBean.iswupOpted && mFlightDetailResponseBean.fsAmount!! > 0) {
                // The WhatsApp row needs both the opted flag and a positive fsAmount. priceText
                // becomes null only if formatting returns null, which clears the text.
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                    val priceText = mFlightDetailResponseBean.fsAmount?.toDouble()?.let { amount ->
                        val formatted = AppUtils.decimalFormatAmount(context, amount)
                        if (formatted != null) {
                            com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                                mPreferencesManager.getDisplayCurrency(),
                                formatted,
                                1.2f,
                                "#1e1c66"
                            )
                        } else {
                            null
                        }
                    }

                    dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = priceText

                } else {
                    val priceText = mFlightDetailResponseBean.fsAmount?.toDouble()?.let { amount ->
                        val formatted = AppUtils.decimalFormatAmount(context, amount)
                        if (formatted != null) {
                            com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", formatted, 1.2f, "#1e1c66")
                        } else {
                            null
                        }
                    }

                    dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = priceText
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
            }

            // Set by the coupon, bag delivery, check-in and transaction-charge rows. The container
            // holding them is shown only when at least one of those rows is.
            var displayModifications = false

            // The coupon row puts "( - )" before the amount to mark a deduction.
            if (mFlightDetailResponseBean.couponDiscount > 0) {
                dialog.findViewById<View>(R.id.couponlayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                     val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = "( - )" + " " + AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.couponDiscount) + " " +otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.couponprice).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.couponprice).text = "( - )" + " " + com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.couponDiscount), 0f, "#616093")
                }
            } else dialog.findViewById<View>(R.id.couponlayout).visibility = View.GONE

            if (mFlightDetailResponseBean.baggageTrackingCustomerServicePack > 0) {
                dialog.findViewById<View>(R.id.bagDelvLayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.baggageTrackingCustomerServicePack) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.bag_deliv_price).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.bag_deliv_price).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.baggageTrackingCustomerServicePack
                            ), 0f, "#616093"
                        )
                }
            } else dialog.findViewById<View>(R.id.bagDelvLayout).visibility = View.GONE

            // The check-in row follows the first segment's flag and shows that segment's
            // onlineCheckinAmt.
            if (mFlightDetailResponseBean.segmentInfo[0].onlineCheckInStatus) {
                dialog.findViewById<View>(R.id.checkInlayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.segmentInfo[0].onlineCheckinAmt) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.checkIn_price).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.checkIn_price).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.segmentInfo[0].onlineCheckinAmt
                            ), 0f, "#616093"
                        )
                }
            } else
                dialog.findViewById<View>(R.id.checkInlayout).visibility = View.GONE

            // A negative or zero charge becomes 0.0, which hides the row below.
            val transAmount = (if (mFlightDetailResponseBean.transactionCharge > 0) mFlightDetailResponseBean.transactionCharge else 0.0)

            if (transAmount > 0) {
                dialog.findViewById<View>(R.id.trasnactionChargeLayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, transAmount) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.transactionCharges).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.transactionCharges).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                transAmount
                            ), 0f, "#616093"
                        )
                }
            } else {
                dialog.findViewById<View>(R.id.trasnactionChargeLayout).visibility = View.GONE
            }


            if (displayModifications) {
                dialog.findViewById<View>(R.id.BookingDetails_cart_others_layout).visibility = View.VISIBLE
            } else {
                dialog.findViewById<View>(R.id.BookingDetails_cart_others_layout).visibility = View.GONE
            }

            // The card part is shown and added to paidAmount only when positive; the Karam part
            // below follows the same rule.
            if (mFlightDetailResponseBean.paidByCard > 0) {
                dialog.findViewById<View>(R.id.bookFlight_paidbycard_layout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.paidByCard) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.paidbyCard).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.paidbyCard).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.paidByCard
                            ), 0f, "#616093"
                        )
                }
                paidAmount += mFlightDetailResponseBean.paidByCard
            } else dialog.findViewById<View>(R.id.bookFlight_paidbycard_layout).visibility = View.GONE

            if (mFlightDetailResponseBean.paidByKaram > 0) {
                dialog.findViewById<View>(R.id.bookFlight_paidbykaram_layout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.paidByKaram) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.paidbyKaram).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.paidbyKaram).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.paidByKaram
                            ), 0f, "#616093"
                        )
                }
                paidAmount += mFlightDetailResponseBean.paidByKaram
            } else {
                dialog.findViewById<View>(R.id.bookFlight_paidbykaram_layout).visibility = View.GONE
            }


            // The payable total is the sum of the two payment rows, not of the fare rows above. In
            // Arabic its currency span is scaled by 1.2.
            if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 1.2f, "#1e1c66")

                val status: String = AppUtils.decimalFormatAmount(context, paidAmount) + " " + otherwiseThreeDecimalFormatAmount
                dialog.findViewById<TextView>(R.id.payable_value).text = status

            } else {
                dialog.findViewById<TextView>(R.id.payable_value).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(currency_Arb + " ", AppUtils.decimalFormatAmount(context, paidAmount), 1.2f, "#1E1C66")
            }

            // Close hides the layout and dismisses the dialog without a hide animation.
            dialog.findViewById<RelativeLayout>(R.id.close_view).setOnClickListener {
                layout1.visibility = View.GONE
                dialog.dismiss()
            }


            // Skips showing when the dialog is already showing or the activity is finishing,
            // because showing a dialog on a finishing activity's window can throw.
            if (!dialog.isShowing && !mActivity.isFinishing) dialog.show()
        }
    }


    private fun dismissPriceDialogAfterHideAnimation(activity: TicketFailingActivity, frameLayoutFlightPriceDetails: FrameLayout, mFlightPriceDialog: Dialog, it: View) {
        activity.apply {
            val callHideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            callHideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    mFlightPriceDialog.dismiss()
                }
            })
            frameLayoutFlightPriceDetails.startAnimation(callHideAnimation)
        }
    }


    /**
     * Opens an email draft to the customer-care address string resource. The subject is dept, then
     * pnr, " - ", trackId, " - " and the domain name; pnr "AB12CD" with id 42 gives dept + "AB12CD
     * - 42 - " + domain. A null pnr or id appears as "null".
     */
    private fun composeEmail(pnr: String?, trackId: Int?, dept: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String>(context!!.getString(R.string.customercare_mailaddress))
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            dept + pnr + " - " + trackId + " - " + mPreferencesManager.userSelectedDomainName
        )
        // The body says "modify" only when dept equals the modify_request string; any other dept
        // gives "cancel".
        val requestType = if (dept == context!!.getString(R.string.modify_request)) "modify" else "cancel"
        intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly $requestType my booking")

        val packageManager = context!!.packageManager
        // Lists the activities that can handle the send intent, in order to look for a preferred
        // mail client.
        val activities = packageManager.queryIntentActivities(intent, 0)

        // Prefer a Gmail client when one is installed
        var gmail: ResolveInfo? = null
        // A handler whose package name ends with ".gm", or whose activity name contains "gmail",
        // is chosen. When several match, the last one wins.
        for (app in activities) {
            if (((app.activityInfo.packageName.endsWith(".gm"))
                        || (app.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")))
            ) {
                gmail = app
            }
        }

        // With a match, the intent is pinned to that activity. Without one, startActivity leaves
        // the choice to the system.
        if (gmail != null) {
            val activity = gmail.activityInfo
            intent.setClassName(activity.packageName, activity.name)
        }
        // No handler at all raises ActivityNotFoundException, which is turned into a short toast.
        try {
            context!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Returns a listener that captures airlineName and opens operatedAirlineInfoDialog with it.
     * Both the onward and return operated-by texts use it.
     */
    private fun onwardOperatedAirlineInfoOnclickListener(airlineName: String): View.OnClickListener {


        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)

        }
    }

    /**
     * Shows the operating-airline notice, whose message is operated_by_info, the airline name and
     * operated_by_info1 joined with no spaces added. The dialog is full width, plays the show
     * animation, and can be closed by the close icon, back or an outside tap.
     */
    private fun operatedAirlineInfoDialog(airlineName: String) {
        val message =
            this@TicketFailingActivity.getString(R.string.operated_by_info) + airlineName + this@TicketFailingActivity.getString(
                R.string.operated_by_info1
            )

        val promoCodeAlertDialog =
            Dialog(context!!, R.style.Theme_CustomDialog_dialog)

        promoCodeAlertDialog.setContentView(R.layout.dialog_operatedbyairline)

        if (promoCodeAlertDialog.window != null) {
            promoCodeAlertDialog.window!!.setLayout(
                AppUtils.getDeviceWidth(context!!),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        promoCodeAlertDialog.setCancelable(true)
        promoCodeAlertDialog.setCanceledOnTouchOutside(true)

        val callHideAnimation = AnimationUtils.loadAnimation(
            context, R.anim.popup_show
        )

        val framelayout = promoCodeAlertDialog.findViewById<LinearLayout>(R.id.dialog_operatedby_info_LinearLayout)
        framelayout.animation = callHideAnimation

        val infoTV = promoCodeAlertDialog.findViewById<TextView>(R.id.operated_by_info)
        infoTV.text = message


        promoCodeAlertDialog.findViewById<View>(R.id.dialog_agree_to_terms_and_cond_close_IV)
            .setOnClickListener(View.OnClickListener {
                promoCodeAlertDialog.dismiss()
            })

        // The cast holds because context is this activity. The dialog is not shown while the
        // activity is finishing.
        if (!(context as Activity).isFinishing) {
            promoCodeAlertDialog.show()
        }
    }


    /**
     * Builds and tracks the WebEngage ticket-pending event. BOOKINGSTATUS "FAILURE" and
     * PAYMENTSTATUS "SUCCESS" together record a paid booking without a ticket. The from-city keys
     * come from the first segment and the to-city keys from the last onward segment.
     */
    private fun configureWebEngageCart1Keys(flightInfo: FlightInfo) {
        val WeEngage_flight_ticketPending_eventData: MutableMap<String, Any>

        val analytics = WebEngage.get().analytics()

        WeEngage_flight_ticketPending_eventData = HashMap()
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.FROM_CITY_CODE] =
            flightInfo.segmentInfo.get(0).startAirp
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.BOOKINGSTATUS] =
            "FAILURE"
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.FROM_CITY_NAME] =
            flightInfo.segmentInfo[0].startCityName
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.DOMAIN] =
            mPreferencesManager.userSelectedDomainName
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.BOOKINGID] =
        "${flightInfo.id}"

        // Timestamps are built from the stored yyyy-MM-dd preference text plus a segment start
        // time, so startTime "09:30" gives "<date>T09:30:00Z". The quoted 'Z' is matched as
        // literal text, so the result is read in the default time zone.
        val requiredDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // A ParseException stops the rest of this block, so START_DATE and RETURN_DATE may be
        // missing. The event is still tracked below with the remaining keys.
        try {
            val timeStartTime: String
            val date: Date
            //TO_CITY, DATE
            val segmentsTmpList = ArrayList<Any?>()
            for (index in flightInfo.segmentInfo.indices) {
                if (flightInfo.segmentInfo[index].availJrnyNum.equals("1", ignoreCase = true)
                ) {
                    segmentsTmpList.add(flightInfo.segmentInfo[index])
                }
            }
            // The destination keys are added only when at least one onward segment exists, using
            // the last one in segment order.
            if (segmentsTmpList.size > 0) {
                WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_CODE] =
                    (segmentsTmpList[segmentsTmpList.size - 1] as SegmentInfo).endAirp
                WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_NAME] =
                    (segmentsTmpList[segmentsTmpList.size - 1] as SegmentInfo).endCityName
            }


            timeStartTime = flightInfo.segmentInfo.get(0).startTime
            date = requiredDateFormat.parse(
                mPreferencesManager.onwardDateWebEngage
                        + "T" + timeStartTime + ":00Z"
            )

            WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.START_DATE] = date

            // The return date uses the first segment with journey number 2 together with the
            // stored return date. The loop stops after that one.
            for (index in flightInfo.segmentInfo.indices) {
                var timeEndTime: String
                var returnDate: Date
                if (flightInfo.segmentInfo[index].availJrnyNum.equals("2", ignoreCase = true)
                ) {
                    timeEndTime = flightInfo.segmentInfo.get(index).startTime

                    returnDate = requiredDateFormat.parse(
                        mPreferencesManager.returnDateWebEngage
                                + "T" + timeEndTime + ":00Z"
                    )
                    WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.RETURN_DATE] =
                        returnDate
                    break
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Set after the try block, so the payment status and the search time, which is the moment
        // of tracking, are sent even when date parsing failed.
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.PAYMENTSTATUS] =
            "SUCCESS"
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.SEARCHDATE] =
            Date()

        analytics.track(
            WebEngageConstantKeys.FlightTicketPending.FLIGHTTICKETPENDING,
            WeEngage_flight_ticketPending_eventData
        )
    }

    /**
     * Tracks the WebEngage coupon event for every booking, with or without a coupon. The code name
     * is added only when couponCode is not null, and the used month and date only when the first
     * segment has createdOn.
     */
    private fun configureWebEngageCouponKeys(flightInfo: FlightInfo) {
        val WeEngage_flight_coupon_eventData: MutableMap<String, Any>
        val analytics = WebEngage.get().analytics()
        WeEngage_flight_coupon_eventData = HashMap()

        // With a null couponCode the event carries no code name key at all, rather than an empty
        // value.
        if (flightInfo.couponCode != null) {
            WeEngage_flight_coupon_eventData[WebEngageConstantKeys.FlightCoupon.CODENAME] =
                flightInfo.couponCode!!
        }


        var createdOnDate: String? = null
        if (flightInfo.segmentInfo != null && !flightInfo.segmentInfo.isEmpty()) {
            createdOnDate = flightInfo.segmentInfo.get(0).createdOn
        }
        // From createdOn it derives a three-letter month name and the yyyy-MM-dd day. The day is
        // then parsed as midnight with the literal Z, in the default time zone.
        if (createdOnDate != null) {
            val maxUsedMonthDate = Constants.getEngRequiredTimeFormat(
                createdOnDate,
                "yyyy-MM-dd'T'HH:mm:ss", "MMM"
            )
            WeEngage_flight_coupon_eventData[WebEngageConstantKeys.FlightCoupon.USEDMONTH] =
                maxUsedMonthDate
            val maxUsedDate = Constants.getEngRequiredTimeFormat(
                createdOnDate,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
            )
            val requiredDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try {
                val bookedDate = requiredDateFormat.parse(
                    maxUsedDate
                            + "T00:00:00Z"
                )
                WeEngage_flight_coupon_eventData[WebEngageConstantKeys.FlightCoupon.USEDDATE] =
                    bookedDate
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        analytics.track(
            WebEngageConstantKeys.FlightCoupon.FLIGHTCOUPON,
            WeEngage_flight_coupon_eventData
        )
    }


    /**
     * Requests hand-baggage info for the onward airline, but only when online; offline, the
     * summary keeps no hand-baggage part. The shared listener slot is set to the onward callback,
     * and that same listener is passed with the request together with the configured version.
     */
    private fun methodForCallingOnwardBaggage(onWardAirlinename: String?) {
        if (AppUtils.isOnline(context!!)) {
            try {

                var mPostBaggageJsonObject = JSONObject()
                mPostBaggageJsonObject.put("AirLine", onWardAirlinename)


                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener

                val subUrlBaggage: String = getString(R.string.api_flightbaggageinfo)
                val versionBaggage = ConfigUtils.getVersionNumber(context)
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem
                        .httpGetBaggageCallBackListener, mPostBaggageJsonObject, subUrlBaggage,
                    15, versionBaggage
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same request for the return airline, with the return callback. Because the slot is shared, a
     * later read of mCallBackItem.httpGetBaggageCallBackListener sees whichever leg set it last.
     */
    private fun methodForCallingReturnBaggage(returnAirlineName: String?) {
        if (AppUtils.isOnline(context!!)) {
            try {

                var mPostBaggageJsonObject = JSONObject()
                mPostBaggageJsonObject.put("AirLine", returnAirlineName)


                mCallBackItem.httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener

                val subUrlReturnBaggage: String = getString(R.string.api_flightbaggageinfo)
                val versionReturnBaggage = ConfigUtils.getVersionNumber(context)
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem
                        .httpGetBaggageCallBackListener, mPostBaggageJsonObject, subUrlReturnBaggage,
                    15, versionReturnBaggage
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Grows v from 0 to the measured onward or return height over 300 ms with a decelerating
     * curve, rewriting layoutParams.height on each frame. The view ends with a fixed pixel height,
     * not wrap-content.
     */
    fun expand(v: View, isOnward: Boolean) {
        v.visibility = View.VISIBLE
        val mAnimator = if (isOnward) {
            ValueAnimator.ofInt(0, onwardAnimLytHeight)
        } else{
            ValueAnimator.ofInt(0, returnAnimLytHeight)
        }

        mAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = v.layoutParams
            val value = valueAnimator.animatedValue as Int

            layoutParams.height = value
            v.requestLayout()

        }
        mAnimator.interpolator = DecelerateInterpolator()
        mAnimator.setDuration(300)

        mAnimator.start()
    }

    fun recExpand(v: View) {
        v.visibility = View.VISIBLE
        val mAnimator =
            ValueAnimator.ofInt(0, returnLayoverHeight)

        mAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = v.layoutParams
            val value = valueAnimator.animatedValue as Int

            layoutParams.height = value
            v.requestLayout()

        }
        mAnimator.interpolator = DecelerateInterpolator()
        mAnimator.setDuration(500)

        mAnimator.start()
    }


    /**
     * Animates the height of the view from its current height down to [targetHeight].
     *
     * @param duration length of the animation in milliseconds
     * @param targetHeight the height of the view when it is closed
     */
    fun collapse(v: View, duration: Int, targetHeight: Int) {
        // Starts from v.height, the laid-out height, so a view that has not been laid out yet
        // starts at 0 and nothing visible happens. The final layoutParams.height is targetHeight
        // in pixels.
        val prevHeight = v.height


        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.setDuration(duration.toLong())
        valueAnimator.start()
    }

    /**
     * For a logged-in user who is online, posts the profile email, the flight flag "f" and the
     * token to the bookings API, with getBookingsCallBack as the receiver. Otherwise nothing is
     * sent, and ticketFailBranchEvent is not reached through this path.
     */
    private fun callingMytripsApi() {
        if (mPreferencesManager.userLoginStatus) {
            if (AppUtils.isOnline(context!!)) {
                try {
                    val mPostBookingsJsonObject = JSONObject()

                    DebugUtil.debugMessage(
                        TAG,
                        "---------------GET  USER ID-->>>>>>>>-->>>"
                                + mPreferencesManager.profileUserId
                    )

                    mPostBookingsJsonObject.put("EmailId", mPreferencesManager.profileUserMail)

                    mPostBookingsJsonObject.put("FlightOrHotel", "f")
                    mPostBookingsJsonObject.put("tokenId", ConfigUtils.getTokenId(context))

                    mCallBackItem.getBookingsCallBack = getBookingsCallBack

                    val subUrlOld: String = getString(R.string.api_getbookings)
                    mHttpConnectionManager.postBookingsReuest(
                        mCallBackItem
                            .getBookingsCallBack, mPostBookingsJsonObject, subUrlOld,
                        12, version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A non-empty flight_MyBookings array marks a returning customer ("No") and hands the response
     * to SearchResultsListAsync, which reads the bookingsList array. An empty array sends no
     * event. A missing array throws and sends "Yes".
     */
    private fun getBookingsResponseHandling(jsonObject: JSONObject) {
        try {
            if (jsonObject.getJSONArray("flight_MyBookings").length() > 0) {
                ticketFailBranchEvent("No")
                SearchResultsListAsync(jsonObject).execute()
            }

        } catch (e: Exception) {

            ticketFailBranchEvent("Yes")

            e.printStackTrace()
        }

    }





    /**
     * Sends one detail request per cached trip, each with its own callback bound to that trip's
     * index. With an empty list nothing is sent, so storeTripsWhenAllResponded is never called and
     * nothing is stored.
     */
    private fun tripDetailsApiCall() {
        tripDetailsResponseCount = 0
        for (i in 0 until cacheUpcomingTripsList.size) {
            val mCacheFlightTrip = cacheUpcomingTripsList[i]
            try {
                val tripJson = JSONObject()
                tripJson.put("ReferenceNumber", mCacheFlightTrip.bookingid.toString())
                tripJson.put("EmailOrPhone", mPreferencesManager.getProfileUserMail())
                tripJson.put(
                    "Lang",
                    LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
                )
                tripJson.put("Category", "F")
                // The slot is reassigned in every iteration, and the value passed to the request
                // is this iteration's callback.
                mCallBackItem.getBookingsCallBack = getMyBookingCallBack(i)
                mHttpConnectionManager.postBookingsReuest(
                    mCallBackItem.getBookingsCallBack,
                    tripJson,
                    context!!.getString(R.string.api_getMybooking),
                    12, version
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Callback for the trip at position. It stores the reply on that entry only when flightInfo is
     * present, and counts the reply either way so that one failed request does not block storage.
     */
    private fun getMyBookingCallBack(position: Int): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("flightInfo")) {
                        cacheUpcomingTripsList[position].tripDetailsJson = jsonObject
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                storeTripsWhenAllResponded()
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                storeTripsWhenAllResponded()
            }
        }
    }

    // Store the trips once every booking's detail request has responded
    private fun storeTripsWhenAllResponded() {
        // With three cached trips, the third reply of any outcome triggers the insert. Replies
        // beyond that push the count past the size and do not insert again.
        tripDetailsResponseCount++
        if (tripDetailsResponseCount == cacheUpcomingTripsList.size) {
            try {
                TripsResultsDao(context!!).insertFlightsTrips(cacheUpcomingTripsList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Sends the CommonBranchEventsTracker and CommonWebengageEventsTracker conversion events for
     * the parsed booking. While mFlightInfo is null it only reads preferences and sends nothing.
     * Only IndexOutOfBoundsException is caught here.
     */
    fun ticketFailBranchEvent( isNewCustomer: String) {
        try {
             val signIn =
                mPreferencesManager.getUserLoginStatus()
            val gson = Gson()
            // The stored search object is read from its JSON preference with Gson.
            val addPriceAlertReq = gson.fromJson(
                mPreferencesManager!!.getSearchObject(),
                SearchObject::class.java
            )
            val adultCount = addPriceAlertReq.adults
            val infantCount = addPriceAlertReq.infant
            val childCount = addPriceAlertReq.children
                // The first segment's display total is used as text, so "245.5" becomes 245.5.
                // Missing segment data gives "0.0".
                var amount = mFlightInfo?.segmentInfo?.get(0)?.disPlayTotalAmount ?: ("0.0")
                var amount1 = amount.toDouble()

            if(mFlightInfo !=null)
            {
                // The conversion event carries the booking id, the amount, the type "Flight" and
                // the first payment's brand, or "" when there is none.
                CommonBranchEventsTracker.Companion.allConversationEvent(
                    this,
                    mPreferencesManager,
                    mFlightInfo?.id.toString(),
                    amount1.toString() ?: "",
                    "Flight",
                    mFlightInfo?.paymentDetails?.get(0)?.brand ?: ""
                )

                // The booking-success event is sent with empty strings for its four detail fields.
                CommonBranchEventsTracker.Companion.allBookingSuccessEvent(
                    this,
                    mPreferencesManager,"", "", "", ""
                );

                // The WebEngage conversion uses the first segment's start city, the end city of
                // the last onward segment, the PNR, the coupon code or "", and the first payment's
                // amount or 0.0.
                CommonWebengageEventsTracker.Companion.allConversationEvent(
                    this,
                    mPreferencesManager,
                    mFlightInfo?.segmentInfo?.get(0)?.startCityName ?: "",
                    mFlightInfo?.segmentInfo?.lastOrNull { it.availJrnyNum.equals("1", ignoreCase = true) }?.endCityName ?: "",
                    mFlightInfo?.pnr.toString() ?: "",
                    "Flight",
                    mFlightInfo?.paymentDetails?.get(0)?.brand ?: "",
                    (mFlightInfo?.couponCode?:"") as String,
                    mFlightInfo?.paymentDetails?.get(0)?.amount?.toDouble() ?: 0.0,
                )
            }


        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Parses the booking with Gson on a background thread, then continues on the main thread.
     * mFlightInfo is set before fillMyBookingUi, and FlightsSiftScience and Singular events
     * follow. Nothing happens when the parsed bean has no flightInfo.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Int, MyTripsFlightsBean>() {
        override fun doInBackground(vararg params: Void): MyTripsFlightsBean {
            val gson = Gson()
            return gson.fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            if (myTripsFlightsBean.flightInfo != null) {
                // Assigned first, so the analytics that run later (including ticketFailBranchEvent
                // from the bookings reply) can see the booking.
                mFlightInfo = myTripsFlightsBean.flightInfo
                fillMyBookingUi(myTripsFlightsBean.flightInfo!!)
                val flightsSiftScience = FlightsSiftScience()
                // The escaped dollar sign makes this the literal text "$pending", not a string
                // template.
                flightsSiftScience.transactionSiftScienceEvent(
                    context!!,
                    myTripsFlightsBean.flightInfo!!,
                    mPreferencesManager,
                    "\$pending"
                )
                val userType = if (mPreferencesManager.getUserLoginStatus()) "Loggedin" else "Guest"
                // Singular event with domain, language, user type, currency, dates, the total tax
                // as "Quantity", the transaction id, and "newCustomer" fixed to "yes".
                Singular.event(
                    "F_Ticket_Pending",
                    "Domain", mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH),
                    "Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH),
                    "User_Type", userType,
                    "Currency", mPreferencesManager.currencyType,
                    "End_Date", mPreferencesManager.flightEndDate,
                    "Start_Date", mPreferencesManager.flightStartDate,
                    "Quantity", myTripsFlightsBean.flightInfo!!.totalTax.toString(),
                    "rehlat_authorised", "Yes",
                    "transactionId", myTripsFlightsBean.flightInfo!!.id.toString(),
                    "newCustomer", "yes"
                )
                // A second event whose name carries the domain as a suffix.
                Singular.event("F_Ticket_Pending_" + mPreferencesManager.userSelectedDomainName)
            }
        }
    }

   /**
    * Parses the bookingsList array with Gson on a background thread; any failure there gives an
    * empty list. onPostExecute keeps the bookings that are upcoming and in a kept status, sorts
    * them, and starts the detail requests when online.
    */
   @SuppressLint("StaticFieldLeak")
   inner class SearchResultsListAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, List<MyTripsBean>>() {
        override fun doInBackground(vararg params: Void): List<MyTripsBean> {
            val gson = Gson()
            var mFlightTrips: List<MyTripsBean> = ArrayList()
            try {
                mFlightTrips = gson.fromJson(
                    mJsonObject.getJSONArray("bookingsList")
                        .toString(),
                    object : TypeToken<List<MyTripsBean>>() {

                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mFlightTrips
        }

        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>) {
            super.onPostExecute(myTripsBeanList)
            try {
                for (myTripsBean in myTripsBeanList) {
                    var status: String? = myTripsBean.status
                    // Departure date from departDate. Then a departuretime such as "14:05" is
                    // split on ":" into hour 14 and minute 5. Fewer than two parts leave the
                    // parsed time unchanged.
                    val dateobj: Date = Constants.getParseFormattoDate(
                        myTripsBean.departDate,
                        "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT
                    )
                    val tripdateCal = Calendar.getInstance()
                    tripdateCal.setTime(dateobj)
                    if (myTripsBean.departuretime != null) {
                        var departtime = myTripsBean.departuretime
                        // dropLastWhile removes trailing empty parts, so "14:05:" still gives two
                        // parts.
                        val sc = departtime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (sc.size > 1) {
                            tripdateCal[Calendar.HOUR_OF_DAY] = sc[0].toInt()
                            tripdateCal[Calendar.MINUTE] = sc[1].toInt()
                        }
                    }
                    val todayCal = Calendar.getInstance()
                    var pnr = myTripsBean.pnr
                    DebugUtil.debugMessage(
                        TAG,
                        "PNR--->>>" + pnr + "--STATUS-->>" + status + "--->>" + tripdateCal.getTime()
                    )
                    // A booking is kept when its pnr is present and not "null" and its status is
                    // one of PTKT, TXNS, TXNF, CANR, CANP or REFP. CANC appears in the list but is
                    // excluded by the next check, and REFD is excluded too.
                    if (pnr != null && !pnr.equals("null", ignoreCase = true) && !pnr
                            .isEmpty() && status != null && !status.equals(
                            "null",
                            ignoreCase = true
                        ) &&
                        (status.equals("PTKT", ignoreCase = true) || status.equals(
                            "TXNS",
                            ignoreCase = true
                        ) ||
                                status.equals("TXNF", ignoreCase = true) || status.equals(
                            "CANR",
                            ignoreCase = true
                        ) ||
                                status.equals("CANP", ignoreCase = true) || status.equals(
                            "REFP",
                            ignoreCase = true
                        ) ||
                                status.equals("CANC", ignoreCase = true)) &&
                        !status.equals(
                            "CANC",
                            ignoreCase = true
                        ) && !status.equals("REFD", ignoreCase = true)
                    ) {
                        // A departure before the current time is skipped, so only trips still
                        // ahead are cached.
                        if (tripdateCal.before(todayCal)) {
                            continue
                        } else {
                            // The cache entry holds the booking id, the bean serialized back to a
                            // JSONObject, and its departDate.
                            val myTripsBeanParserString: String = Gson().toJson(myTripsBean)
                            val mTripsDao = CacheTrip()
                            mTripsDao.bookingid = myTripsBean.id
                            mTripsDao.tripJson = JSONObject(myTripsBeanParserString)
                            mTripsDao.departDate = myTripsBean.departDate
                            cacheUpcomingTripsList.add(mTripsDao)
                            // The list is reversed after each addition; the final order is set by
                            // the sort below.
                            cacheUpcomingTripsList.reverse()
                        }
                    }
                }
                // The sorted copy replaces the list before any detail request reads it by index.
                cacheUpcomingTripsList = AppUtils.sortDepartureExpandableList(cacheUpcomingTripsList.toMutableList(), true) as ArrayList<CacheTrip>
                if (AppUtils.isOnline(context!!)) {
                    tripDetailsApiCall()
                }
            } catch (e: java.lang.Exception) {
                // Any exception in the filtering ends the pass without requests or storage; only
                // the message is kept in a local variable.
                var error = e.message
            }
        }
    }
}
