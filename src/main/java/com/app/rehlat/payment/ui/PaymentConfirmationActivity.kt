/*
 * Shows the booking confirmation after a flight payment and sends the booking's analytics and
 * tracking events. onCreate hands the booking JSON from the intent to GetMyBookingAsync. Its
 * onPostExecute calls fillMyBookingUi and only then callingMytripsApi, so mmFlightInfo is set
 * before the bookings lookup reports back. fillMyBookingUi splits the segments into onward and
 * return lists, renders both, and asks the server for hand baggage; the baggage callbacks
 * re-render those panels. The bookings lookup feeds SearchResultsListAsync, which caches upcoming
 * trips, fetches each trip's details and stores them once every request has answered.
 */
package com.app.rehlat.payment.ui

import android.Manifest
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmount
import com.app.rehlat.common.utils.AppUtils.getDeviceWidth
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.LocaleHelper.getLanguage
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.TransactionSuccessDialog
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCoupon
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightTicketSuccess
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableStringWithColor
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableStringWithColorArabic
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithArColorString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithColorString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithPaymentColorString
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
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.HitBuilders
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.Scanner
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Booking confirmation screen. It loads the baggage allowance for each direction, records the
 * booking event, and can add the departure to the device calendar.
 *
 * A class extending {@link Activity}
 * for confirmation of payment.
 *
 * Confirmation screen showing onward and return baggage panels that expand on tap, a traveller
 * list dialog, and a home button that saves the last search before leaving.
 */
class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set to the activity itself in onCreate. The many context!! calls in this class rely on
     * onCreate having run first.
     */
    private var context: Context? = null

    /**
     * Display strings from Constants.getParseFinalFormattoString. depDate comes from the first
     * segment's startDate and endDate from the last segment's returnDate. Both go into the Google
     * item SKU, and criteoEventFiring parses them again with "dd MMM yyyy".
     */
    private var depDate: String? = null
    private var endDate: String? = null

    /**
     * The booking being shown, set at the start of fillMyBookingUi. The booking-lookup callbacks
     * send the booking-success events only when it is non-null, and onRequestPermissionsResult
     * reuses it to add the calendar event.
     */
    private var mmFlightInfo: FlightInfo? = null

    /**
     * The amount shown as paid, copied from mAmount in fillMyBookingUi. It is the card and
     * paidByKaram payments together, or the total fare minus the coupon discount when both are
     * zero.
     */
    private var price: Double = 0.0

    /**
     * Expanded state of the return layover list. Each tap on the return strip flips it and swaps
     * both the arrow icon and the list's visibility.
     */
    private var isReturnLayoutStripShow = false

    /**
     * Whether the onward baggage panel is expanded. methodforOnwardSettingBaggage collapses the
     * panel each time it renders, so it also resets this to false.
     */
    private var isOnwardBaggageShow = false

    /**
     * Return-side counterpart of isOnwardBaggageShow, reset to false by
     * methodforReturnSettingBaggage each time it collapses the return panel.
     */
    private var isReturnBaggageShow = false

    /**
     * Running totals of counted check-in baggage, in kg or pieces, for each direction.
     * setAdultBaggage and setAdultReturnBaggage add one traveller type per call. The totals are
     * never reset, so they cover every type added while the activity lives. Example: adult "30kg"
     * plus child "20kg" gives 50.
     */
    private var onwardCheckInBagg: Int = 0
    private var returnCheckInBagg: Int = 0

    /**
     * Row id of the inserted calendar event. It is parsed from the last path segment of the URI
     * that the insert returns, and the reminder row uses it as its EVENT_ID.
     */
    private var eventID: Long = 0
    /**
     * Natural heights of the onward and return baggage panels. A runnable posted after each panel
     * is made visible measures them. expand animates from 0 to these values, so an expand that
     * runs before the measurement animates to 0.
     */
    private var onwardAnimLytHeight: Int = 0
    private var returnAnimLytHeight: Int = 0

    /**
     * One entry per traveller type for each direction, such as the adult label followed by "30
     * kg". The entries are joined with commas into the check-in line of the expanded panel.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()

    /**
     * Raw baggage text kept when the unit is neither kg nor pc. It is shown after the check-in
     * label only while the counted total is zero. onwardPcorKg holds the localized unit label of
     * the last counted entry.
     */
    private var onwardCheckInBaggStr = ""
    private var onwardPcorKg = ""
    /**
     * The booking id as text, set in fillMyBookingUi. It is passed to TransactionSuccessDialog
     * when the in-app review flow fails, so it carries whatever fillMyBookingUi stored before the
     * review task completed.
     */
    private var BookingId: String = ""

    /**
     * Return-direction counterparts of onwardCheckInBaggStr and onwardPcorKg, filled by
     * setAdultReturnBaggage.
     */
    private var returnCheckInBaggStr = ""
    private var returnPcorKg = ""

    /**
     * Upcoming trips collected by SearchResultsListAsync. The callback for request i writes into
     * position i, so the list order must stay fixed while tripDetailsApiCall's requests are
     * outstanding.
     */
    private var cacheUpcomingTripsList = ArrayList<CacheTrip>()

    /**
     * Number of trip-detail requests that have answered, by success or error. tripDetailsApiCall
     * resets it to 0, and storeTripsWhenAllAnswered compares it with the list size.
     */
    private var tripDetailsResponseCount = 0

    /**
     * The last search, restored from preferences JSON in onCreate. Its adult, child and infant
     * counts feed the purchase, WebEngage and Singular events.
     */
    private var searchObject = SearchObject()

    /**
     * Receives the onward baggage-info response. methodForCallingOnwardBaggage installs it in
     * mCallBackItem and also passes it to the request.
     */
    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {

        // Hides the progress dialog first, then works out the hand-baggage text and re-renders the
        // onward panel with it. An exception while reading the JSON is printed before the
        // re-render, and then the panel keeps its earlier text.
        override fun setSuccessResponse(response: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var onwardAiprortBaggage = ""
                // A missing apiStatus, or the value "fail" in any case, skips the field lookup.
                // onwardAiprortBaggage then stays empty and the panel is re-rendered with only the
                // check-in text.
                if (!response.isNull("apiStatus") && !response.getString("apiStatus").equals("fail", true)) {

                    val economyHandleBaggage: String
                    val businessCheckInBaggage: String
                    val firstCheckInBaggage: String
                    // Each of the three class texts takes the _Ar field when the app language is
                    // Arabic and the plain field otherwise. A null or absent field becomes "0".
                    // Example: Arabic with no businessClass_Ar gives "0" for business.
                    economyHandleBaggage = if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                        if (!response.isNull("economyHandLuggage_Ar")) response.getString("economyHandLuggage_Ar") else "0"
                    } else {
                        if (!response.isNull("economyHandLuggage")) response.getString("economyHandLuggage") else "0"
                    }
                    if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                        businessCheckInBaggage = if (!response.isNull("businessClass_Ar")) response.getString("businessClass_Ar") else "0"
                    } else {
                        businessCheckInBaggage = if (!response.isNull("businessClass")) response.getString("businessClass") else "0"
                    }
                    if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                        firstCheckInBaggage = if (!response.isNull("firstClass_Ar")) response.getString("firstClass_Ar") else "0"
                    } else {
                        firstCheckInBaggage = if (!response.isNull("firstClass")) response.getString("firstClass") else "0"
                    }
                    // Only the stored class code chooses which of the three texts is used. A code
                    // that is not Y, F or C in any case matches no branch and leaves the result
                    // empty.
                    val isBusiness = mPreferencesManager.classType
                    // Class type codes: Y economy, F first, C business
                    when (isBusiness.uppercase(Locale.ENGLISH)) {
                        "Y" -> {
                            onwardAiprortBaggage = economyHandleBaggage
                        }

                        "F" -> {
                            onwardAiprortBaggage = firstCheckInBaggage
                        }

                        "C" -> {
                            onwardAiprortBaggage = businessCheckInBaggage
                        }
                    }
                }
                // Runs for a failed status as well, so the panel is rebuilt after any response
                // that parses up to here. methodforOnwardSettingBaggage also re-collapses the
                // panel and resets its toggle.
                methodforOnwardSettingBaggage(onwardAiprortBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // For a server error, shows the API's error message in a dialog with only the confirm
        // button. Back and outside touches cannot dismiss it. Confirming dismisses it and runs
        // onBackPressed, which saves the search and returns to HomeActivity.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancelBtn).setVisibility(View.GONE)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.confirmBtn).setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                onBackPressed()
            })
        }
    }

    /**
     * Return-direction twin of httpGetBaggageCallBackListener. It uses the same field selection
     * and the same error dialog, but re-renders the return panel through
     * methodforReturnSettingBaggage.
     */
    private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {

        // Same selection as the onward listener. Example: an English economy booking whose
        // response has economyHandLuggage "7 kg" renders "7 kg" as the return hand baggage.
        override fun setSuccessResponse(response: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var returnAiprortBaggage = ""
                if (!response.isNull("apiStatus") && !response.getString("apiStatus").equals("fail", true)) {

                    val economyHandleBaggage: String
                    val businessCheckInBaggage: String
                    val firstCheckInBaggage: String
                    economyHandleBaggage = if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                        if (!response.isNull("economyHandLuggage_Ar")) response.getString("economyHandLuggage_Ar") else "0"
                    } else {
                        if (!response.isNull("economyHandLuggage")) response.getString("economyHandLuggage") else "0"
                    }
                    if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                        businessCheckInBaggage = if (!response.isNull("businessClass_Ar")) response.getString("businessClass_Ar") else "0"
                    } else {
                        businessCheckInBaggage = if (!response.isNull("businessClass")) response.getString("businessClass") else "0"
                    }
                    if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                        firstCheckInBaggage = if (!response.isNull("firstClass_Ar")) response.getString("firstClass_Ar") else "0"
                    } else {
                        firstCheckInBaggage = if (!response.isNull("firstClass")) response.getString("firstClass") else "0"
                    }
                    val isBusiness = mPreferencesManager.classType
                    // Class type codes: Y economy, F first, C business
                    when (isBusiness.uppercase(Locale.ENGLISH)) {
                        "Y" -> {
                            returnAiprortBaggage = economyHandleBaggage
                        }

                        "F" -> {
                            returnAiprortBaggage = firstCheckInBaggage
                        }

                        "C" -> {
                            returnAiprortBaggage = businessCheckInBaggage
                        }
                    }
                }
                // The return panel is re-rendered here even when no hand baggage was found. That
                // re-collapses the panel and resets isReturnBaggageShow to false.
                methodforReturnSettingBaggage(returnAiprortBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same blocking error dialog as the onward listener. Confirming leaves the screen through
        // onBackPressed.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancelBtn).setVisibility(View.GONE)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.confirmBtn).setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                onBackPressed()
            })
        }
    }

    /**
     * Receives the logged-in user's bookings list, requested by callingMytripsApi.
     */
    private var getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {

        override fun setSuccessResponse(jsonObject: JSONObject) {

            DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
            try {
                // getBookingsResponseHandling starts the trip caching and also sends the
                // booking-success events. It marks newCustomer by whether the returned list is
                // empty.
                getBookingsResponseHandling(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            // A booking lookup error still fires the success event with "Yes", when a booking
            // has been loaded.
            if (mmFlightInfo != null) {
                branchBookingSuccessEventCalling(mmFlightInfo!!, "Yes")
            }
        }
    }

    /**
     * Guest counterpart of getBookingsCallBack, used when the user is not logged in but a
     * traveller email is stored.
     */
    private var getBookingsWithoutLoginCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {

        override fun setSuccessResponse(jsonObject: JSONObject) {
            try {
                // getJSONArray throws when the key is absent. The exception lands in the catch
                // below, so getBookingsResponseHandling is not reached. When the key is present,
                // handling is the same as for logged-in users.
                val jsonArray: JSONArray? = jsonObject.getJSONArray("flight_MyBookings")
                getBookingsResponseHandling(jsonObject)
                if (jsonArray != null) {
                    jsonArray.length()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Guest lookup errors do nothing here, so unlike the logged-in path, no booking-success
        // event is sent from this callback.
        override fun setErrorJson(jsonObject: JSONObject) {

        }
    }

    /**
     * Writes a one-hour calendar event for the first segment's departure and a reminder 240
     * minutes, or four hours, before it. The day comes from startDate parsed as
     * yyyy-MM-dd'T'HH:mm:ss, and the hour and minute come from startTime. Example: startTime
     * "14:35" sets 14:35 on that day, and DTEND is DTSTART plus 3,600,000 ms. Any exception, such
     * as a failed insert or an unparsable time, is caught and logged, so fillMyBookingUi carries
     * on. onRequestPermissionsResult calls this again once permission is granted.
     */
    @SuppressLint("SimpleDateFormat")
    private fun addReminderToCalendar(mmFlightInfo: FlightInfo?) {
        try {
            // Destination city of the onward journey
            var returnFrom = ""

            // Keeps the endCityName of the last segment in list order whose availJrnyNum is "1".
            // With no onward segment, the location text ends with an empty city.
            for (i in 0 until mmFlightInfo!!.segmentInfo.size) {
                if (mmFlightInfo.segmentInfo[i].availJrnyNum.equals("1", true)) {
                    returnFrom = mmFlightInfo.segmentInfo[i].endCityName
                }
            }
            val segInfo = mmFlightInfo.segmentInfo
            // The departure is read from the first segment in list order, the same segment
            // fillMyBookingUi treats as the start of the journey.
            val mSegmentInfo = segInfo[0]
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date = sdf.parse(mSegmentInfo.startDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val time = mSegmentInfo.startTime
            // split drops trailing empty pieces, and tokens[0] and tokens[1] must both exist. A
            // time with no colon therefore throws, and the catch below handles it.
            val tokens = time.split(":".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            calendar[Calendar.HOUR_OF_DAY] = tokens[0].toInt()
            calendar[Calendar.MINUTE] = tokens[1].toInt()
            val values = ContentValues()
            values.put(CalendarContract.Events.CALENDAR_ID, 1)
            values.put(CalendarContract.Events.TITLE, "Rehlat")
            values.put(CalendarContract.Events.DESCRIPTION, resources.getString(R.string.calendar_journey_msg) + " " + mSegmentInfo.departureAirportName + " " + resources.getString(R.string.calendar_journey_msg1) + mSegmentInfo.startCityName + " " + resources.getString(R.string.calendar_journey_msg2))
            // The location text is the start city, the word " To ", and the onward destination
            // found by the loop above.
            values.put(CalendarContract.Events.EVENT_LOCATION, mSegmentInfo.startCityName + " To " + returnFrom)
            // Event lasts one hour
            val endTime = calendar.timeInMillis + 3600000
            values.put(CalendarContract.Events.DTSTART, calendar.timeInMillis)
            values.put(CalendarContract.Events.DTEND, endTime)
            values.put(CalendarContract.Events.STATUS, true)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // insert returns the new row's URI. Its last path segment is the event id, which the
            // reminder row must reference. A null URI throws at the !! and ends in the catch.
            val uri = context!!.applicationContext.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), values)
            val lastPathSegment = uri!!.lastPathSegment
            eventID = lastPathSegment!!.toLong()
            // The reminder is a separate row in the reminders table, tied to the event by
            // EVENT_ID. It can therefore only be written after the event insert has returned an
            // id.
            val values1 = ContentValues()
            values1.put(CalendarContract.Reminders.EVENT_ID, eventID)
            values1.put(CalendarContract.Reminders.MINUTES, 240)
            values1.put(CalendarContract.Reminders.METHOD, 1)
            context!!.applicationContext.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), values1)
            // The toast appears only when both inserts have returned without throwing.
            Toast.makeText(context!!, context!!.getString(R.string.journey_added_to_calendar), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            DebugUtil.debugMessage(TAG, "Error in adding event on calendar" + e.message)
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * TAG labels the debug log lines. MY_PERMISSIONS_REQUEST_CALENDAR is the request code sent
         * with the calendar permission request in fillMyBookingUi.
         */
        private val TAG = PaymentConfirmationActivity::class.java.simpleName
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 1228
    }
    /**
     * Sets up the screen and starts loading the booking from the intent extra
     * mytripsflights_details_object. Without that extra nothing is parsed, and the screen keeps
     * its layout defaults. The tracking calls and the in-app review request run whether or not a
     * booking is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_mytrips_flight_details)
        mActivity = this
        context = mActivity
        val txtNoSearch: CustomFontTextView = findViewById(R.id.tryagain_btn)
        txtNoSearch.visibility = View.GONE
        // Replaces the default SearchObject with the stored search. Its passenger counts later
        // feed the purchase, WebEngage and Singular events.
        searchObject = Gson().fromJson(
            mPreferencesManager!!.searchObject, SearchObject::class.java
        )

        val user = WebEngage.get().user()
        // FIRSTTRANS is set only while the stored first-transaction value is empty. LASTTRANS is
        // refreshed on every visit.
        if (mPreferencesManager!!.firstTans.equals("", ignoreCase = true)) {
            user.setAttribute(WebEngageConstantKeys.GeneralKeys.FIRSTTRANS, Date())
        }
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_BOOKING_SUCCESS)
        user.setAttribute(WebEngageConstantKeys.GeneralKeys.LASTTRANS, Date())
        // Makes the JVM default locale follow the app language. This affects formatting done later
        // without an explicit locale, such as the SimpleDateFormat in addReminderToCalendar. The
        // traveller lists held by Application are then replaced with empty lists.
        Locale.setDefault(Locale(LocaleHelper.getLanguage(context)))
        (applicationContext as Application).appAdultList = ArrayList()
        (applicationContext as Application).appChildList = ArrayList()
        (applicationContext as Application).appInfantList = ArrayList()
        googleAnalyticsTracker.trackScreen("TicketSuccessScreen")
        // Clears the coupon-redeemed flag in preferences when this screen opens.
        mPreferencesManager!!.isCouponRedeemed = false

        try {
            // The booking arrives as a JSON string. GetMyBookingAsync parses it into
            // MyTripsFlightsBean off the main thread, and its onPostExecute fills the UI. A
            // malformed string throws in the JSONObject constructor and is caught here, which
            // leaves the screen unfilled.
            if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {
                val `object` = JSONObject(intent.getStringExtra("mytripsflights_details_object"))
                GetMyBookingAsync(`object`).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs only while the first-booking flag is set. The flag is cleared before the call, so a
        // later visit does not repeat it. The UUID and the current time as DateOfFirstTransaction
        // go to callUtmsaveprofilemobileappApi, and any exception here is ignored.
        if (mPreferencesManager!!.isFirstBooking) {
            mPreferencesManager!!.isFirstBooking = false
            try {
                val `object` = JSONObject()
                `object`.put("UUID", mPreferencesManager!!.oneSignalUUID)
                `object`.put(
                    "DateOfFirstTransaction",
                    Constants.getHotelSearchModelDateToString(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Date()
                    )
                )
                AppUtils().callUtmsaveprofilemobileappApi(
                    context,
                    `object`,
                    mCallBackItem,
                    mHttpConnectionManager
                )
            } catch (e: Exception) {
            }
        }
        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        firebaseAnalyticsTracker.trackCurrentScreen("Flight Success")

        // Asks the in-app review API for a review flow. If the request is unsuccessful, or
        // launching throws, TransactionSuccessDialog is shown instead with BookingId. BookingId
        // holds whatever fillMyBookingUi has set by the time this listener runs.
        val manager = ReviewManagerFactory.create(mActivity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(mActivity, reviewInfo)
                    flow.addOnCompleteListener {
                        // The flow has finished; the app flow continues regardless of the result.
                    }
                } else {
                  TransactionSuccessDialog(this,mActivity,BookingId,"Flights")
                }
            } catch (e: Exception) {
                TransactionSuccessDialog(this,mActivity,BookingId,"Flights")
            }
        }

    }

    // Fills the booking confirmation screen from the flight's details and fires the booking tracking events.
    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        // Stored first, so later callbacks such as the booking lookup and the permission result
        // can reach the booking.
        mmFlightInfo = flightInfo
        var FlightsSiftScience = FlightsSiftScience()
        // Sends the FlightsSiftScience transaction event for this booking with the status string
        // "$success".
        FlightsSiftScience.transactionSiftScienceEvent(context!!, flightInfo, mPreferencesManager, "\$success")
        configureWebEngageCart1Keys(flightInfo)
        configureWebEngageCouponKeys(flightInfo)
        // Online check-in is read from the first segment and the baggage service pack from the
        // booking. Each one shows or hides its own row, and the divider follows the baggage pack
        // row.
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

        // Runs before the permission request further down. If the insert fails for lack of
        // permission, onRequestPermissionsResult adds the event later.
        addReminderToCalendar(flightInfo)
        // Registers this activity's onClick on the back button and swaps its icon for a home icon.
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
        // Splits the segments by availJrnyNum: "1" goes to the onward list and "2" to the return
        // list, keeping list order. Segments with any other value are in neither list. A non-empty
        // return list marks the booking as Round Trip, otherwise it is OneWay.
        var onwardSegList = ArrayList<SegmentInfo>()
        var returnSegList = ArrayList<SegmentInfo>()
        for (i in 0..flightInfo.segmentInfo.size - 1) {
            if (flightInfo.segmentInfo[i].availJrnyNum.equals("1", true))
                onwardSegList.add(flightInfo.segmentInfo[i])

            if (flightInfo.segmentInfo[i].availJrnyNum.equals("2", true))
                returnSegList.add(flightInfo.segmentInfo[i])
        }

        // The onward renderer is skipped for an empty list. The status code below still passes
        // that empty list to displayFooterNavigationView.
        if (onwardSegList != null && onwardSegList.size > 0) {
            displayOnwardSegmentInfo(onwardSegList)
        }

        var flightJourneyType = ""
        if (returnSegList != null && returnSegList.size > 0) {
            flightJourneyType = "Round Trip"
            displayReturnSegmentInfo(returnSegList)
        } else
            flightJourneyType = "OneWay";

        // The first segment supplies revenue and currency. Revenue is disPlayTotalAmount minus
        // discountValue, so "250.5" and 20.0 give 230.5. The transaction id is the booking id and
        // the domain joined by an underscore.
        var segment: SegmentInfo = flightInfo.segmentInfo[0]
        googleAnalyticsTracker.sendDataToTwoTrackers(
            mActivity,
            HitBuilders.TransactionBuilder()
                .setTransactionId("${flightInfo.id}_${mPreferencesManager.userSelectedDomainName}")
                .setAffiliation("Flights")
                .setRevenue(segment.disPlayTotalAmount.toDouble() - segment.discountValue)
                .setCurrencyCode(segment.effectiveCurrency)
                .build()
        )

        // SojernFlightsTracking receives the same revenue figure and the booking id.
        SojernFlightsTracking().flightConfirmationTracking(
            this,
            segment.disPlayTotalAmount.toDouble() - segment.discountValue,
            flightInfo.id.toString()
        )

        // depDate and endDate are set here, before criteoEventFiring and the Google item SKU below
        // read them.
        depDate = Constants.getParseFinalFormattoString(segment.startDate)
        endDate = Constants.getParseFinalFormattoString(
            flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].returnDate
        )
        Constants.getArabicPaymentDatetoString(
            "yyyy-MM-dd",
            flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].returnDate
        )
        // Purchase logging through AppEventsLogger runs only when the stored currency type is
        // exactly three characters long. Currency.getInstance throws IllegalArgumentException for
        // a code it does not know, and this catch handles only that exception type.
        try {
            var currencyType: String? = mPreferencesManager.currencyType
            if (currencyType != null && currencyType.length > 0 && currencyType.length == 3) {
                var revenue: BigDecimal = BigDecimal.valueOf(segment.totalAmount)
                var currency: Currency = Currency.getInstance(segment.effectiveCurrency)
                var logger = AppEventsLogger.newLogger(context!!)
                var params: Bundle = Bundle()
                var depDateDep = ""
                var arrDateDep = ""
                // With two or more onward segments, the departing dates run from the first
                // segment's startDate to the second segment's returnDate, and the destination is
                // the second segment's endAirp. With one segment, all three come from that
                // segment.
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
                    params.putString("fb_destination_airport", onwardSegList[0].endAirp.toString())
                }
                var category: String = "flight"
                params.putString("fb_content_type", category)
                params.putString("fb_departing_departure_date", depDateDep)
                params.putString(
                    "fb_origin_airport",
                    mPreferencesManager.depAirportCode
                )
                // A Bundle keeps the last value put under a key. fb_destination_airport therefore
                // ends as arrAirportCode unless the return block below puts the return list's
                // endAirp.
                params.putString(
                    "fb_destination_airport",
                    mPreferencesManager.arrAirportCode
                )
                params.putString("fb_departing_arrival_date", arrDateDep)
                // Return dates are added for any journey type other than "onward" in any case.
                // With an empty return list, both return dates are sent as empty strings.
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
                params.putInt("fb_num_adults", searchObject.adults)
                params.putInt(
                    "fb_num_children",
                    searchObject.children
                )
                params.putInt("fb_num_infants", searchObject.infant)
                // Travel class: c, f and y map to fixed English names. Any other code keeps the
                // localized economy string as the starting value.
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

        // Notification analytics are sent twice for this booking, first with the booking id and
        // further down with the PNR.
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, "" + flightInfo.id,
            googleAnalyticsTracker, firebaseAnalytics
        )

        // Greeting name is the first traveller's first name, with the last name appended unless
        // the two are equal ignoring case. Example: "Adam" and "Adam" show "Adam", while "Adam"
        // and "Noor" show "Adam Noor".
        var firstName = flightInfo.paxInfo[0].firstName
        if (!flightInfo.paxInfo[0].firstName.equals(flightInfo.paxInfo[0].lastName, true)) {
            firstName += " " + flightInfo.paxInfo[0].lastName
        }

        findViewById<CustomFontTextView>(R.id.hotelConfirmBookingName).text = "${getString(R.string.welcome)} ${firstName} ${getString(R.string.hotel_confirm_hotel_thankyou)}"
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, flightInfo.pnr,
            googleAnalyticsTracker, firebaseAnalytics
        )
        // The luggage row opens the Arabic or English info page in a web view, depending on the
        // app language.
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
        // Book-hotel opens HomeActivity with "selected" set to "hotel" in the bundle.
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
        // The price-details row and the see-details link both open the same fare breakup dialog.
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).setOnClickListener {
            displayPriceDialog(
                flightInfo
            )
        }
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmationSeeDetails).setOnClickListener { displayPriceDialog(flightInfo) }

        var messageToPrint = getString(R.string.you_made_apayment) + " "
        var baseCurr: String? = flightInfo.baseCurr
        // The base currency code is swapped for its entry in the application's currency map
        // whenever the map is non-empty. A code with no entry in the map yields null.
        val currencyHashMap = (context!!.applicationContext as Application).currencyHashMap
        if (currencyHashMap != null && currencyHashMap.size > 0) {
            baseCurr = currencyHashMap[baseCurr]
        }
        // Paid amount is card plus paidByKaram when either is positive, else the total fare minus
        // the coupon discount. Example: card 100 and paidByKaram 20 give 120. When both are zero,
        // totalFare 150 and couponDiscount 10 give 140.
        var mAmount: Double = 0.0
        if (flightInfo.paidByCard > 0)
            mAmount = flightInfo.paidByCard

        if (flightInfo.paidByKaram > 0)
            mAmount = mAmount + flightInfo.paidByKaram

        if (mAmount == 0.0)
            mAmount = flightInfo.totalFare - flightInfo.couponDiscount

        price = mAmount
        // English puts the currency before the formatted amount, and Arabic puts it after.
        var amount = "$baseCurr ${AppUtils.decimalFormatAmount(this.context, mAmount)}"
        if (LocaleHelper.getLanguage(this.context).equals("ar", true)) {
            amount =
                "${AppUtils.decimalFormatAmount(this.context, mAmount)} $baseCurr"
        }

        // criteoEventFiring reads depDate and endDate, which are set above. The item that follows
        // has the route as its name and a SKU made of route, journey type and the two dates. Its
        // price is mAmount split evenly over paxInfo, so 120 for 3 travellers gives 40.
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


        // The payment sentence is the prefix text followed by the amount, which
        // spannableWithPaymentColorString highlights in the given colour and size.
        var spannable = spannableWithPaymentColorString(messageToPrint, amount, 1.2f, "#00CA9D")
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmPriceInfoTextView).text = spannable

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                this@PaymentConfirmationActivity,
                R.drawable.hotel_mail_rehlat
            ), null, null, null
        )
        // Opens an email chooser to the support address. The subject is the booking id, an
        // underscore and the domain, for example "12345_kw".
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setOnClickListener {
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
        // BookingId is set here, so the review fallback dialog in onCreate only has the id once
        // this line has run.
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsBookingId).setText("${flightInfo.id}")
        BookingId = "${flightInfo.id}"
        // Shows the booking PNR when it is non-empty, else the first segment's pnrId.
        if (flightInfo.pnr.length > 0)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText(flightInfo.pnr)
        else if (flightInfo.segmentInfo.isNotEmpty())
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText("${flightInfo.segmentInfo[0].pnrId}")


        // The name, mobile and email rows come from the first traveller only. Each value is
        // wrapped in coloured HTML by getColoredSpanned and parsed with HtmlCompat.
        var nameLabel = getString(R.string.hotel_confirm_name)
        var nameText: String =
            AppUtils.getColoredSpanned(
                " ${flightInfo.paxInfo[0].firstName} ${flightInfo.paxInfo[0].lastName}",
                "#1E1C66"
            )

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
                // Status codes are compared in upper case. Cancel and refund states drop the
                // scroll padding, and most of them also hide the footer; cancellation states use
                // red text. TXNF and TXNS go to displayFooterNavigationView, which picks upcoming
                // or completed from the departure time. A code that is not listed leaves the
                // layout as inflated.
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
                // An empty onward list makes displayFooterNavigationView treat the trip as
                // completed.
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

        // The request is made only on API 23 and later, and only when neither the read nor the
        // write calendar permission is granted. The answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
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

        // The route label joins the first onward start city and the last onward end city with an
        // underscore, in English only. Arabic, or no onward segment, gives an empty route.
        // FlightsLabel then adds the journey type, for example "CityA_CityB_Round Trip".
        val LANGValue = if (onwardSegList.size > 0) {
            if (LocaleHelper.getLanguage(this.context).equals("en", true)) {
                "${onwardSegList[0].startCityName}_${onwardSegList[onwardSegList.size - 1].endCityName}"
            } else
                ""
        } else
            ""

        val FlightsLabel = "$LANGValue" + "_" + flightJourneyType

        // A positive coupon discount is appended straight after paymentLabel with no separator,
        // giving for example "...Route:CityA_CityB_OneWayCoupon Code Used:5.0".
        var couponCodeString = ""
        if (flightInfo.couponDiscount > 0)
            couponCodeString = "" + flightInfo.couponDiscount

        val paymentLabel = "Booking Amount:${mAmount},Currency:${mPreferencesManager.displayCurrency},Domain:${mPreferencesManager.getUserSelectedDomainName()},Route:$FlightsLabel"
        val label =
            if (couponCodeString.length > 0) paymentLabel + "Coupon Code Used:" + couponCodeString
            else paymentLabel

        // The category and the action are both "Booking Success_" followed by the upper-cased
        // language and the domain, for example "Booking Success_EN_kw".
        googleAnalyticsTracker.trackEvent(
            "Booking Success_"+
                    "${LocaleHelper.getLanguage(context).toUpperCase(Locale.ENGLISH)}"
                    + "_"+mPreferencesManager.getUserSelectedDomainName(),
            "Booking Success_"+
                    "${LocaleHelper.getLanguage(context).toUpperCase(Locale.ENGLISH)}"
                    + "_"+mPreferencesManager.getUserSelectedDomainName(),
            label
        )


        var moe_message = "bookingID:${flightInfo.id}, bookingStatus:payment success"

        NotificationUtils.settingNotificationUtmAnalytics(
            mPreferencesManager, googleAnalyticsTracker,
            moe_message, "Notification_Conversion_Flight"
        )

        // Four FlightGoogleTracking events follow in this order: payment status, booking status,
        // calendar add and more details.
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


    /**
     * Decides between upcoming and completed from the first onward segment's departDateTime. A
     * future departure shows the footer with ticket, cancel and modify actions, and relabels TXNS
     * or PDGR bookings as upcoming. A past time, an empty list or an unparsable date shows
     * completed and hides the footer.
     */
    private fun displayFooterNavigationView(flightInfo: FlightInfo, onwardSegmentInfoList: MutableList<SegmentInfo>) {
        // The 50-pixel bottom padding leaves room for the footer. It stays in place even when the
        // completed branch hides the footer.
        findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 50)

        var date: Date? = null
        if (onwardSegmentInfoList.isNotEmpty()) {
            date = Constants.getParseFormattoDate(
                    onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
        }

        if (date != null && date.after(Date())) {
            if (flightInfo.currentStatus.equals("txns", ignoreCase = true) || flightInfo.currentStatus.equals("PDGR", ignoreCase = true)) {
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.upcoming)
            }

            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.tickettext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this@PaymentConfirmationActivity, R.drawable.ic_ticket), null, null)


            findViewById<MaterialRippleLayout>(R.id.tripdetails_ticketllyt).setOnClickListener {
                // The ticket button opens the booking's ticketURL in a web view.
                AppUtils.launchWebView(context, flightInfo.ticketURL)
            }

            findViewById<CustomFontTextView>(R.id.canceltext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this@PaymentConfirmationActivity, R.drawable.ic_cancel), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_cancelllt).setOnClickListener {
                // Cancel and modify each open a prefilled email through composeEmail, told apart
                // by the request string passed in.
                composeEmail(flightInfo.pnr, flightInfo.id, context!!.getString(R.string.cancel_request))
            }


            findViewById<CustomFontTextView>(R.id.modifytext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this@PaymentConfirmationActivity, R.drawable.ic_modify), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_modifyllt).setOnClickListener {
                composeEmail(flightInfo.pnr, flightInfo.id, context!!.getString(R.string.modify_request))
            }
        } else {
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.completed)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
        }


    }

  /**
   * Renders the onward section. It fills the layover times and requests hand baggage for the
   * marketing airline, and for the operating airline too when that differs. It sets the
   * operated-by row and the sector title, binds the layover list and collects per-traveller
   * check-in baggage from the first segment. It then renders the panel without hand baggage until
   * a response arrives. The list must be non-empty, since index 0 is read.
   */
  private fun displayOnwardSegmentInfo(onwardSegmentInfoList: MutableList<SegmentInfo>) {

        var diff: String

        for (i in onwardSegmentInfoList.indices) {

            // Every segment except the last gets layourtime set to the gap between its arrival and
            // the next segment's departure. A segment whose dates fail to parse keeps its earlier
            // value.
            if (i != onwardSegmentInfoList.size - 1) {
                var startallies = Constants.getParseFormattoDate(onwardSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                var endallies = Constants.getParseFormattoDate(onwardSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")

                if (startallies != null && endallies != null) {

                    diff = AppUtils.getDiffBetTwoTimes(startallies, endallies)
                    onwardSegmentInfoList[i].layourtime = diff
                }
            }
        }
        // Up to two requests go out, one for airlineName and one for operatedAirlineName. Both
        // answer into the same onward listener, so the response that arrives last sets the
        // hand-baggage text.
        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {
            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)
        }

        if (!onwardSegmentInfoList[0].airV.equals(onwardSegmentInfoList[0].mAirV, ignoreCase = true)) {
            var operatedAirlineName = onwardSegmentInfoList[0].operatedAirlineName
            methodForCallingOnwardBaggage(operatedAirlineName)

            // The Arabic name replaces only the displayed operated-by text. The baggage request
            // above has already used the non-Arabic name.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                operatedAirlineName = onwardSegmentInfoList[0].operatedAirlineNameArb
            }


            // The operated-by row is hidden when the name is empty, or when both airline codes
            // match ignoring case. A tap on the name opens operatedAirlineInfoDialog.
            if (!operatedAirlineName.isNullOrEmpty()) {
                val operatedByText = getString(R.string.operated_by) + " " + operatedAirlineName
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).text = operatedByText
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(operatedAirlineName))
            } else {
                findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility = View.GONE
            }

        } else {
            findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility = View.GONE
        }

        // The sector title runs from the first start city to the last end city, using the Arabic
        // fields when the language is Arabic.
        var onwardSectorName = ""
        if (onwardSegmentInfoList.isNotEmpty()) {
            onwardSectorName = onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                onwardSectorName = onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
            }
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlights_trip_sector_textview).text = onwardSectorName


        //layover list

        val tripdetailsLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val tirpsDetailsFlightsOnwardLayoverRecycleView = findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView)
        tirpsDetailsFlightsOnwardLayoverRecycleView.layoutManager = tripdetailsLayoutManager
        (tirpsDetailsFlightsOnwardLayoverRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        var tripdetailsAdapter = TripDetailsFlightLayoverItemAdapter(context!!, onwardSegmentInfoList)
        tirpsDetailsFlightsOnwardLayoverRecycleView.adapter = tripdetailsAdapter


        // Baggage for each traveller type comes from the first onward segment only. The literal
        // text "null" and empty strings are skipped. Child and infant values first lose every
        // "--", so a value of just "--" is skipped as well. Values are lowercased before
        // setAdultBaggage parses them.
        if (onwardSegmentInfoList[0].adultBaggage != null) {
            val baggage = onwardSegmentInfoList[0].adultBaggage
            if (!baggage.equals("null", ignoreCase = true) && baggage.isNotEmpty()) {
                val adultBagData = baggage.lowercase(Locale.ENGLISH)
                setAdultBaggage(adultBagData, context!!.getString(R.string.adult))
            }
        }
        if (onwardSegmentInfoList[0].childBaggage != null) {
            var childBaggage = onwardSegmentInfoList[0].childBaggage
            childBaggage = childBaggage.replace("--", "")
            if (!childBaggage.equals("null", ignoreCase = true) && childBaggage.isNotEmpty()) {
                val childBagData = childBaggage.lowercase(Locale.ENGLISH)
                setAdultBaggage(childBagData, context!!.getString(R.string.child))
            }
        }
        if (onwardSegmentInfoList[0].infantBaggage != null) {
            var infantBaggage = onwardSegmentInfoList[0].infantBaggage
            infantBaggage = infantBaggage.replace("--", "")
            if (!infantBaggage.equals("null", ignoreCase = true) && infantBaggage.isNotEmpty()) {
                val infantBagData = infantBaggage.lowercase(Locale.ENGLISH)
                setAdultBaggage(infantBagData, context!!.getString(R.string.infant))

            }
        }
        // Renders the panel with the check-in part only. The baggage response later calls
        // methodforOnwardSettingBaggage again with the hand-baggage text.
        methodforOnwardSettingBaggage("")
    }

    /**
     * Return counterpart of displayOnwardSegmentInfo. It also makes the return layover block
     * visible and titles it with airport names rather than city names. It requests hand baggage
     * only for the first segment's airlineName and wires the strip that shows or hides the layover
     * list.
     */
    private fun displayReturnSegmentInfo(returnSegmentInfoList: MutableList<SegmentInfo>) {

        var diff: String

        for (i in returnSegmentInfoList.indices) {

            if (i != returnSegmentInfoList.size - 1) {
                var startallies = Constants.getParseFormattoDate(returnSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                var endallies = Constants.getParseFormattoDate(returnSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")

                if (startallies != null && endallies != null) {

                    diff = AppUtils.getDiffBetTwoTimes(startallies, endallies)

                    returnSegmentInfoList[i].layourtime = diff
                }
            }
        }

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoverLlyt).visibility = View.VISIBLE
        var returnSectorName = ""
        if (returnSegmentInfoList.isNotEmpty()) {
            returnSectorName = returnSegmentInfoList[0].departureAirportName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportName

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                returnSectorName = returnSegmentInfoList[0].departureAirportNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportNameArb
            }
        }

        // Unlike the onward side, no extra baggage request is sent for the operating airline.
        if (returnSegmentInfoList[0].airlineName.isNotEmpty()) {
            methodForCallingReturnBaggage(returnSegmentInfoList[0].airlineName)
        }

        if (!returnSegmentInfoList[0].airV.equals(returnSegmentInfoList[0].mAirV, ignoreCase = true)) {
            var returnAirlineName = returnSegmentInfoList[0].operatedAirlineName

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                returnAirlineName = returnSegmentInfoList[0].operatedAirlineNameArb
            }

            if (!returnAirlineName.isNullOrEmpty()) {
                val operatedByText = getString(R.string.operated_by) + " " + returnAirlineName
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).text = operatedByText
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(returnAirlineName))
            } else {
                findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility = View.GONE
            }

        } else {
            findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility = View.GONE
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturn_trip_sector_textview).text = returnSectorName


        //layover list

        val tripdetailsreturnAirinfoLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val tirpsDetailsFlightsReturnLayoverRecycleView = findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView)
        tirpsDetailsFlightsReturnLayoverRecycleView.layoutManager = tripdetailsreturnAirinfoLayoutManager
        (tirpsDetailsFlightsReturnLayoverRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        var tripdetailsreturnAirinfoAdapter = TripDetailsFlightLayoverItemAdapter(context!!, returnSegmentInfoList)
        tirpsDetailsFlightsReturnLayoverRecycleView.adapter = tripdetailsreturnAirinfoAdapter

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoutStrip).setOnClickListener {

            if (!isReturnLayoutStripShow) {
                isReturnLayoutStripShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_top)
                findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility = View.VISIBLE

            } else {

                isReturnLayoutStripShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_down)
                findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility = View.GONE

            }


        }
        // Same per-traveller parsing as the onward side, read from the first return segment and
        // fed to setAdultReturnBaggage.
        if (returnSegmentInfoList[0].adultBaggage != null) {
            val baggage = returnSegmentInfoList[0].adultBaggage
            if (!baggage.equals("null", ignoreCase = true) && baggage.isNotEmpty()) {
                val returnAdultBagData = baggage.lowercase(Locale.ENGLISH)
                setAdultReturnBaggage(returnAdultBagData, context!!.getString(R.string.adult))
            }
        }
        if (returnSegmentInfoList[0].childBaggage != null) {
            var childBaggage = returnSegmentInfoList[0].childBaggage
            childBaggage = childBaggage.replace("--", "")
            if (!childBaggage.equals("null", ignoreCase = true) && childBaggage.isNotEmpty()) {
                val returnChildBagData = childBaggage.lowercase(Locale.ENGLISH)
                setAdultReturnBaggage(returnChildBagData, context!!.getString(R.string.child))
            }
        }
        if (returnSegmentInfoList[0].infantBaggage != null) {
            var infantBaggage = returnSegmentInfoList[0].infantBaggage
            infantBaggage = infantBaggage.replace("--", "")
            if (!infantBaggage.equals("null", ignoreCase = true) && infantBaggage.isNotEmpty()) {
                val returnInfantBagData = infantBaggage.lowercase(Locale.ENGLISH)
                setAdultReturnBaggage(returnInfantBagData, context!!.getString(R.string.infant))

            }
        }

        // First render without hand baggage. httpGetReturnBaggageCallBackListener repeats it with
        // the server's text.
        methodforReturnSettingBaggage("")
    }

    // Adds one traveller type's checked baggage to the onward totals and summary list
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        // The delimiter treats every run of non-digits as a separator, so the first number in the
        // text becomes the weight. "20kg" gives 20, "2 pc" gives 2, and text with no digits gives
        // 0.
        val scanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weight = if (scanner.hasNext()) scanner.nextInt() else 0

        // The unit is the letters of the lowercased string, so "20kg" and "2 pc" take the
        // counted branches. Any other unit falls through to the final branch.
        val unit = adultWeight.lowercase(Locale.ENGLISH).filter { it.isLetter() }
        // Counted units add to onwardCheckInBagg and set onwardPcorKg to the localized unit label.
        // In Arabic, the number in the entry is formatted with formatDoubleNumber.
        if (unit == "kg") {
            onwardCheckInBagg += weight
            onwardPcorKg = getString(R.string.kg)
            var baggageText = "$weight ${getString(R.string.kg)}"
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                baggageText = AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.kg)
            }
            animOnwardTravellersBagg.add("$travellerType $baggageText")
        } else if (unit == "pc") {
            onwardCheckInBagg += weight
            onwardPcorKg = getString(R.string.pc)
            var baggageText = "$weight ${getString(R.string.pc)}"
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                baggageText = AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.pc)
            }
            animOnwardTravellersBagg.add("$travellerType $baggageText")
        } else {
            // Any other unit, for example "30 kilos", stores the whole text as
            // onwardCheckInBaggStr and lists it unparsed. It is shown in the summary only while
            // the counted total stays 0.
            onwardCheckInBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Builds the collapsed onward baggage line and the expanded panel text, then collapses the
     * panel and wires its toggle. It is called once from displayOnwardSegmentInfo with empty hand
     * baggage and again from the baggage response. Example: total 50 in kg with hand baggage "7
     * kg" gives the hand-baggage label, "7 kg + ", then the check-in label and "50 kg". Without
     * hand baggage, only the check-in part is shown.
     */
    private fun methodforOnwardSettingBaggage(onwardBaggage: String) {
        // onward
        var onwardbaggStr = "${context!!.getString(R.string.check_in)} $onwardCheckInBaggStr"
        // A zero total falls back to the raw uncounted text. When none was stored, the line is
        // just the check-in label.
        if (onwardCheckInBagg != 0)
            onwardbaggStr = "${context!!.getString(R.string.check_in)} ${AppUtils.formatNumber(onwardCheckInBagg)} $onwardPcorKg"
        val onwardBuilder = StringBuilder()
        if (onwardBaggage.isNotEmpty()) {
            onwardBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + onwardBaggage)
            val handBaggStr = context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(onwardBaggage, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).text = HtmlCompat.fromHtml(handBaggStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
            onwardBuilder.append(" + $onwardbaggStr")
        } else {
            onwardBuilder.append(onwardbaggStr)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = onwardBuilder.toString()
        // The expanded check-in line joins the traveller entries with commas and no space. Adult
        // and child entries give "adult-label 30 kg,child-label 20 kg". With no entries, the line
        // is hidden.
        if (animOnwardTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.VISIBLE
            var onwTravelCheckInBaggStr = ""
            if (animOnwardTravellersBagg.size == 1)
                onwTravelCheckInBaggStr = animOnwardTravellersBagg[0]
            else {
                for (j in 0 until animOnwardTravellersBagg.size) {
                    if (j != animOnwardTravellersBagg.size - 1)
                        onwTravelCheckInBaggStr += animOnwardTravellersBagg[j] + ","
                    else
                        onwTravelCheckInBaggStr += animOnwardTravellersBagg[j]
                }
            }
            val onwCheckInBagg = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(onwTravelCheckInBaggStr, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).text = HtmlCompat.fromHtml(onwCheckInBagg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.GONE
        }
        // The panel is made visible so it can be measured. The posted runnable measures its
        // unconstrained height after this method returns and stores it for expand. Meanwhile,
        // collapse shrinks the panel from its current height to 0 within 10 ms.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).post {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            onwardAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measuredHeight
        }
        // The panel starts collapsed, and isOnwardBaggageShow, the icon and the text colour are reset
        // to match.
        collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), 10, 0)
        isOnwardBaggageShow = false
        findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
        // Each tap flips isOnwardBaggageShow. Expanding shows the baggage-info title in the darker
        // colour and animates to onwardAnimLytHeight. Collapsing animates to 0 over 300 ms and
        // restores the summary line built above. The listener is replaced on every call, so it
        // holds the latest onwardBuilder.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsOnward_bg_rlyt).setOnClickListener() {
            if (!isOnwardBaggageShow) { // less
                isOnwardBaggageShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = context!!.getString(R.string.baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#1e1c66"))

                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), true)
            } else { // more
                isOnwardBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), 300, 0)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = onwardBuilder.toString()
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
            }
        }
    }

    /**
     * Return counterpart of setAdultBaggage, using the same parsing: the first number is the
     * weight and the letters are the unit. It feeds returnCheckInBagg, returnPcorKg,
     * returnCheckInBaggStr and animReturnTravellersBagg.
     */
    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String?) {
        var childreturnWeight = 0
        val weightScanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        if (weightScanner.hasNext()) {
            childreturnWeight = weightScanner.nextInt()
        }
        // Lowercased with a fixed locale so the match does not depend on the device language. Only
        // letters are compared, so "20kg" or "2 PC" takes a unit branch.
        val returnUnit = adultWeight.toLowerCase(Locale.ENGLISH).filter { it.isLetter() }
        if (returnUnit == "kg") {
            returnCheckInBagg += childreturnWeight
            returnPcorKg = getString(R.string.kg)

            var dektOpString = "$childreturnWeight " + getString(R.string.kg)
            dektOpString = if (LocaleHelper.getLanguage(context).equals("ar", true))
                AppUtils.formatDoubleNumber(childreturnWeight) + " " + getString(R.string.kg) else dektOpString
            animReturnTravellersBagg.add("$travellerType $dektOpString")
        } else if (returnUnit == "pc") {
            var dektOpString = "$childreturnWeight" + " " + getString(R.string.pc)
            returnCheckInBagg += childreturnWeight
            returnPcorKg = getString(R.string.pc)
            dektOpString = if (LocaleHelper.getLanguage(context).equals("ar", true))
                AppUtils.formatDoubleNumber(childreturnWeight) + " " + getString(R.string.pc) else dektOpString
            animReturnTravellersBagg.add("$travellerType $dektOpString")
        } else {
            returnCheckInBaggStr = adultWeight
            animReturnTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Return counterpart of methodforOnwardSettingBaggage. It prints the count as a plain number
     * rather than through AppUtils.formatNumber and leaves the text colour unchanged. Collapsing
     * on tap hides the panel at once instead of animating it.
     */
    private fun methodforReturnSettingBaggage(returnBaggage: String) {
        // return
        var returnbaggStr = "${context!!.getString(R.string.check_in)} $returnCheckInBaggStr"
        if (returnCheckInBagg != 0)
            returnbaggStr = "${context!!.getString(R.string.check_in)} $returnCheckInBagg $returnPcorKg"
        val returnBuilder = StringBuilder()
        if (returnBaggage.isNotEmpty()) {
            returnBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + returnBaggage)
            var handBaggStr = context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(returnBaggage, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).text = HtmlCompat.fromHtml(handBaggStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
            returnBuilder.append(" + $returnbaggStr")
        } else {
            returnBuilder.append(returnbaggStr)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = returnBuilder.toString()
        if (animReturnTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.VISIBLE
            var retTravelCheckInBaggStr = ""
            if (animReturnTravellersBagg.size == 1)
                retTravelCheckInBaggStr = animReturnTravellersBagg[0]
            else {
                for (j in 0 until animReturnTravellersBagg.size) {
                    if (j != animReturnTravellersBagg.size - 1)
                        retTravelCheckInBaggStr += animReturnTravellersBagg[j] + ","
                    else
                        retTravelCheckInBaggStr += animReturnTravellersBagg[j]
                }
            }
            val retCheckInBagg = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(retTravelCheckInBaggStr, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).text = HtmlCompat.fromHtml(retCheckInBagg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).post {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            returnAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measuredHeight
        }
        // The panel starts collapsed through a 10 ms animation from its current height to 0, while
        // the posted runnable records its natural height for expand.
        collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), 10, 0)
        isReturnBaggageShow = false
        findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsReturn_bg_rlyt).setOnClickListener() {
            if (!isReturnBaggageShow) { // less
                isReturnBaggageShow = true
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = context!!.getString(R.string.baggage_info)
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_less_baggage_info)

                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), false)
            } else { // more
                isReturnBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                // Collapsing sets the panel to GONE without resetting its height. The next expand
                // sets it VISIBLE and animates again from 0.
                findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = returnBuilder.toString()
            }
        }
    }

    /**
     * Handles the payment_success_btnhome id. It rebuilds a SearchObject from the stored search
     * preferences, saves it as JSON and cross-fades to HomeActivity, copying the same fields as
     * onBackPressed. Other view ids do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.payment_success_btnhome -> {
                LocaleHelper.setLocale(this@PaymentConfirmationActivity, LocaleHelper.getLanguage(this))
                val searchObject = SearchObject()
                searchObject.infant = mPreferencesManager.infantCount
                searchObject.children = mPreferencesManager.childCount
                searchObject.adults = mPreferencesManager.adultCount
                searchObject.classtype = mPreferencesManager.classType
                searchObject.depDate = mPreferencesManager.depDate
                searchObject.returnDate = mPreferencesManager.retDate
                searchObject.tripType = mPreferencesManager.journeyType
                searchObject.from = mPreferencesManager.depAirportCode
                searchObject.to = mPreferencesManager.arrAirportCode
                searchObject.fromCountry = mPreferencesManager.depAirportCountry
                searchObject.fromCountryAr = mPreferencesManager.depAirportCountryAr
                searchObject.fromCity = mPreferencesManager.depCityName
                searchObject.fromCityAr = mPreferencesManager.depCityNameAr
                searchObject.toCountry = mPreferencesManager.arrAirportCountry
                searchObject.toCountryAr = mPreferencesManager.arrAirportCountryAr
                searchObject.toCity = mPreferencesManager.arrCityName
                searchObject.toCityAr = mPreferencesManager.arrCityNameAr
                mPreferencesManager.searchObject = Gson().toJson(searchObject)
                CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
            }

        }
    }

    /**
     * Shows the traveller list in a full-width dialog with a pop-in animation. The close button
     * plays the hide animation and dismisses the dialog in onAnimationEnd, so the dialog stays
     * until the animation finishes. The dialog is shown only when it is not already showing and
     * the activity is not finishing.
     */
    private fun displayTravellerListDialog(paxInfolist: List<PaxInfo>) {
        val travellerDialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        travellerDialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        travellerDialog.setCanceledOnTouchOutside(true)
        travellerDialog.setCancelable(true)
        travellerDialog.window!!.setLayout(AppUtils.getDeviceWidth(context!!), ViewGroup.LayoutParams.MATCH_PARENT)
        val popupShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        travellerDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).visibility = View.VISIBLE
        travellerDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).animation = popupShow
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        travellerDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).layoutManager = layoutManager
        (travellerDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val adapter = TravellersListAdapter(context!!, paxInfolist)
        travellerDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).adapter = adapter

        travellerDialog.findViewById<RelativeLayout>(R.id.tripdetails_close_travellerslist).setOnClickListener() {
            val popupHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            popupHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                // close the dialog once the hide animation has run
                override fun onAnimationEnd(animation: Animation?) {
                    travellerDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            travellerDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).startAnimation(popupHide)
        }
        if (!travellerDialog.isShowing && !(context as Activity).isFinishing)
            travellerDialog.show()
    }

    // Builds and shows the fare breakup dialog for a flight.
    private fun displayPriceDialog(flightInfo: FlightInfo) {
        // Set by any row that counts as a fee or discount: coupon, baggage service pack, online
        // check-in or transaction charge. It decides whether the taxes-and-fees divider is shown
        // at the end.
        var isTaxesAndFeesAdded = false
        val dialog: Dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // Currency label used by most rows. It stays empty when the application's currency list is
        // empty, or when the language is Arabic and no entry matches baseCurr.
        var currencyArb=""

        if (dialog.window != null) dialog.window!!.setLayout(
            getDeviceWidth(context!!), ViewGroup.LayoutParams.MATCH_PARENT
        )
        val slideUp: Animation =
            AnimationUtils.loadAnimation(context, R.anim.popup_show)
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
            .visibility = View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
            .animation = slideUp
        if (getLanguage(context).equals("ar", ignoreCase = true)) {
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        // The base-fare caption counts every traveller in paxInfo, whatever their type. Three
        // travellers give the base-fare label followed by "(3" and the pax label.
        var adultCount= flightInfo.paxInfo.size
        var adultCountText= this?.getString(R.string.base_fare) + " (${adultCount} " + this?.getString(R.string.pax) + ")"

        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount)
            .setText(adultCountText)

        // currency label for the base currency, in Arabic when the app language is Arabic
        if ((context?.applicationContext as Application).currencyBeanList != null &&
            (context?.applicationContext as Application).currencyBeanList.size > 0
        ) {
            if (getLanguage(context).equals("ar", ignoreCase = true)) {
                for (currencyBean in (context?.applicationContext as Application).currencyBeanList) {
                    if (currencyBean.currency.equals(
                            flightInfo.baseCurr,
                            ignoreCase = true
                        )
                    ) {
                        currencyArb = currencyBean.currency_Arb
                        break
                    }
                }
            } else {
                currencyArb = flightInfo.baseCurr
            }
        }

        // The optional rows follow one pattern. Each is shown only when its flag is set or its
        // amount is positive. Arabic puts the amount before the currency label, and English puts
        // the currency label as a prefix.
        if (flightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = decimalFormatAmount(context,flightInfo.pdgAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.pdgAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
        }

        // for flexi tiket
        if (flightInfo.ftAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.flexibke_ticketLayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = decimalFormatAmount(context,flightInfo.ftAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.ftAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.flexibke_ticketLayout).visibility = View.GONE
        }
        // for  Miles
        if (flightInfo.kpAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.extra_karams).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = decimalFormatAmount(context,flightInfo.kpAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.kpAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.extra_karams).visibility = View.GONE
        }
        // for No show
        if(flightInfo.isNoShow && flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = decimalFormatAmount(context,flightInfo.noShowAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.noShowAmount),0f,"#616093")

        } else if(flightInfo.noShowAmount > 0) {
            // A positive noShowAmount shows the row whether or not isNoShow is set. This branch
            // renders the same text as the one above.
            dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = decimalFormatAmount(context,flightInfo.noShowAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.noShowAmount),0f,"#616093")

        } else {
            // When the booking has no no-show amount, the amount saved in preferences is shown if
            // the added flag is set and that amount is positive. Otherwise the row is hidden.
            if( mPreferencesManager.getIS_noshow_ADDED() && (mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount!! > 0 ) ) {
                dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility =
                    View.VISIBLE
                if (getLanguage(context).equals("ar", ignoreCase = true))
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        decimalFormatAmount(context, mPreferencesManager.noshowAmount!!
                                .toDouble()) + " " + spannableStringWithColorArabic(
                            currencyArb, 0f, "#1e1c66"
                        )
                else
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        spannableStringWithColor(
                            currencyArb + " ",
                            decimalFormatAmount(context, mPreferencesManager.noshowAmount!!),
                            0f,
                            "#616093"
                        )
            } else {
                dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility =
                    View.GONE
            }
        }

        if (getLanguage(context).equals("ar", ignoreCase = true))
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = decimalFormatAmount(context,flightInfo.baseFare)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
        else
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.baseFare),0f,"#616093")

        // In English, the seat price uses displayCurrency from preferences rather than the
        // booking's currency label.
        if (flightInfo.totalSeatPrice > 0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = decimalFormatAmount(context,flightInfo.totalSeatPrice)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = spannableWithColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    flightInfo.totalSeatPrice), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }

        if (getLanguage(context).equals("ar", ignoreCase = true))
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = decimalFormatAmount(context,flightInfo.taxesAndFees)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
        else
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.taxesAndFees),0f,"#616093")

        // for cfar
        if (flightInfo.cfarAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = decimalFormatAmount(context,flightInfo.cfarAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.cfarAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        }

        if (flightInfo.extraServiceAmt > 0) {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = spannableWithArColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = spannableWithColorString(mPreferencesManager.displayCurrency + " ", decimalFormatAmount(context,
                    flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE
        }

        // The insurance row reads markupAmount from the tuneInsurance object held by Application.
        // It is shown when the application-level flag is set, whatever this booking contains.
        if ((context?.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = spannableWithArColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    ((Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble())), 1.2f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = spannableWithColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    ((Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble())), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }
        // total_price starts at 0 and is built up from the card and paidByKaram rows below.
        var total_price = 0.0
        if (flightInfo.couponDiscount>0) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = "( - )" + " " + decimalFormatAmount(context,
                    flightInfo.couponDiscount) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = "( - )" + " " +spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.couponDiscount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE
        }

        // for WhatSapp Service
        if (flightInfo.iswupOpted && flightInfo.fsAmount!! > 0) {
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE

            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = flightInfo.fsAmount?.toDouble()?.let { decimalFormatAmount(context, it) }?.let {
                    spannableWithArColorString(mPreferencesManager.displayCurrency, it, 1.2f, "#1e1c66")
                }
            else
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = flightInfo.fsAmount?.toDouble()?.let { decimalFormatAmount(context, it) }?.let {
                    spannableWithColorString(mPreferencesManager.displayCurrency + " ", it, 1.2f, "#1e1c66")
                }
        } else {
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
        }

        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = decimalFormatAmount(context,
                    flightInfo.baggageTrackingCustomerServicePack) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.baggageTrackingCustomerServicePack),0f,"#616093")

        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE
        }

        if (flightInfo.segmentInfo.get(0).onlineCheckInStatus) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = decimalFormatAmount(context,
                    flightInfo.segmentInfo.get(0).onlineCheckinAmt) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.segmentInfo.get(0).onlineCheckinAmt),0f,"#616093")

        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE
        }

        // convenience fee from the transaction charge
        var pgGameAmount = if (flightInfo.transactionCharge>0)(0.0+flightInfo.transactionCharge)else 0.0
        // The convenience fee is transactionCharge when that is positive, else 0. The row appears
        // only for a positive fee.
        if (pgGameAmount>0) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = decimalFormatAmount(context,
                    pgGameAmount) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, pgGameAmount),0f,"#616093")

        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE
        }

        // The divider is hidden first and shown only when one of the fee rows above set
        // isTaxesAndFeesAdded.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (isTaxesAndFeesAdded) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }

        // The total is card plus paidByKaram. When both are zero, the fallback below uses the fare
        // minus the coupon, matching the paid amount on the main screen. Example: card 0,
        // paidByKaram 0, totalFare 150 and couponDiscount 10 give 140.
        if (flightInfo.paidByCard>0) {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).text = decimalFormatAmount(context,
                    flightInfo.paidByCard) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")

            else
                dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.paidByCard),0f,"#616093")
            total_price += flightInfo.paidByCard
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE
        }
        if (flightInfo.paidByKaram>0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = decimalFormatAmount(context,
                    flightInfo.paidByKaram) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.paidByKaram),0f,"#616093")

            total_price += flightInfo.paidByKaram
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE
        }

        // nothing paid by card or Karam: fall back to the fare minus the coupon discount
        if(total_price==0.0)
        {
            total_price = flightInfo.totalFare - flightInfo.couponDiscount
        }

        if (getLanguage(context).equals("ar", ignoreCase = true)){
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = decimalFormatAmount(context,
                total_price) + " "+spannableStringWithColorArabic(currencyArb,1.2f,"#1e1c66")
        }
        else{
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = spannableWithColorString(currencyArb +" ",decimalFormatAmount(context, total_price),1.2f,"#1E1C66")

        }

        // Close plays the hide animation and dismisses the dialog in onAnimationEnd.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val slideUp1: Animation =
                AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            slideUp1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .startAnimation(slideUp1)
        }
        if (!dialog.isShowing && !mActivity!!.isFinishing) dialog.show()
    }


    /**
     * Opens an email to the support address taken from resources. The subject is type, PNR,
     * booking id and domain, so type "Cancel: ", PNR "ABC123", id 456 and domain "kw" give
     * "Cancel: ABC123 - 456 - kw". The body is the modify text when type equals the modify_request
     * string, and the cancel text for anything else.
     */
    private fun composeEmail(pnr: String, id: Int, type: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(context!!.getString(R.string.customercare_mailaddress))
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, "$type$pnr - $id - ${mPreferencesManager.userSelectedDomainName}")
        val body = if (type == context!!.getString(R.string.modify_request)) "Dear Team,\n\n Kindly modify my booking" else "Dear Team,\n\n Kindly cancel my booking"
        intent.putExtra(Intent.EXTRA_TEXT, body)
        val pm: PackageManager = context!!.packageManager
        val matches: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        // Prefer the Gmail client when one is installed
        var best: ResolveInfo? = null
        // Among the activities that can handle the intent, one whose package ends in ".gm" or
        // whose class name contains "gmail" becomes the explicit target. With several matches, the
        // last one wins. With none, the system resolves the handler.
        for (info in matches) if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.lowercase(
                Locale.ENGLISH
            ).contains("gmail")
        ) best = info
        if (best != null) intent.setClassName(
            best.activityInfo.packageName,
            best.activityInfo.name
        )
        // With no handler, ActivityNotFoundException is caught and a toast is shown instead.
        try {
            context!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * Copies the stored search fields into a new SearchObject, saves it as JSON in preferences and
     * cross-fades to HomeActivity without calling super. The baggage error dialogs also leave the
     * screen through here.
     */
    override fun onBackPressed() {
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        val mObjects = SearchObject()
        mObjects.infant = mPreferencesManager.infantCount
        mObjects.children = mPreferencesManager.childCount
        mObjects.adults = mPreferencesManager.adultCount
        mObjects.classtype = mPreferencesManager.classType
        mObjects.depDate = mPreferencesManager.depDate
        mObjects.returnDate = mPreferencesManager.retDate
        mObjects.tripType = mPreferencesManager.journeyType
        mObjects.from = mPreferencesManager.depAirportCode
        mObjects.to = mPreferencesManager.arrAirportCode
        mObjects.fromCountry = mPreferencesManager.depAirportCountry
        mObjects.fromCountryAr = mPreferencesManager.depAirportCountryAr
        mObjects.fromCity = mPreferencesManager.depCityName
        mObjects.fromCityAr = mPreferencesManager.depCityNameAr
        mObjects.toCountry = mPreferencesManager.arrAirportCountry
        mObjects.toCountryAr = mPreferencesManager.arrAirportCountryAr
        mObjects.toCity = mPreferencesManager.arrCityName
        mObjects.toCityAr = mPreferencesManager.arrCityNameAr
        mPreferencesManager.searchObject = Gson().toJson(mObjects)
        CrossFadeUtils.crossFadeAnimation(
            this,
            HomeActivity::class.java,
            null,
            true,
            true
        )

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        // Any non-empty result whose first entry is granted retries addReminderToCalendar with the
        // stored booking, without checking requestCode. If mmFlightInfo is still null, the call
        // throws inside its own try and only logs.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addReminderToCalendar(mmFlightInfo)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * Reads the route and trip type from preferences, then parses depDate and endDate with "dd MMM
     * yyyy" into calendars. Null or empty dates are skipped, and a date that fails to parse leaves
     * its calendar at the current time.
     */
    private fun criteoEventFiring(mFlightInfo: FlightInfo) {
        val price = mFlightInfo.id.toString()
        val itemId: String = StringBuilder().append(mPreferencesManager.depAirportCode)
            .append('-').append(mPreferencesManager.arrAirportCode).toString()


        val tTripType: String? = mPreferencesManager.tripType
        val isOneWay: Boolean = tTripType.equals("oneway", ignoreCase = true)
        if (!depDate.isNullOrEmpty()) {
            val startDate: Date? = depDate.let { Constants.getParseFormattoDate(it,"dd MMM yyyy") }
            val startDatee = GregorianCalendar()
            if (startDate != null) {
                startDatee.time = startDate
            }
        }
        if (!endDate.isNullOrEmpty()) {
            val endDates: Date? = endDate.let {
                Constants.getParseFormattoDate(
                    it,
                    "dd MMM yyyy"
                )
            }
            val endDatee = GregorianCalendar()
            if (endDates != null) {
                endDatee.time = endDates
            }
        }

    }


    /**
     * Builds the click listener for an operated-by label. Both the onward and the return labels
     * use it.
     */
    private fun onwardOperatedAirlineInfoOnclickListener(airlineName: String): View.OnClickListener {
        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)
        }
    }

    /**
     * Shows a dialog whose message places the airline name between the two operated_by_info
     * strings. OK dismisses it, and the dialog is not shown while the activity is finishing.
     */
    private fun operatedAirlineInfoDialog(airLineName: String) {
        val dialogTitleeng: String =
            getString(R.string.operated_by_info) + airLineName + getString(R.string.operated_by_info1)
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_operatedbyairline)
        if (dialog.window != null) {
            dialog.window!!.setLayout(
                AppUtils.getDeviceWidth(context!!),
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val popUpView = dialog.findViewById<LinearLayout>(R.id.popup_window)
        popUpView.animation = animShow
        val messageText = dialog.findViewById<TextView>(R.id.parkingmes)
        messageText.text = dialogTitleeng
        val okButton = dialog.findViewById<View>(R.id.confirm_btn)
        okButton.setOnClickListener { dialog.dismiss() }
        if (!(context as Activity).isFinishing) dialog.show()
    }

    /**
     * Sends the WebEngage ticket-success event. Origin, domain and booking id come from the first
     * segment and the booking, and the destination from the last onward segment. START_DATE and
     * RETURN_DATE join the stored WebEngage date, "T", the segment's HH:mm start time and ":00Z".
     * The formatter reads the quoted Z as a literal, so the time is taken in the default zone. A
     * ParseException skips the remaining date fields in this block.
     */
    private fun configureWebEngageCart1Keys(mFlightData: FlightInfo) {
        val analytics: Analytics = WebEngage.get().analytics()
        val fields = HashMap<String, Any?>()
        fields[FlightTicketSuccess.FROM_CITY_CODE] =
            mFlightData.segmentInfo[0].startAirp
        fields[FlightTicketSuccess.BOOKINGSTATUS] = "SUCCESS"
        fields[FlightTicketSuccess.FROM_CITY_NAME] =
            mFlightData.segmentInfo[0].startCityName
        fields[FlightTicketSuccess.DOMAIN] = mPreferencesManager.userSelectedDomainName
        fields[FlightTicketSuccess.BOOKINGID] = mFlightData.id.toString()
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            val tempActsegmentOnward = ArrayList<SegmentInfo>()
            for (i in mFlightData.segmentInfo.indices) {
                if (mFlightData.segmentInfo[i].availJrnyNum.equals("1", true)) {
                    tempActsegmentOnward.add(mFlightData.segmentInfo[i])
                }
            }
            if (tempActsegmentOnward.isNotEmpty()) {
                fields[FlightTicketSuccess.TO_CITY_CODE] =
                    tempActsegmentOnward[tempActsegmentOnward.size - 1].endAirp
                fields[FlightTicketSuccess.TO_CITY_NAME] =
                    tempActsegmentOnward[tempActsegmentOnward.size - 1].endCityName
            }
            val depTime = mFlightData.segmentInfo[0].startTime

            val datee = input.parse(mPreferencesManager.onwardDateWebEngage+"T$depTime:00Z")

            fields[FlightTicketSuccess.START_DATE] = datee


            // RETURN_DATE uses the start time of the first return segment, and the loop stops
            // there.
            for (i in mFlightData.segmentInfo.indices) {

                if (mFlightData.segmentInfo[i].availJrnyNum.equals("2", true)) {
                    val retTime = mFlightData.segmentInfo[i].startTime
                    fields[FlightTicketSuccess.RETURN_DATE] =
                       input.parse(mPreferencesManager.returnDateWebEngage+"T$retTime:00Z")
                    break
                }
            }


        } catch (e: ParseException) {
            e.printStackTrace()
        }
        fields[FlightTicketSuccess.PAYMENTSTATUS] = "SUCCESS"
        fields[FlightTicketSuccess.SEARCHDATE] = Date()

        // Both payment-gateway keys get the first payment entry's cardType.
        if (mFlightData.paymentDetails != null && mFlightData.paymentDetails.size != 0) {
            fields[FlightTicketSuccess.PAYMENTGATEWAY] =
                mFlightData.paymentDetails[0].cardType
            fields[FlightTicketSuccess.PAYMENT_GATEWAY] =
                mFlightData.paymentDetails[0].cardType
        }

        if ((context!!.applicationContext as Application).userNationality != null) fields[FlightCart2.Nationality] =
            (context!!.applicationContext as Application).userNationality
        // ARRIVAL_DATE is the last onward segment's arrivalDateTime with "Z" appended. It is
        // parsed with the same formatter, but outside the try above.
        val tempActsegment = ArrayList<SegmentInfo>()
        for (i in mFlightData.segmentInfo.indices) {
            if (mFlightData.segmentInfo[i].availJrnyNum.equals("1", true)) {
                tempActsegment.add(mFlightData.segmentInfo[i])
            }
        }
        fields[FlightTicketSuccess.ARRIVAL_DATE] = input.parse(tempActsegment[tempActsegment.size-1].arrivalDateTime + "Z")
        fields[FlightTicketSuccess.ADULT] = searchObject.adults
        fields[FlightTicketSuccess.CHILDREN] = searchObject.children
        // TOTAL_PAX includes infants, although only adults and children are sent on their own.
        // Example: 2 adults, 1 child and 1 infant give 4.
        fields[FlightTicketSuccess.TOTAL_PAX] =
            searchObject.adults + searchObject.children + searchObject.infant

        analytics.track(FlightTicketSuccess.FLIGHTTICKETSUCCESS, fields)
    }

    /**
     * Sends the WebEngage coupon event with the coupon code when it is non-null. From the first
     * segment's createdOn it adds the month as "MMM" and the day as a Date at midnight, built by
     * appending "T00:00:00Z" to the date. With no segments, the event still goes out carrying only
     * the code.
     */
    private fun configureWebEngageCouponKeys(mFlightInfoObj: FlightInfo) {
        val analytics: Analytics = WebEngage.get().analytics()
        var start: String? = null
        val fields = HashMap<String, Any?>()
        if ((mFlightInfoObj.couponCode != null)) {
            fields[FlightCoupon.CODENAME] = mFlightInfoObj.couponCode
        }
        if (!mFlightInfoObj.segmentInfo.isNullOrEmpty()) {
            if (mFlightInfoObj.segmentInfo.isNotEmpty()) {

                start = mFlightInfoObj.segmentInfo[0].createdOn
            }
        }

        if (start != null) {
            val month: String? = Constants.getEngRequiredTimeFormat(
                start,"yyyy-MM-dd'T'HH:mm:ss","MMM"
            )
            fields[FlightCoupon.USEDMONTH] = month
            val date: String? = Constants.getEngRequiredTimeFormat(
                start,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd"
            )

            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try {
                val datee = input.parse( date + "T00:00:00Z")
                fields[FlightCoupon.USEDDATE] = datee
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        analytics.track(FlightCoupon.FLIGHTCOUPON, fields)
    }


    /**
     * Posts the airline name to the baggage-info endpoint when the device is online.
     * httpGetBaggageCallBackListener is installed in mCallBackItem and also passed to the request.
     * Offline, nothing is sent and the panel keeps its check-in-only text.
     */
    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {

        if (AppUtils.isOnline(context!!)) {
            try {


                val reqObj = JSONObject()
                reqObj.put("AirLine", onWardAirlinename)

                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem.httpGetBaggageCallBackListener,
                    reqObj,
                    getString(R.string.api_flightbaggageinfo), 15,
                    ConfigUtils.getVersionNumber(
                        context
                    )
                )


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Same request for the return airline, answered by httpGetReturnBaggageCallBackListener.
     */
    private fun methodForCallingReturnBaggage(returnAirlineName: String) {
        if (AppUtils.isOnline(context!!)) {
            try {
                val reqObj = JSONObject()
                reqObj.put("AirLine", returnAirlineName)
                mCallBackItem.httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem.httpGetBaggageCallBackListener,
                    reqObj,
                    getString(R.string.api_flightbaggageinfo), 15,
                    ConfigUtils.getVersionNumber(context)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Animates the view open from zero to the onward or return layout height.
     *
     * @param v - the view to expand
     */
    fun expand(
        v: View,
        isOnward: Boolean
    ) {
        // The animator starts with the return height and switches to the onward height when
        // isOnward is true. Each frame writes the value into layoutParams.height and requests
        // layout, over 300 ms with deceleration.
        v.visibility = View.VISIBLE

        val animation: ValueAnimator = ValueAnimator.ofInt(
            0,
            returnAnimLytHeight
        )
        if (isOnward) animation.setIntValues(
            0,
            onwardAnimLytHeight
        )
        animation.addUpdateListener(AnimatorUpdateListener { animation1: ValueAnimator ->
            val layoutParams1 = v.layoutParams
            layoutParams1.height = animation1.animatedValue as Int
            v.requestLayout()
        })
        animation.interpolator = DecelerateInterpolator()
        animation.duration = 300
        animation.start()
    }

    /**
     * Animates the view from its current height to the given target height.
     *
     * @param v - the view to collapse
     */
    fun collapse(
        v: View,
        duration: Int,
        targetHeight: Int
    ) {
        // Animates from the view's laid-out height to targetHeight. A view that has not been laid
        // out yet has height 0, so the 10 ms call in the render methods pins layoutParams.height
        // at 0 right away.
        val prevHeight = v.height


        val animation =
            ValueAnimator.ofInt(prevHeight, targetHeight)
        animation.interpolator = DecelerateInterpolator()
        animation.addUpdateListener(AnimatorUpdateListener { animation1: ValueAnimator ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation1.animatedValue as Int
            v.requestLayout()
        })
        animation.interpolator = DecelerateInterpolator()
        animation.duration = duration.toLong()
        animation.start()
    }

    /**
     * Requests the bookings list tagged "f" with the token id. It uses the logged-in profile email
     * with getBookingsCallBack, or the stored traveller email with getBookingsWithoutLoginCallBack
     * for guests. Offline, or for a guest without a traveller email, nothing is sent, so no
     * booking-success events follow.
     */
    private fun callingMytripsApi() {
        if (mPreferencesManager.getUserLoginStatus()) {
            if (AppUtils.isOnline(context!!)) {
                try {
                    val jsonObject = JSONObject()
                    DebugUtil.debugMessage(
                        TAG, "---------------GET  USER ID-->>>>>>>>-->>>" + mPreferencesManager
                            .getProfileUserId()
                    )
                    jsonObject.put("EmailId", mPreferencesManager.getProfileUserMail())
                    jsonObject.put("FlightOrHotel", "f")
                    jsonObject.put("tokenId", ConfigUtils.getTokenId(context))
                    mCallBackItem.getBookingsCallBack = getBookingsCallBack
                    mHttpConnectionManager.postBookingsReuest(
                        mCallBackItem.getBookingsCallBack,
                        jsonObject,
                        getString(R.string.api_getbookings),
                        12,
                        version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (AppUtils.isOnline(context!!) && mPreferencesManager.getTravellerMail() != null && mPreferencesManager.getTravellerMail().length > 0
            ) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("EmailId", mPreferencesManager.getTravellerMail())
                    jsonObject.put("FlightOrHotel", "f")
                    jsonObject.put("tokenId", ConfigUtils.getTokenId(context))
                    mCallBackItem.getBookingsCallBack = getBookingsWithoutLoginCallBack
                    mHttpConnectionManager.postBookingsReuest(
                        mCallBackItem.getBookingsCallBack,
                        jsonObject,
                        getString(R.string.api_getbookings),
                        12,
                        version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A non-empty flight_MyBookings array starts SearchResultsListAsync, which reads the
     * bookingsList array of the same response, and reports newCustomer "No". An empty array
     * reports "Yes", and so does any exception such as a missing key. Both events need
     * mmFlightInfo, which fillMyBookingUi sets earlier.
     */
    private fun getBookingsResponseHandling(jsonObject: JSONObject) {
        try {
            if (jsonObject.getJSONArray("flight_MyBookings").length() > 0) {
                SearchResultsListAsync(jsonObject).execute()
                if (mmFlightInfo != null) {
                    branchBookingSuccessEventCalling(mmFlightInfo!!, "No")
                }
            } else {
                if (mmFlightInfo != null) {
                    branchBookingSuccessEventCalling(mmFlightInfo!!, "Yes")
                }
            }
        } catch (e: Exception) {
            if (mmFlightInfo != null) {
                branchBookingSuccessEventCalling(mmFlightInfo!!, "Yes")
            }
            e.printStackTrace()
        }
    }

    /**
     * Sends one details request per cached trip, carrying the booking id, the profile email, the
     * lower-cased language and category F. Each request gets its own callback bound to its list
     * position and passed straight to postBookingsReuest, so replies may arrive in any order. The
     * counter is reset first. With an empty list, no request goes out and nothing is stored.
     */
    private fun tripDetailsApiCall() {
        tripDetailsResponseCount = 0
        for (i in cacheUpcomingTripsList.indices) {
            val tripsResultsDto = cacheUpcomingTripsList[i]
            try {
                val jsonObject = JSONObject()

                jsonObject.put("ReferenceNumber", tripsResultsDto.bookingid.toString())
                jsonObject.put("EmailOrPhone", mPreferencesManager.getProfileUserMail())
                jsonObject.put(
                    "Lang",
                    LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
                )
                jsonObject.put("Category", "F")
                mCallBackItem.getBookingsCallBack = getMyBookingCallBack(i)
                mHttpConnectionManager.postBookingsReuest(
                    mCallBackItem.getBookingsCallBack,
                    jsonObject,
                    context!!.getString(R.string.api_getMybooking),
                    12,
                    version
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The callback for a position writes the details JSON into that trip only when flightInfo is
     * present. Success and error both count toward storeTripsWhenAllAnswered, so one failed
     * request does not block storage.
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
                storeTripsWhenAllAnswered()
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                storeTripsWhenAllAnswered()
            }
        }
    }

    // Store the trips once every detail request has answered
    private fun storeTripsWhenAllAnswered() {
        // Stores the list once the count equals its size; with 3 trips, the third answer triggers
        // the insert. An answer that arrives later pushes the count past the size and stores
        // nothing more.
        tripDetailsResponseCount++
        if (tripDetailsResponseCount == cacheUpcomingTripsList.size) {
            try {
                TripsResultsDao(context!!).insertFlightsTrips(cacheUpcomingTripsList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*Branch management*/
    private fun branchBookingSuccessEventCalling(flightInfo: FlightInfo, isNewCustomer: String) {
        // Price follows the same rule as the paid amount: card plus paidByKaram when positive,
        // else total fare minus coupon. Quantity is adults plus children plus infants from the
        // stored search, so 2, 1 and 0 give "3".
        var mFlightPrice = 0.0
        var user_type = ""
        user_type = if (mPreferencesManager.getUserLoginStatus()) {
            "Loggedin"
        } else {
            "Guest"
        }
        mFlightPrice =
            if (flightInfo.paidByCard.toDouble() > 0) flightInfo.paidByCard.toDouble() else 0.0
        if (flightInfo.paidByKaram.toDouble() > 0) {
            mFlightPrice += flightInfo.paidByKaram.toDouble()
        }
        if (mFlightPrice == 0.0) {
            mFlightPrice = flightInfo.totalFare - flightInfo.couponDiscount
        }
        val passengercount: Int = (
                (searchObject.adults + searchObject.children
                        + searchObject.infant)
                )
        // Class code Y gives Economy, C gives Business and f gives First Class, all compared
        // ignoring case. Any other code sends an empty Class.
        var classtype = ""
        if (mPreferencesManager.getClassType()
                .equals("Y", ignoreCase = true)
        ) {
            classtype = "Economy"
        } else if (mPreferencesManager.getClassType()
                .equals("C", ignoreCase = true)
        ) {
            classtype = "Business"
        }
        if (mPreferencesManager.getClassType()
                .equals("f", ignoreCase = true)
        ) {
            classtype = "First Class"
        }
        // Singular event attributes as alternating key and value
        val generalAttributes = arrayOf<Any?>(
            "Geo_Country", mPreferencesManager.getGeoCountry(),
            "Domain", mPreferencesManager.getUserSelectedDomainName().uppercase(Locale.ENGLISH),
            "Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH),
            "User_Type", user_type,
            "Currency", mPreferencesManager.getCurrencyType(),
            "PNR_ID", flightInfo.pnr.toString(),
            "Booking_ID", flightInfo.id,
            "Price", mFlightPrice.toString(),
            "Quantity", passengercount.toString(),
            "rehlat_authorised", "Yes",
            "newCustomer", isNewCustomer,
            "Onward_Date", mPreferencesManager.getFlightStartDate(),
            "From_City_Code", flightInfo.segmentInfo[0].startAirp,
            "From_City_Name", flightInfo.segmentInfo[0].startCityName,
            "To_City_Code",
            if (flightInfo.segmentInfo.size > 1) flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].endAirp else flightInfo.segmentInfo[0].endAirp,
            "To_City_Name",
            if (flightInfo.segmentInfo.size > 1) flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].endCityName else flightInfo.segmentInfo[0].endCityName,
            "Airline_Code", mPreferencesManager.getAirlineCode(),
            "Airline_Name", mPreferencesManager.getAirlineName(),
            "Children", searchObject.children.toString(),
            "Infants", searchObject.infant.toString(),
            "Adults", searchObject.adults.toString(),
            "Return_Date", mPreferencesManager.getFlightEndDate(),
            "Class", classtype,
            "Price", mFlightPrice.toString(),
            "Developer_Identity", mPreferencesManager.getOneSignalUUID(),
            "Trip_Type", mPreferencesManager.getTripType(),
            "Route", (context!!.applicationContext as Application).flightroute
        )
        // The spread operator passes the key and value pairs as Singular's varargs. A second
        // event, named with the domain as a suffix, carries no attributes.
        Singular.event("F_Ticketed_BookingSuccess", *generalAttributes)
        //Branch Booking Success Event
        Singular.event(
            "F_Ticketed_BookingSuccess_" + mPreferencesManager.getUserSelectedDomainName()
        )
        // Purchase_Event repeats a subset of the same values under the keys pnrid and
        // transactionId.
        val purchaseEvenAttributes = arrayOf<Any?>(
            "Domain", mPreferencesManager.getUserSelectedDomainName().uppercase(Locale.ENGLISH),
            "Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH),
            "User_Type", user_type,
            "Currency", mPreferencesManager.getCurrencyType(),
            "pnrid", flightInfo.pnr.toString(),
            "Price", mFlightPrice.toString(),
            "End_Date", mPreferencesManager.getFlightEndDate(),
            "Start_Date", mPreferencesManager.getFlightStartDate(),
            "Quantity", passengercount.toString(),
            "rehlat_authorised", "Yes",
            "transactionId", flightInfo.id.toString(),
            "newCustomer", isNewCustomer
        )
        Singular.event("Purchase_Event", *purchaseEvenAttributes)

        /*Webengage Event Calling*/
        if (flightInfo.paymentDetails
                .get(0).status.equals("Payment Success", ignoreCase = true)
        ) {
            // Sent only when the first payment entry's status equals "Payment Success" ignoring
            // case. Cities come from the first and last segments, or from the single segment.
            // To_City_Code is added only for multi-segment bookings with a tripType: fromCity for
            // RoundTrip and toCity otherwise.
            val startCity: String?
            val endCity: String?
            if (flightInfo.segmentInfo.size > 1) {
                startCity = flightInfo.segmentInfo[0].startCityName
                endCity = flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1]
                    .endCityName.toString()
            } else if (flightInfo.segmentInfo.size > 0) {
                startCity = flightInfo.segmentInfo[0].startCityName
                endCity = flightInfo.segmentInfo[0].endCityName
            } else {
                startCity = ""
                endCity = ""
            }
            val eventattributes: MutableMap<String, Any?> = java.util.HashMap()
            eventattributes.put(
                "Domain",
                mPreferencesManager.getUserSelectedDomainName()
            )
            eventattributes.put(
                "From_City_Name",
                startCity
            )
            eventattributes.put(
                "From_City_Code",
                flightInfo.fromCity!!
            )
            eventattributes.put("To_City_Name", endCity)
            if (flightInfo.segmentInfo.size > 1 && flightInfo.segmentInfo[0].tripType != null) {
                eventattributes.put(
                    "To_City_Code",
                    if (flightInfo.segmentInfo[0].tripType.equals(
                            "RoundTrip",
                            ignoreCase = true
                        )
                    ) flightInfo.fromCity!! else flightInfo.toCity!!
                )
            }
            eventattributes.put(
                "BookingId",
                flightInfo.id.toString()
            )
            // Dates are reformatted from yyyy-MM-dd into Constants.DOBFORMAT1. Return_Date is
            // added only for trip types other than oneway.
            if (mPreferencesManager.getTripType()
                    .equals("oneway", ignoreCase = true)
            ) {
                eventattributes.put("Trip_Type", "One Way")
                eventattributes.put(
                    "Dep_Date",
                    Constants.getParseFormattoString(
                        mPreferencesManager
                            .getOnwardDateWebEngage(), "yyyy-MM-dd", Constants.DOBFORMAT1
                    )
                )
            } else {
                eventattributes.put("Trip_Type", "Round Trip")
                eventattributes.put(
                    "Dep_Date",
                    Constants.getParseFormattoString(
                        mPreferencesManager
                            .getOnwardDateWebEngage(), "yyyy-MM-dd", Constants.DOBFORMAT1
                    )
                )
                eventattributes.put(
                    "Return_Date",
                    Constants.getParseFormattoString(
                        mPreferencesManager
                            .getReturnDateWebEngage(), "yyyy-MM-dd", Constants.DOBFORMAT1
                    )
                )
            }
            eventattributes.put(
                "BookingStatus",
                flightInfo.currentStatus
            )
            eventattributes.put(
                "PaymentGateway",
                flightInfo.paymentDetails.get(0).brand
            )
            eventattributes.put("PaymentStatus", "Success")
            eventattributes.put("SearchDate", Date())

            if ((context!!.applicationContext as Application).userNationality != null) {
                eventattributes.put(
                    WebEngageConstantKeys.FlightCart2.Nationality,
                    (context!!.applicationContext as Application).userNationality
                )
            }
            WebEngage.get().analytics().track(
                WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHT_PAYMENT_SUCCESS,
                eventattributes
            )
        }

        /*branch App calling
         */CommonBranchEventsTracker.allConversationEvent(
            this,
            mPreferencesManager, flightInfo.id.toString(),
            mFlightPrice.toString(), "Flight",
            flightInfo.paymentDetails[0].brand
        )
        //branch booking success event calling
        CommonBranchEventsTracker.allBookingSuccessEvent(
            this,
            mPreferencesManager, "", "", "", ""
        )

        /*Webengage app calling event parameters
          */CommonWebengageEventsTracker.allConversationEvent(
            this,
            mPreferencesManager,
            flightInfo.segmentInfo[0].startCityName,
            if (flightInfo.segmentInfo.size > 1) flightInfo.segmentInfo[1].endCityName else flightInfo.segmentInfo[0].endCityName,
            flightInfo.id.toString(),
            "Flight", flightInfo.paymentDetails[0].brand, (flightInfo.couponCode ?: "") as String,
            flightInfo.paymentDetails?.get(0)!!.amount.toDouble()
        )
    }

    /**
     * Parses the booking JSON into MyTripsFlightsBean on a background thread. onPostExecute runs
     * on the main thread and fills the screen when flightInfo is non-null. It then starts the
     * bookings lookup whether or not the screen was filled.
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

            if (myTripsFlightsBean.flightInfo != null)
                fillMyBookingUi(myTripsFlightsBean.flightInfo!!)
            callingMytripsApi()
        }
    }

    /**
     * Async task that parses the bookings list and caches the upcoming trips
     */
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, List<MyTripsBean>>() {
        /**
         * A parse failure is printed and the empty list is returned, so onPostExecute then caches
         * nothing.
         */
        override fun doInBackground(vararg params: Void): List<MyTripsBean> {
            val gson = Gson()
            var myTripsBeanList: List<MyTripsBean> = ArrayList()
            try {
                myTripsBeanList =
                    gson.fromJson(mJsonObject.getJSONArray("bookingsList").toString(), object :
                        TypeToken<List<MyTripsBean?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return myTripsBeanList
        }

        /**
         * Keeps trips that have a real PNR, a tracked status and a departure that has not yet
         * passed. It then sorts them and fetches their details when the device is online.
         */
        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>) {

            super.onPostExecute(myTripsBeanList)
            try {
                val size = myTripsBeanList.size

                for (tripDetails in myTripsBeanList)
                {

                    // The departure day comes from departDate. The hour and minute come from
                    // departuretime when it splits into at least two parts, so "09:30" sets 09:30.
                    val date = Constants.getParseFormattoDate(
                        tripDetails.departDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Constants.POSTDATEFORMAT
                    )
                    val todayCal = Calendar.getInstance()
                    todayCal.time = date
                    val timeSplit =
                        tripDetails.departuretime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (timeSplit.size > 1) {
                        todayCal[Calendar.HOUR_OF_DAY] = timeSplit[0].toInt()
                        todayCal[Calendar.MINUTE] = timeSplit[1].toInt()
                    }
                    val currentDate = Calendar.getInstance()
                    val bookingStatus = tripDetails.status
                    val pnr = tripDetails.pnr
                    DebugUtil.debugMessage(
                        TAG,
                        "PNR--->>>$pnr--STATUS-->>$bookingStatus--->>${todayCal.time}"
                    )
                    // A PNR that is null, the text "null" or empty skips the trip.
                    if (pnr != null && !pnr.equals("null", ignoreCase = true)) {
                        if (pnr != null && pnr.isNotEmpty()) {
                            // Skip bookings whose status is not one of the tracked ones
                            if (bookingStatus.equals("null", ignoreCase = true) || (!bookingStatus.equals(
                                    "PTKT",
                                    ignoreCase = true
                                )
                                        && !bookingStatus.equals("TXNS", ignoreCase = true)
                                        && !bookingStatus.equals("TXNF", ignoreCase = true)
                                        && !bookingStatus.equals("CANR", ignoreCase = true)
                                        && !bookingStatus.equals("CANP", ignoreCase = true)
                                        && !bookingStatus.equals("REFP", ignoreCase = true)
                                        && !bookingStatus.equals("CANC", ignoreCase = true))
                            ) continue


                            // Skip cancelled, refunded and already departed trips
                            if (bookingStatus == null
                                || bookingStatus.equals("CANC", ignoreCase = true)
                                || bookingStatus.equals("REFD", ignoreCase = true)
                                || (todayCal < currentDate)
                            ) continue

                            // Only PTKT, TXNS, TXNF, CANR, CANP and REFP pass the two checks
                            // above: REFD fails the first and CANC the second. The trip is kept as
                            // its Gson JSON, together with the booking id and the departure date.
                            val trip = Gson().toJson(tripDetails)
                            val cacheTrip = CacheTrip()
                            cacheTrip.bookingid = tripDetails.id
                            cacheTrip.tripJson = JSONObject(trip)
                            cacheTrip.departDate = tripDetails.departDate
                            cacheUpcomingTripsList.add(cacheTrip)
                            // The list is reversed after every add, and the sort below sets the
                            // final order.
                            Collections.reverse(cacheUpcomingTripsList)
                        }
                    }

                }
                // Replaces the list with the result of sortDepartureExpandableList.
                // tripDetailsApiCall then indexes into this sorted list, and the per-position
                // callbacks rely on that order.
                cacheUpcomingTripsList =
                    AppUtils.sortDepartureExpandableList(cacheUpcomingTripsList.toMutableList(), true) as ArrayList<CacheTrip>
                if (AppUtils.isOnline(context!!)) {
                    tripDetailsApiCall()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
