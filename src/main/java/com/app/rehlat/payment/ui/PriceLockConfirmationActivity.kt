/*
 * Shows the confirmation screen for a price-locked flight booking, built from a serialized
 * FlightInfo in the launching intent. onCreate passes it to priceLockTicketAPISuccess. That method
 * turns the lock deadline and the booking time into a circular progress bar and a CountDownTimer,
 * then calls fillMyBookingUi to fill totals, pay link, terms, segments, status footer, dialogs,
 * analytics and a calendar reminder. Segment display starts baggage requests whose callbacks
 * rebuild the onward and return baggage panels from allowances that setAdultBaggage and
 * setAdultReturnBaggage first store in shared fields. A separate path parses a bookings list on an
 * AsyncTask, keeps upcoming trips, fetches their details and stores them through TripsResultsDao.
 */
package com.app.rehlat.payment.ui

import android.Manifest
import android.animation.ValueAnimator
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
import android.os.CountDownTimer
import android.os.Handler
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.BulletSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.fonts.widget.CustomFontButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.common.utils.AppUtils as HotelsAppUtils
import com.app.rehlat.mytrips.adapters.TravellersListAdapter
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.webengage.sdk.android.WebEngage
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Scanner
import java.util.TimeZone
import kotlin.math.ceil
import org.json.JSONObject

/**
 * Registers itself as the click listener for the back icon in fillMyBookingUi. Every view is
 * looked up with findViewById at the moment it is used, so any method that touches views must run
 * after setContentView in onCreate.
 */
class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the single active lock timer. countdown cancels any earlier instance before storing a
     * new one, onResume starts it again, and onDestroy cancels it.
     */
    var countDownTimer: CountDownTimer? = null
    private val handler = Handler()
    @JvmField
    var progress: Int = 0
    private var pStatus = 0L
    /**
     * Lock deadline parsed from FlightInfo.domainFTL in priceLockTicketAPISuccess. countdown, its
     * ticks and onResume read it with !!, so it must be set before any timer exists.
     */
    private var domainFtlDate: Date? = null
    /**
     * Whole hours from booking creation to the deadline, truncated. It becomes the bar's
     * secondaryProgress and the base from which progress subtracts the hours still left.
     */
    private var totalHours: Int = 0
    private var endTime = 250
    /**
     * The reference "now" for the progress calculation in countdown. It is reset in
     * priceLockTicketAPISuccess and at every onResume before progress is recomputed.
     */
    var startTime = System.currentTimeMillis()

    private var eventID: Long = 0
    /**
     * Full content heights of the return and onward baggage panels, measured in a posted runnable
     * after each panel is built. expand animates from 0 to these values, so a panel expanded
     * before its measurement has run opens to height 0.
     */
    private var returnAnimLytHeight: Int = 0
    internal var context: Context? = null
    private var onwardAnimLytHeight: Int = 0
    /**
     * Expanded or collapsed state of the onward and return baggage panels and of the return
     * layover list, flipped by their click listeners.
     */
    private var isOnwardBaggageShow = false
    private var isReturnBaggageShow = false
    private var isReturnLayoutStripShow = false
    /**
     * Display strings made by Constants.getParseFinalFormattoString in fillMyBookingUi: the first
     * segment's startDate and the last segment's returnDate. They are later parsed back with the
     * pattern dd MMM yyyy.
     */
    private var depDate: String? = null
    private var endDate: String? = null
    /**
     * Kept by fillMyBookingUi so that onRequestPermissionsResult can still add the calendar
     * reminder after the user answers the permission prompt.
     */
    private var mmFlightInfo: FlightInfo? = null
    private var price = 0.0
    /**
     * Intent extra. "trips" in any case makes back return to the previous screen and shows a back
     * icon. Any other value, or null, sends the user home and shows a home icon.
     */
    private var navFrom: String? = null

    /**
     * Running totals of the numeric check-in allowances (kg or pieces) over the adult, child and
     * infant entries of the first segment of each direction. A total of 0 means no value ending in
     * kg or pc was seen, and the panels then fall back to the raw text fields.
     */
    private var onwardCheckInBagg: Int = 0
    private var returnCheckInBagg: Int = 0

    /**
     * One line per traveller type, such as the adult label plus " 30 kg". These are joined with
     * commas into the expanded panel's check-in row, and an empty list hides that row.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()
    /**
     * The Str fields keep the last allowance text that ended in neither kg nor pc. The PcorKg
     * fields keep the unit label of the last allowance that did.
     */
    private var onwardCheckInBaggStr: String = ""
    private var onwardPcorKg: String = ""
    private var returnCheckInBaggStr: String = ""
    private var returnPcorKg: String = ""

    /**
     * Upcoming trips selected by SearchResultsListAsync. getMyBookingCallBack attaches each trip's
     * details by its index in this list, so the list must not be reordered between
     * tripDetailsApiCall and the callbacks.
     */
    private var cacheUpcomingTripsList= ArrayList<CacheTrip>()

    companion object {
        private val TAG = PaymentConfirmationActivity::class.java
            .getSimpleName()
        // Request code passed to ActivityCompat.requestPermissions. onRequestPermissionsResult
        // acts on the grant result without comparing the request code against this value.
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 1228
    }

    /**
     * Inserts a one-hour calendar event at the first segment's departure, plus a reminder, through
     * the calendar content provider. Any failure is caught and only logged, and then no toast is
     * shown. Failures include a null flightInfo, missing permission, a null insert result and an
     * unparsable date or time.
     */
    private fun addReminderToCalendar(flightInfo: FlightInfo?) {
        try {
            var destinationCity = ""
            // The loop keeps overwriting, so destinationCity ends up as the end city of the last
            // segment with journey number "1", the final onward stop. With no such segment it
            // stays empty.
            for (i in flightInfo!!.segmentInfo.indices) {
                if (flightInfo.segmentInfo[i].availJrnyNum.equals(
                        "1",
                        true
                    )
                ) {
                    destinationCity = flightInfo.segmentInfo[i].endCityName
                }
            }

            val summary = flightInfo.segmentInfo[0]
            // No Locale is given, so the pattern is applied with the default locale that onCreate
            // set from the app language.
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // Only the date part matters here, because the hour and minute are replaced from
            // startTime just below.
            val departureDate: Date = dateTimeFormat.parse(summary.startDate) as Date
            val calendar = Calendar.getInstance()
            calendar.time = departureDate
            // startTime is expected as "HH:mm": "14:35" splits into ["14","35"], which sets hour
            // 14 and minute 35. A value without a colon makes startTime[1] throw, and the catch
            // below handles it.
            val startTime = summary.startTime.split(":".toRegex()).dropLastWhile { it.isEmpty()
            }.toTypedArray()
            calendar.set(
                Calendar.HOUR_OF_DAY,
                startTime[0].toInt()
            )
            calendar.set(
                Calendar.MINUTE,
                startTime[1].toInt()
            )
            val values = ContentValues()
            values.put(CalendarContract.Events.CALENDAR_ID, 1)
            values.put(
                CalendarContract.Events.TITLE,
                "Voyagio"
            )
            values.put(
                CalendarContract.Events.DESCRIPTION,
                resources.getString(R.string.calendar_journey_msg) + " " + summary.departureAirportName + " " + resources.getString(R.string.calendar_journey_msg1) + summary.startCityName + " " + resources.getString(
                    R.string.calendar_journey_msg2
                )
            )
            values.put(
                CalendarContract.Events.EVENT_LOCATION,
                summary.startCityName + " To " + destinationCity
            )

            // event lasts one hour
            val endTime = calendar.timeInMillis + 60 * 60 * 1000
            values.put(CalendarContract.Events.DTSTART, calendar.timeInMillis)
            values.put(CalendarContract.Events.DTEND, endTime)
            values.put(CalendarContract.Events.STATUS, true)
            values.put(
                CalendarContract.Events.EVENT_TIMEZONE,
                TimeZone.getDefault().id
            )
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // The provider returns the URI of the new row, and the last path segment of that URI
            // is the event ID that the reminder row needs.
            val baseUri: Uri = Uri.parse("content://com.android.calendar/events")
            val eventUri: Uri? = context!!.applicationContext.contentResolver.insert(
                baseUri,
                values
            )

            // A null insert result or a non-numeric last segment throws here and is caught below,
            // so no reminder row is written.
            val eventID: Long = java.lang.Long.parseLong(eventUri!!.lastPathSegment!!)
            this.eventID = eventID

            val reminderValues = ContentValues()
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
            // Reminder MINUTES counts back from the event start, so 4 * 60 gives an alert four
            // hours before departure.
            reminderValues.put(CalendarContract.Reminders.MINUTES, 4 * 60)
            reminderValues.put(
                CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT
            )
            val remindersUri =
                Uri.parse("content://com.android.calendar/reminders")
            context!!.applicationContext.contentResolver.insert(
                remindersUri,
                reminderValues
            )
            Toast.makeText(
                context!!,
                context!!.getString(R.string.journey_added_to_calendar), Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            DebugUtil.debugMessage(TAG, "Error in adding event on calendar" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Plain accessors for the timer and lock-state fields; none of them recompute or validate
     * anything.
     */
    fun getPStatus(): Long {
        return pStatus
    }

    fun setPStatus(pStatus: Long) {
        this.pStatus = pStatus
    }

    internal fun getProgress(): Int {
        return progress
    }

    internal fun getCountDownTimer(): CountDownTimer? {
        return countDownTimer
    }

    internal fun setCountDownTimer(countDownTimer: CountDownTimer?) {
        this.countDownTimer = countDownTimer
    }

    internal fun getEndTime(): Int {
        return endTime
    }

    internal fun setEndTime(endTime: Int) {
        this.endTime = endTime
    }

    fun getNavFrom(): String? {
        return navFrom
    }

    fun setNavFrom(navFrom: String?) {
        this.navFrom = navFrom
    }

    internal fun getStartTime(): Long {
        return startTime
    }

    internal fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun getTotalHours(): Int {
        return totalHours
    }

    fun setTotalHours(totalHours: Int) {
        this.totalHours = totalHours
    }

    fun getDomainFtlDate(): Date?{
        return domainFtlDate

    }

    fun setDomainFtlDate(value: Date?){
        domainFtlDate=value

    }

    /**
     * The order matters. setContentView must come before any findViewById. mActivity and context
     * are assigned before priceLockTicketAPISuccess, because its helpers dereference context with
     * !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_lock_confirmation)
        mActivity = this
        context = mActivity

        // Sets the JVM default locale to the saved app language, so later default-locale
        // formatting on this screen follows it.
        Locale.setDefault(Locale(LocaleHelper.getLanguage(context)))
        // Without extras or a flightInfo extra, no booking data is filled and only the screen view
        // is tracked.
        if (intent != null && intent.extras != null && intent.getSerializableExtra("flightInfo") != null) {
            val flightInfo = intent.getSerializableExtra("flightInfo") as FlightInfo
            navFrom = intent.getStringExtra("navFrom")
            priceLockTicketAPISuccess(flightInfo)
        }
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Flight Success")
    }

    /**
     * Works out the lock timing and starts the timer before filling the rest of the UI. Both
     * timestamps are parsed with yyyy-MM-dd'T'HH:mm:ss in Locale.ENGLISH. A null or unparsable
     * domainFTL or createdOn throws out to onCreate.
     */
    private fun priceLockTicketAPISuccess(response: FlightInfo) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        domainFtlDate = format.parse(response.domainFTL)
        println("--domainftl-->>$domainFtlDate")
        val domainFtlTime = domainFtlDate!!.time
        val bookedDateinDate = format.parse(response.segmentInfo[0].createdOn)
        println("--domainftl-bookeddt->>$bookedDateinDate")
        val diff = domainFtlDate!!.time - bookedDateinDate.time
        // The value kept is whole hours between booking and deadline. Example: booked at 10:00
        // with the deadline at 20:30 the next day is 34.5 hours, truncated to totalHours = 34.
        val seconds = (diff / (1000 * 60 * 60)).toInt()
        totalHours = seconds
        println("--domainftl-actual-diff in sec->>$totalHours")
        startTime = System.currentTimeMillis()
        val bookedDate = domainFtlDate!!.time - startTime
        // Whole hours left from now. Long division truncates, so 0.75 hours left gives 0.
        val counterValue = bookedDate / (1000 * 60 * 60)
        println("--domainftl-actual-diff in sec->>$bookedDate")
        // Turns the bar a quarter turn counter-clockwise around its centre. fillAfter keeps that
        // rotation after the zero-length animation, so the ring starts from the rotated position.
        val rotate = RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.fillAfter = true
        findViewById<ProgressBar>(R.id.circularProgressbar).startAnimation(rotate)
        // Three cases. At least one whole hour left ticks every minute and labels the count as
        // hours. Under one hour ticks every second and labels it as minutes. A negative counter
        // marks the lock done in green and hides the unit label, and no timer is started.
        if (counterValue >= 0) {
            if (counterValue.toInt() > 0) {
                countdown(domainFtlTime, totalHours, (1000 * 60).toLong())
                findViewById<CustomFontTextView>(R.id.hours).text = getString(R.string.hours_full)
            } else {
                countdown(domainFtlTime, totalHours, 1000.toLong())
                findViewById<CustomFontTextView>(R.id.hours).text = getString(R.string.minutes_full)
            }
        } else {
            findViewById<CustomFontTextView>(R.id.remaininghours).text = getString(R.string.done)
            findViewById<CustomFontTextView>(R.id.remaininghours).setTextColor(ContextCompat.getColor(context!!, R.color.green_color))
            findViewById<CustomFontTextView>(R.id.hours).visibility = View.GONE
        }
        // Runs in every case, so the booking details appear even when the lock has already ended.
        fillMyBookingUi(response)
    }

    /**
     * Builds the onward baggage summary line and the expandable detail panel from handBaggage and
     * the onward fields that setAdultBaggage filled. It runs once with "" from
     * displayOnwardSegmentInfo and again from each baggage response. Each call replaces the text,
     * the collapsed state and the click listener.
     */
    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        var checkInBaggage = "${context!!.getString(R.string.check_in)} ${onwardCheckInBaggStr}"

        // A numeric total wins over raw text. With adult 30 kg and child 20 kg the part reads
        // check_in + " 50 kg". With a total of 0 it uses onwardCheckInBaggStr, which is empty when
        // nothing was stored.
        if (onwardCheckInBagg != 0){
            checkInBaggage = "${context!!.getString(R.string.check_in)} ${AppUtils.formatNumber(onwardCheckInBagg)} $onwardPcorKg"

        }
        val baggage = java.lang.StringBuilder()
        // With hand baggage "7 kg" the summary becomes hand_baggage + ": 7 kg + " + the check-in
        // part, and the detail row gets the same value coloured through
        // AppUtils.getColoredSpanned. When handBaggage is empty, the hand row keeps whatever text
        // it already had.
        if (handBaggage.isNotEmpty()) {
            baggage.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            val handBaggageprice = "${context!!.getString(R.string.hand_baggage)}: ${AppUtils.getColoredSpanned(handBaggage, "#8E8DB2")}"
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).text =
                    HtmlCompat.fromHtml(handBaggageprice, HtmlCompat.FROM_HTML_MODE_LEGACY)
            baggage.append(" + $checkInBaggage")
        } else{
            baggage.append(checkInBaggage)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setText(baggage.toString())

        // Entries are joined with a bare comma and no space, e.g. "Adult 30 kg,Child 20 kg"; a
        // single entry is used as it is.
        if (animOnwardTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.VISIBLE
            var bagg = ""
            if (animOnwardTravellersBagg.size == 1){
                bagg = animOnwardTravellersBagg[0]

            } else {
                for (i in 0 until animOnwardTravellersBagg.size) {
                    bagg = if (i != animOnwardTravellersBagg.size - 1) {
                        "$bagg${animOnwardTravellersBagg[i]},"
                    } else {
                        bagg + animOnwardTravellersBagg[i]
                    }
                }
            }
            bagg = "${context!!.getString(R.string.checkin_baggage)}: ${AppUtils.getColoredSpanned(bagg,"#8E8DB2")}"
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg)
                .setText(HtmlCompat.fromHtml(bagg, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else  findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.GONE

        // Made visible so it can be measured; the zero-height collapse below keeps it visually
        // closed.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).visibility = LinearLayout.VISIBLE

        // Posted so the measurement runs after the current layout pass. UNSPECIFIED specs give the
        // content's natural height, whatever height the collapse has set on the layout params.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).post(Runnable {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)
            onwardAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measuredHeight
        })
        // The panel starts collapsed and isOnwardBaggageShow is reset below, so the first tap takes
        // the expand branch.
        collapse(findViewById(R.id.tirpsDetailsFlightsOnward_anim_layout), 10, 0)
        isOnwardBaggageShow = false
        findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))

        // The listener captures this call's summary, so collapsing restores the text from the
        // latest call. Expanding swaps the line for the baggage_info heading in darker text and
        // animates to onwardAnimLytHeight.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsOnward_bg_rlyt).setOnClickListener { view ->
            if (!isOnwardBaggageShow) {
                isOnwardBaggageShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = context!!.getString(R.string.baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#1e1c66"))
                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), true)
            } else {
                isOnwardBaggageShow  = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                collapse(findViewById(R.id.tirpsDetailsFlightsOnward_anim_layout), 300, 0)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setText(baggage.toString())
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
            }
        }
    }

    /**
     * Return-leg counterpart of methodforOnwardSettingBaggage, with the same inputs and call
     * pattern but reading the return fields. The total is inserted without AppUtils.formatNumber,
     * and the summary text colour is never changed. Collapsing hides the panel at once instead of
     * animating it.
     */
    private fun methodforReturnSettingBaggage(handBaggage: String) {
        var checkInBaggage = "${context!!.getString(R.string.check_in)} ${returnCheckInBaggStr}"

        if (returnCheckInBagg != 0){
            checkInBaggage = "${context!!.getString(R.string.check_in)} $returnCheckInBagg $returnPcorKg"
        }

        val baggage = StringBuilder()
        if (handBaggage.isNotEmpty()) {
            baggage.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            val handBaggprice = "${context!!.getString(R.string.hand_baggage)}: ${AppUtils.getColoredSpanned(handBaggage,"#8E8DB2")}"
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).setText( HtmlCompat.fromHtml(handBaggprice, HtmlCompat.FROM_HTML_MODE_LEGACY))
            baggage.append(" + $checkInBaggage")
        } else{
            baggage.append(checkInBaggage)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).setText(baggage.toString())

        if (animReturnTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.VISIBLE
            var bagg = ""
            if (animReturnTravellersBagg.size == 1) {
                bagg = animReturnTravellersBagg[0]
            } else {
                for (i in animReturnTravellersBagg.indices) {
                    bagg = if (i != animReturnTravellersBagg.size - 1) {
                        "$bagg${animReturnTravellersBagg[i]},"
                    } else {
                        bagg + animReturnTravellersBagg[i]
                    }
                }
            }

            bagg = "${context!!.getString(R.string.checkin_baggage)}: ${AppUtils.getColoredSpanned(bagg,"#8E8DB2")}"
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg)
                .setText(HtmlCompat.fromHtml(bagg, HtmlCompat.FROM_HTML_MODE_LEGACY))


        } else findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.GONE

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = LinearLayout.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).post(Runnable {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)
            returnAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measuredHeight
        })
        collapse(findViewById(R.id.tirpsDetailsFlightsReturn_anim_layout), 10, 0)
        isReturnBaggageShow = false
        findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
        // Expanding calls expand with isOnward false, which reads returnAnimLytHeight. Collapsing
        // sets GONE, and the next expand makes the panel VISIBLE again before it animates.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsReturn_bg_rlyt).setOnClickListener {
            if (!isReturnBaggageShow) {
                isReturnBaggageShow = true
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).setText(context!!.getString(R.string.baggage_info))
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), false)
            } else {
                isReturnBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = LinearLayout.GONE
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).setText(baggage.toString())
            }
        }
    }

    /**
     * Onward baggage response. On success it picks the hand baggage text by app language and cabin
     * class, then rebuilds the onward panel. A missing apiStatus, or one equal to "fail", still
     * rebuilds the panel, with empty hand baggage.
     */
    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object: CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                if (!jsonObject.isNull("apiStatus") && !jsonObject.getString("apiStatus").equals(
                        "fail",
                        true
                    )
                ) {

                    val economyClass: String
                    val businessClass: String
                    val firstClass: String

                    // Arabic reads the _Ar keys. Any key that is absent or JSON null becomes "0".
                    if (LocaleHelper.getLanguage(this@PriceLockConfirmationActivity.context).equals(
                            "ar",
                            true
                        )
                    ) {

                        economyClass = if (!jsonObject.isNull("economyHandLuggage_Ar")) jsonObject.getString(
                            "economyHandLuggage_Ar"
                        ) else "0"
                        businessClass = if (!jsonObject.isNull("businessClass_Ar")) jsonObject.getString(
                            "businessClass_Ar"
                        ) else "0"
                        firstClass = if (!jsonObject.isNull("firstClass_Ar")) jsonObject.getString(
                            "firstClass_Ar"
                        ) else "0"
                    } else {
                        economyClass = if (!jsonObject.isNull("economyHandLuggage")) jsonObject.getString(
                            "economyHandLuggage"
                        ) else "0"
                        businessClass = if (!jsonObject.isNull("businessClass")) jsonObject.getString(
                            "businessClass"
                        ) else "0"
                        firstClass = if (!jsonObject.isNull("firstClass")) jsonObject.getString(
                            "firstClass"
                        ) else "0"
                    }

                    // Cabin code from preferences, upper-cased with Locale.ENGLISH: Y takes the
                    // economy value, C business and F first. Any other code leaves handBaggage
                    // empty.
                    when (mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)) {
                        "Y" -> handBaggage = economyClass
                        "C" -> handBaggage = businessClass
                        "F" -> handBaggage = firstClass

                    }
                }
                methodforOnwardSettingBaggage(handBaggage)

            } catch (e: Exception) {
                // Any JSON or view error is only printed, and the panel stays as the earlier call
                // built it.
                e.printStackTrace()
            }
        }

        // An error response shows a dialog with its message view hidden, which back presses and
        // outside taps cannot dismiss. Its OK button dismisses the dialog and runs onBackPressed,
        // which leaves this screen.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val alert = AppUtils.displayDialog(
                this@PriceLockConfirmationActivity.context, APIUtils.getErrorMessage(
                    jsonObject
                )
            )
            alert.findViewById<View>(R.id.message).visibility = View.GONE
            alert.setCanceledOnTouchOutside(false)
            alert.setCancelable(false)
            alert.setCanceledOnTouchOutside(false)
            alert.findViewById<View>(R.id.okBtn).setOnClickListener {
                alert.dismiss()
                this@PriceLockConfirmationActivity.onBackPressed()
            }

        }
    }

    /**
     * Same parsing as httpGetBaggageCallBackListener, but the result rebuilds the return panel.
     * methodForCallingReturnBaggage is what passes this listener.
     */
    private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object: CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                if (!jsonObject.isNull("apiStatus") && !jsonObject.getString("apiStatus").equals(
                        "fail",
                        true
                    )
                ) {

                    val economyClass: String
                    val businessClass: String
                    val firstClass: String

                    if (LocaleHelper.getLanguage(this@PriceLockConfirmationActivity.context).equals(
                            "ar",
                            true
                        )
                    ) {

                        economyClass = if (!jsonObject.isNull("economyHandLuggage_Ar")) jsonObject.getString(
                            "economyHandLuggage_Ar"
                        ) else "0"
                        businessClass = if (!jsonObject.isNull("businessClass_Ar")) jsonObject.getString(
                            "businessClass_Ar"
                        ) else "0"
                        firstClass = if (!jsonObject.isNull("firstClass_Ar")) jsonObject.getString(
                            "firstClass_Ar"
                        ) else "0"
                    } else {
                        economyClass = if (!jsonObject.isNull("economyHandLuggage")) jsonObject.getString(
                            "economyHandLuggage"
                        ) else "0"
                        businessClass = if (!jsonObject.isNull("businessClass")) jsonObject.getString(
                            "businessClass"
                        ) else "0"
                        firstClass = if (!jsonObject.isNull("firstClass")) jsonObject.getString(
                            "firstClass"
                        ) else "0"
                    }

                    when (mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)) {
                        "Y" -> handBaggage = economyClass
                        "C" -> handBaggage = businessClass
                        "F" -> handBaggage = firstClass

                    }
                }
                methodforReturnSettingBaggage(handBaggage )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val alert = AppUtils.displayDialog(
                this@PriceLockConfirmationActivity.context, APIUtils.getErrorMessage(
                    jsonObject
                )
            )
            alert.findViewById<View>(R.id.message).visibility = View.GONE
            alert.setCanceledOnTouchOutside(false)
            alert.setCancelable(false)
            alert.setCanceledOnTouchOutside(false)
            alert.findViewById<View>(R.id.okBtn).setOnClickListener {
                alert.dismiss()
                this@PriceLockConfirmationActivity.onBackPressed()
            }

        }
    }

    /**
     * Cancels the timer so it cannot tick after the screen closes. When opened from trips, back
     * behaves normally. Otherwise the saved language is reapplied before cross-fading to
     * HomeActivity.
     */
    override fun onBackPressed() {
        AppUtils.hideProgressDialog()

        if (countDownTimer != null) countDownTimer!!.cancel()
        if (navFrom != null && navFrom!!.equals("trips", ignoreCase = true)) {
            super.onBackPressed()
        } else {
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity
                ::class.java, null, true, true)
        }
    }

    /**
     * Starts SearchResultsListAsync only when flight_MyBookings is a non-empty array, although the
     * task itself parses the bookingsList array. A missing flight_MyBookings throws and is caught,
     * so nothing runs.
     */
    private fun getBookingsResponseHandling(jsonObject: JSONObject) {
        try {
            val flightArrayjson = jsonObject
                .getJSONArray("flight_MyBookings")
            if (flightArrayjson.length() > 0) {
                val getBookingEtlasListAsync = SearchResultsListAsync(jsonObject)
                getBookingEtlasListAsync.execute()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Callback for callingMytripsApi. Success hands the JSON to getBookingsResponseHandling, and
     * error responses are ignored.
     */
    private var getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object: CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            DebugUtil.debugMessage(TAG,"----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
            try {
                getBookingsResponseHandling(jsonObject)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
        }
    }

    /**
     * Sets the bar from the current state, then starts a CountDownTimer that runs until
     * domainFTLDate and ticks every countDownInterval. totalHours is the period length from
     * priceLockTicketAPISuccess. progress also reads the domainFtlDate field and startTime, so
     * both must be current.
     */
    private fun countdown(
        domainFTLDate: Long,
        totalHours: Int,
        countDownInterval: Long,
    ) {
        // Only one timer may run, so an existing one is cancelled before it is replaced.
        try {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
        } catch (e: Exception) {
            e.message
        }
        val hourMillis = 1000L * 60 * 60
        // Example: totalHours 24 with 10.5 hours left gives 24 - 10 = 14 elapsed hours.
        progress = totalHours - ((domainFtlDate!!.time - startTime) / hourMillis).toInt()
        findViewById<ProgressBar>(R.id.circularProgressbar).secondaryProgress = totalHours
        findViewById<ProgressBar>(R.id.circularProgressbar).progress = progress
        // millisInFuture is the time left from now, and onFinish runs once it has elapsed.
        val myCountDownTimer = object : CountDownTimer(domainFTLDate - System.currentTimeMillis(), countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress is measured in elapsed hours of the lock period
                val remainingMillis = domainFtlDate!!.time - System.currentTimeMillis()
                progress = totalHours - (remainingMillis / hourMillis).toInt()
                findViewById<ProgressBar>(R.id.circularProgressbar).progress = progress
                // Hourly mode (interval of at least 60000 ms) shows whole hours left, otherwise
                // whole minutes: 45.5 minutes left shows 45.
                findViewById<CustomFontTextView>(R.id.remaininghours).text =
                    if (countDownInterval >= 60000L) (remainingMillis / hourMillis).toString()
                    else (remainingMillis / 60000L).toString()
            }

            // On finish only the label changes; progress and the unit label keep their last
            // values.
            override fun onFinish() {
                findViewById<CustomFontTextView>(R.id.remaininghours).text = getString(R.string.done)
            }
        }
        countDownTimer = myCountDownTimer
        myCountDownTimer.start()
    }

    /**
     * Refreshes startTime and progress so the bar is current when the screen returns.
     * CountDownTimer.start runs the timer again for its original length from now, but each tick
     * reads the time left from domainFtlDate, so the numbers shown follow the deadline. Nothing
     * happens when no timer was created, as when the lock had already ended.
     */
    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        if (countDownTimer != null) {
            progress = totalHours - ((domainFtlDate!!.time - startTime) / (1000 * 60 * 60)).toInt()
            findViewById<ProgressBar>(R.id.circularProgressbar).progress = progress
            countDownTimer!!.start()
        }
    }

    /**
     * Cancelling here stops ticks from writing to views that are being torn down.
     */
    override fun onDestroy() {
        if (countDownTimer != null) countDownTimer!!.cancel()
        super.onDestroy()
    }

    /**
     * Sets the bar's max and secondaryProgress to endTime and its progress to startTime. The Int
     * parameters shadow the fields with the same names, and this method leaves those fields
     * unchanged.
     */
    fun setProgress(startTime: Int, endTime: Int) {
        findViewById<ProgressBar>(R.id.circularProgressbar).max = endTime
        findViewById<ProgressBar>(R.id.circularProgressbar).secondaryProgress = endTime
        findViewById<ProgressBar>(R.id.circularProgressbar).progress = startTime
    }
    /**
     * Fills the whole booking view from flightInfo and fires analytics. Amounts come from
     * segmentInfo[0] and the booking, so segmentInfo and paxInfo each need at least one entry. It
     * stores flightInfo, depDate, endDate and price for later use, and ends by requesting calendar
     * access or adding the reminder.
     */
    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        mmFlightInfo = flightInfo
        // Example: fare 100, tax 20, markup 5, every other add-on 0, discount 10 and coupon 5 give
        // 100 + 20 + 5 - 10 - 5 = 110. The pay button, price dialog and analytics all use this
        // total.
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
        // fsAmount is added only when iswupOpted is true, and it must then be non-null.
        if (flightInfo.iswupOpted) {
            totalAmt += flightInfo.fsAmount!!
        }
        totalAmt = totalAmt - flightInfo.segmentInfo[0].discountValue - flightInfo.segmentInfo[0].couponValue

        val payText = getString(R.string.pay) + " " + AppUtils.decimalFormatAmount(context, totalAmt) + " " +
                mPreferencesManager.displayCurrency
        findViewById<CustomFontTextView>(R.id.tryagain_btn).text = payText
        // The pay button opens priceLockPaymentLink in the app's web view.
        findViewById<CustomFontTextView>(R.id.tryagain_btn).setOnClickListener {
            AppUtils.launchWebView(context, flightInfo.priceLockPaymentLink)
        }

        val termsAndConditions = flightInfo.termsAndConditions
        // One CustomFontTextView per term is appended to the layout, and a null or empty list
        // hides the whole card. Running this method again would append a second set.
        if (termsAndConditions != null && termsAndConditions.isNotEmpty()) {
            findViewById<CardView>(R.id.priceLockTermsConditionsCardView).visibility = View.VISIBLE
            val termViews = arrayOfNulls<CustomFontTextView>(termsAndConditions.size)
            for (index in termsAndConditions.indices) {
                termViews[index] = CustomFontTextView(context!!)
                termViews[index]!!.setPadding(0, 0, 0, 5)
                val term = SpannableString(termsAndConditions[index])
                // The BulletSpan constructor that takes a radius exists only from API 28, so older
                // devices show the terms without bullets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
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

        googleAnalyticsTracker.trackEvent(
            "payment_success", "Payment_success_add_calendar", "payment_success_add_calendar"
        )

        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.GONE
        }

        if (flightInfo.baggageTrackingCustomerServicePack > 0.0) {
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setOnClickListener(this)
        // navFrom may be null. String?.equals handles that case, and the home icon is chosen.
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

        // Segments are split by availJrnyNum, "1" onward and "2" return; any other value appears
        // in neither list. The booking counts as Round Trip as soon as any return segment exists.
        val onwardSegmentInfoList = ArrayList<SegmentInfo>()
        val returnSegmentInfoList = ArrayList<SegmentInfo>()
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
        if (returnSegmentInfoList.size > 0) {
            displayReturnSegmentInfo(returnSegmentInfoList)
            tripType = "Round Trip"
        } else {
            tripType = "OneWay"
        }

        val firstSegmentInfo = flightInfo.segmentInfo[0]
        // The transaction ID joins the booking id and the domain with an underscore, e.g. 42_com.
        // Revenue is totalAmt in the first segment's effectiveCurrency.
        googleAnalyticsTracker.sendDataToTwoTrackers(
            mActivity,
            HitBuilders.TransactionBuilder()
                .setTransactionId("${flightInfo.id}_${mPreferencesManager.userSelectedDomainName}")
                .setAffiliation("Flights")
                .setRevenue(totalAmt)
                .setCurrencyCode(firstSegmentInfo.effectiveCurrency)
                .build()
        )
        SojernFlightsTracking().flightConfirmationTracking(this, totalAmt, flightInfo.id.toString())
        // endDate comes from the last segment's returnDate, while depDate comes from the first
        // segment's startDate.
        depDate = Constants.getParseFinalFormattoString(firstSegmentInfo.startDate)
        endDate = Constants.getParseFinalFormattoString(
            flightInfo.segmentInfo[flightInfo.segmentInfo.size - 1].returnDate
        )
        price = totalAmt

        val firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, "" + flightInfo.id, googleAnalyticsTracker, firebaseAnalytics
        )

        // paxInfo[0] drives the welcome line and the contact rows below, so an empty passenger
        // list throws here.
        val firstPax = flightInfo.paxInfo[0]
        // The last name is shown only when it differs from the first name
        val welcomeName = if (!firstPax.firstName.equals(firstPax.lastName, ignoreCase = true)) {
            firstPax.firstName + " " + firstPax.lastName
        } else {
            firstPax.firstName
        }
        findViewById<CustomFontTextView>(R.id.hotelConfirmBookingName).text =
            getString(R.string.welcome) + " " + welcomeName + " " + getString(R.string.hotel_confirm_hotel_thankyou)
        // Sent again, keyed by PNR, after the first call keyed by booking id.
        NotificationUtils.settingNotificationAnalytics(
            mPreferencesManager, flightInfo.pnr, googleAnalyticsTracker, firebaseAnalytics
        )

        // Opens the Arabic or the English brb_url page, depending on the app language.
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
        // Returns home with selected = "hotel" in the bundle.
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
        // The price details row and the see-details link both open the same price dialog with this
        // totalAmt.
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

        // The karam portion is added only when positive. The result is later written into the
        // booking analytics label.
        var paidByCard = if (flightInfo.paidByCard > 0.0) flightInfo.paidByCard else 0.0
        if (flightInfo.paidByKaram > 0.0) {
            paidByCard += flightInfo.paidByKaram
        }
        AppUtils.decimalFormatAmount(context, paidByCard)
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            AppUtils.decimalFormatAmount(context, paidByCard)
        }

        // domainFTLDisplay must split into at least three comma-separated parts. For "A,B,C" the
        // text is "A, " followed by "B, C" inside a font colour tag, then the time zone label.
        // Fewer parts throw out of this method.
        if (flightInfo.domainFTLDisplay != null) {
            val ftlParts = flightInfo.domainFTLDisplay!!.split(",")
            val dateInfo = ftlParts[0] + ", <font color='#ff234f'>" + ftlParts[1] + ", " + ftlParts[2] + "</font>"
            // The time zone label follows the selected domain suffix, and any unknown suffix uses
            // the kuwain_time_zone string.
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
        // The subject is the booking id and domain, e.g. 42_com. The chooser lets the user pick
        // any app that handles plain-text ACTION_SEND.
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

        // Shows the first segment's pnrId as the booking ID.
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

        // Status codes other than these seven leave the status text and footer as the layout
        // defines them. The three cancellation codes hide the footer and turn the text red. REFD
        // hides the footer, REFP keeps it, and TXNF and TXNS hand over to
        // displayFooterNavigationView.
        when (firstSegmentInfo.currentStatus.uppercase(Locale.ENGLISH)) {
            "CANC" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.cancelled_lbl)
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
                // displayFooterNavigationView overwrites the transaction_fail text with completed
                // when the first onward departure is not in the future.
                displayFooterNavigationView(flightInfo, onwardSegmentInfoList)
            }
            "TXNS" -> {
                displayFooterNavigationView(flightInfo, onwardSegmentInfoList)
            }
        }

        // Calendar access is requested when read or write is missing. With both granted, the
        // reminder is added directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are requested together with MY_PERMISSIONS_REQUEST_CALENDAR. Below
            // API 23 neither branch runs, so no reminder is added.
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                        MY_PERMISSIONS_REQUEST_CALENDAR
                    )
            } else {
                addReminderToCalendar(flightInfo)
            }
        }

        // The city pair is only part of the route label for English
        val route = (if (onwardSegmentInfoList.size > 0 &&
            LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)
        ) {
            // Example: onward A to B to C with return segments gives "A_C_Round Trip". For other
            // languages the route is just "_OneWay" or "_Round Trip".
            onwardSegmentInfoList[0].startCityName + "_" +
                    onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
        } else {
            ""
        }) + "_" + tripType
        var couponDiscount = ""
        if (flightInfo.couponDiscount > 0.0) {
            couponDiscount = "" + flightInfo.couponDiscount
        }
        // Example: "Booking Amount:150.0,Currency:<display currency>,Domain:com,Route:A_C_OneWay".
        // A coupon appends "Coupon Code Used:5.0" directly after the route, with no separator.
        var bookingLabel = "Booking Amount:" + paidByCard + ",Currency:" + mPreferencesManager.displayCurrency +
                ",Domain:" + mPreferencesManager.userSelectedDomainName + ",Route:" + route
        if (couponDiscount.isNotEmpty()) {
            bookingLabel += "Coupon Code Used:" + couponDiscount
        }
        // The event name combines language and domain, e.g. Booking Success_EN_com, and serves as
        // both category and action.
        val bookingEvent = "Booking Success_" + LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH) +
                "_" + mPreferencesManager.userSelectedDomainName
        googleAnalyticsTracker.trackEvent(bookingEvent, bookingEvent, bookingLabel)

        NotificationUtils.settingNotificationUtmAnalytics(
            mPreferencesManager, googleAnalyticsTracker,
            "bookingID:" + flightInfo.id + ", bookingStatus:payment success",
            "Notification_Conversion_Flight"
        )
        criteoEventFiring(flightInfo)
    }

    /**
     * Shows a focusable popup with an optional title, description and two buttons; an empty string
     * hides its view. The popup is the screen width wide and the screen height minus 500 pixels
     * tall, at offsets taken from the screen size. The left button dismisses it, opens
     * MyTripsDashBoardActivity with IS_DEEPLINK true and finishes this screen. Errors are only
     * printed.
     */
    private fun showFlightDeeplinkPopup(
        title: String,
        description: String,
        ok: String,
        cancel: String
    ) {
        try {
            val inflater =
                this.context!!.applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val inflaterContent = inflater.inflate(R.layout.flights_deeplink_success_popup, null, false)
            val window = PopupWindow(
                inflaterContent,
                AppUtils.getDeviceScreenWidth(this),
                AppUtils.getDeviceScreenHeight(this) - 500,
                true
            )
            window.showAtLocation(
                findViewById<View>(R.id.llHeader),
                Gravity.NO_GRAVITY,
                AppUtils.getDeviceScreenWidth(this) - 440,
                AppUtils.getDeviceScreenHeight(this) - 1000
            )
            window.isFocusable = true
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

            inflaterContent.findViewById<View>(R.id.leftBtn).setOnClickListener { view1: View? ->
                window.dismiss()
                val intent = Intent(
                    this,
                    MyTripsDashBoardActivity::class.java
                )
                intent.putExtra(Constants.BundleKeys.IS_DEEPLINK, true)
                startActivity(intent)
                finish()
            }

        } catch (ae: Exception) {
            ae.printStackTrace()
        }
    }
    /**
     * Shows the ticket, cancel and modify footer only while the first onward departure is still in
     * the future. Otherwise it marks the trip completed and hides the footer. An empty onward list
     * or an unparsable departDateTime counts as not in the future.
     */
    private fun displayFooterNavigationView(
        flightinfo: FlightInfo,
        onwardSegmentInfoList: List<SegmentInfo>
    ) {
        // A bottom padding of 50 leaves room for the footer. The status branches in
        // fillMyBookingUi set it to 0 where the footer is hidden.
        findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 50)
        val boookingCompleteDate = if (onwardSegmentInfoList.isNotEmpty()) Constants.getParseFormattoDate(
            onwardSegmentInfoList[0].departDateTime,
            "yyyy-MM-dd'T'HH:mm:ss"
        ) else null

        if (boookingCompleteDate != null && boookingCompleteDate.after(Date())) {
            // Only TXNS bookings are relabelled upcoming; TXNF keeps its transaction_fail text.
            if (flightinfo.segmentInfo[0].currentStatus.equals("txns", true)) {
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.upcoming)
            }
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility =
                View.VISIBLE
            findViewById<CustomFontTextView>(R.id.tickettext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_ticket
                ),
                null,
                null
            )
            findViewById<MaterialRippleLayout>(R.id.tripdetails_ticketllyt).setOnClickListener {
                AppUtils.launchWebView(context, flightinfo.ticketURL)
            }
            findViewById<CustomFontTextView>(R.id.canceltext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_cancel
                ),
                null,
                null
            )

            // Cancel and modify compose emails that differ only in the label. composeEmail also
            // uses that label to choose the body text.
            findViewById<MaterialRippleLayout>(R.id.tripdetails_cancelllt).setOnClickListener {
                composeEmail(
                    flightinfo.pnr,
                    flightinfo.id,
                    context!!.getString(R.string.cancel_request)
                )
            }
            findViewById<CustomFontTextView>(R.id.modifytext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_modify
                ),
                null,
                null
            )
            findViewById<MaterialRippleLayout>(R.id.tripdetails_modifyllt).setOnClickListener {
                composeEmail(
                    flightinfo.pnr,
                    flightinfo.id,
                    context!!.getString(R.string.modify_request)
                )
            }
        } else {
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                getString(R.string.completed)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility =
                View.GONE
        }
    }

    /****
     * Display onward trip information

     */
    private fun displayOnwardSegmentInfo(onwardSegmentInfoList: MutableList<SegmentInfo>) {
        // Stores on each segment except the last the gap between its arrival and the next
        // segment's departure, for the layover adapter. Three segments give two layovers, stored
        // on segments 0 and 1. A date that fails to parse leaves that segment's layourtime
        // unchanged.
        for (i in onwardSegmentInfoList.indices) {

            if (i != onwardSegmentInfoList.size - 1) {
                val onward_segmentinfofirst: Date? = Constants.getParseFormattoDate(
                    onwardSegmentInfoList[i].arrivalDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                val onward_segmentinfosec: Date? = Constants.getParseFormattoDate(
                    onwardSegmentInfoList[i + 1].departDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )

                if (onward_segmentinfofirst != null && onward_segmentinfosec != null) {
                    val diff =
                        AppUtils.getDiffBetTwoTimes(onward_segmentinfofirst, onward_segmentinfosec)
                    onwardSegmentInfoList[i].layourtime = diff
                }
            }
        }


        // Requests baggage for the first segment's airline name. When airV and mAirV differ, a
        // second request goes out for the operating airline. Both responses rebuild the same
        // onward panel, so the one that arrives last sets the hand baggage shown.
        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {

            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)

        }

        // The baggage request uses the English operating name; the label below switches to the
        // Arabic name when the app is in Arabic.
        if (!onwardSegmentInfoList[0].airV.equals(onwardSegmentInfoList[0].mAirV, true)) {
            //Partialy Operated Airlines Name
            var operatedAirlineNamee = onwardSegmentInfoList[0].operatedAirlineName

            //call onward baggage info for operated airlines
            methodForCallingOnwardBaggage(operatedAirlineNamee)
            if ("ar".equals(LocaleHelper.getLanguage(context), true)) {
                operatedAirlineNamee = onwardSegmentInfoList[0].operatedAirlineNameArb
            }
            // A null or empty operating name hides the operated layout. Otherwise tapping the
            // label opens operatedAirlineInfoDialog.
            if (operatedAirlineNamee != null && operatedAirlineNamee.isNotEmpty()) {
                val opText = getString(R.string.operated_by) + " " + operatedAirlineNamee
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).text =
                    opText

                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).setOnClickListener(
                    onwardOperatedAirlineInfoOnclickListener(operatedAirlineNamee)
                )


            } else {

                findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility =
                    View.GONE
            }
        } else {

            findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility =
                View.GONE
        }

        var stationStr = ""
        if (onwardSegmentInfoList.isNotEmpty())
            // The sector shows the first segment's start city and the last segment's end city,
            // from the Arabic fields in Arabic: "A - C" for A to B to C.
            stationStr = when {
                "ar".equals(LocaleHelper.getLanguage(context), true) -> {
                    onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
                }

                else -> {
                    onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
                }
            }


        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlights_trip_sector_textview).text =
            stationStr
        val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).layoutManager =
            llm
        (findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val tripDetailsAdapter = TripDetailsFlightLayoverItemAdapter(
            context!!,
            onwardSegmentInfoList
        )
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).adapter =
            tripDetailsAdapter

        // Only the first segment's allowances are read. A value is skipped when it is null, the
        // text "null" in any case, or empty. Child and infant values first have "--" removed, so
        // "--" alone counts as empty.
        if (onwardSegmentInfoList[0].adultBaggage != null && !onwardSegmentInfoList[0].adultBaggage.equals("null", true)
            && onwardSegmentInfoList[0].adultBaggage!!.isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].adultBaggage!!.lowercase(Locale.ENGLISH),
                context!!.getString(R.string.adult)
            )
        }
        if (onwardSegmentInfoList[0].childBaggage?.replace(
                "--",
                ""
            ) != null && !(onwardSegmentInfoList[0].childBaggage?.replace("--", "")
                .equals("null", true)) && onwardSegmentInfoList[0].childBaggage?.replace(
                "--",
                ""
            )!!.isNotEmpty()
        ) {
            // Child and infant allowances also go through setAdultBaggage, adding to the same
            // onward totals under their own traveller label.
            setAdultBaggage(
                onwardSegmentInfoList[0].childBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.child)
            )
        }
        // After the infant entry the totals are complete, and the method ends by building the
        // panel with empty hand baggage. The baggage response later rebuilds it with the API
        // value.
        if (onwardSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            ) != null && !(onwardSegmentInfoList[0].infantBaggage?.replace("--", "")
                .equals("null", true)) && onwardSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            )!!.isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].infantBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.infant)
            )
        }

        //setting Hand Baggage
        methodforOnwardSettingBaggage("")


    }

    /****
     * Display return trip information

     */
    private fun displayReturnSegmentInfo(returnSegmentInfoList: MutableList<SegmentInfo>) {
        // Same layover calculation as the onward list, with each gap stored on the earlier
        // segment.
        for (i in returnSegmentInfoList.indices) {

            if (i != returnSegmentInfoList.size - 1) {
                val return_segmentinfofirst: Date? = Constants.getParseFormattoDate(
                    returnSegmentInfoList[i].arrivalDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                val return_segmentinfosec: Date? = Constants.getParseFormattoDate(
                    returnSegmentInfoList[i + 1].departDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                if (return_segmentinfofirst != null && return_segmentinfosec != null) {
                    val diff =
                        AppUtils.getDiffBetTwoTimes(return_segmentinfofirst, return_segmentinfosec)
                    returnSegmentInfoList[i].layourtime=diff
                }
            }
        }

        // The return layover block becomes visible only when return segments exist.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoverLlyt).visibility =
            View.VISIBLE

        var stationStr = ""
        if (returnSegmentInfoList.isNotEmpty()) {
            // Unlike the onward sector, the return sector uses airport names: first departure
            // airport, then last arrival airport.
            stationStr = when {
                "ar".equals(LocaleHelper.getLanguage(context), true) -> {
                    returnSegmentInfoList[0].departureAirportNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportNameArb
                }

                else -> {
                    returnSegmentInfoList[0].departureAirportName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportName
                }
            }
        }
        // Only the first segment's airline name is requested for the return leg. The operated-by
        // branch below sets the label but sends no extra request.
        if (returnSegmentInfoList[0].airlineName.isNotEmpty()) {

            methodForCallingReturnBaggage(returnSegmentInfoList[0].airlineName)

        }

        if (!returnSegmentInfoList[0].airV.equals(returnSegmentInfoList[0].mAirV, true)) {
            //Partialy Operated Airlines Name
            var returnoperatedAirlineNamee = returnSegmentInfoList[0].operatedAirlineName

            if ("ar".equals(LocaleHelper.getLanguage(context), true)) {
                returnoperatedAirlineNamee = returnSegmentInfoList[0].operatedAirlineNameArb
            }
            if (returnoperatedAirlineNamee != null && returnoperatedAirlineNamee.isNotEmpty()) {
                val opText = getString(R.string.operated_by) + " " + returnoperatedAirlineNamee
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).text =
                    opText

                // Reuses the onward listener factory, which only opens the operated-by dialog for
                // the given name.
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).setOnClickListener(
                    onwardOperatedAirlineInfoOnclickListener(returnoperatedAirlineNamee)
                )

            } else {

                findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility =
                    View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility =
                View.GONE
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturn_trip_sector_textview).text =
            stationStr
        val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).layoutManager =
            llm

        (findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val tripDetailsAdapter = TripDetailsFlightLayoverItemAdapter(
            context!!,
            returnSegmentInfoList
        )
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).adapter =
            tripDetailsAdapter

        // Toggles the return layover list. The first tap shows it, because isReturnLayoutStripShow
        // starts false.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoutStrip).setOnClickListener(
            View.OnClickListener {

                if (!isReturnLayoutStripShow) {
                    isReturnLayoutStripShow = true
                    findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(
                        R.mipmap.deals_arrow_top
                    )
                    findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility =
                        View.VISIBLE
                } else {
                    isReturnLayoutStripShow = false
                    findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(
                        R.mipmap.deals_arrow_down
                    )
                    findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility =
                        View.GONE
                }
            })

        // Same filtering as the onward allowances, feeding setAdultReturnBaggage and the return
        // totals.
        if (returnSegmentInfoList[0].adultBaggage != null && !returnSegmentInfoList[0].adultBaggage.equals(
                "null",
                true
            )
            && returnSegmentInfoList[0].adultBaggage!!.isNotEmpty()
        ) {

            setAdultReturnBaggage(
                returnSegmentInfoList[0].adultBaggage!!.lowercase(Locale.ENGLISH),
                context!!.getString(R.string.adult)
            )

        }
        if (returnSegmentInfoList[0].childBaggage?.replace(
                "--",
                ""
            ) != null && !(returnSegmentInfoList[0].childBaggage?.replace("--", "")
                .equals("null", true)) && returnSegmentInfoList[0].childBaggage?.replace("--", "")
                ?.isNotEmpty() == true
        ) {
            setAdultReturnBaggage(
                returnSegmentInfoList[0].childBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.child)
            )
        }
        if (returnSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            ) != null && !(returnSegmentInfoList[0].infantBaggage?.replace("--", "")
                .equals("null", true)) && returnSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            )?.isNotEmpty() == true
        ) {

            // With all three return allowances recorded, the method ends by building the return
            // panel with empty hand baggage. httpGetReturnBaggageCallBackListener replaces it
            // later.
            setAdultReturnBaggage(
                returnSegmentInfoList[0].infantBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.infant)
            )
        }

        //setting Hand Baggage
        methodforReturnSettingBaggage("")


    }


    // setting baggage
    private fun setAdultBaggage(adultWeight: String, travellerType: String?) {
        var adultKG: String ?= null
        // A Scanner whose delimiter is any run of non-digits returns the first run of digits:
        // "30kg" gives 30, "2 pc" gives 2, and text with no digits gives 0.
        val s = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weight = if (s.hasNext()) s.nextInt() else 0
        // Only a value ending in "kg" or "pc" in any case takes a unit branch and adds to the
        // running total. Lowercasing with Locale.ENGLISH keeps the match independent of the device
        // locale. Anything else is kept as raw text.
        if (adultWeight.lowercase(Locale.ENGLISH).endsWith("kg")) {
            // Example: adult "30kg" then child "20kg" leave onwardCheckInBagg at 50 and
            // onwardPcorKg at the kg label, with two list entries, "Adult 30 kg" and "Child 20
            // kg", using the localized labels.
            onwardCheckInBagg = onwardCheckInBagg + weight
            onwardPcorKg = getString(R.string.kg)
            adultKG = "$weight ${getString(R.string.kg)}"
            // In Arabic the number is reformatted through AppUtils.formatDoubleNumber before the
            // unit is added.
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.kg) else adultKG
            animOnwardTravellersBagg.add("$travellerType $adultKG")
        } else if (adultWeight.lowercase(Locale.ENGLISH).endsWith("pc")) {
            onwardCheckInBagg = onwardCheckInBagg + weight
            adultKG = "$weight ${getString(R.string.pc)}"
            onwardPcorKg = getString(R.string.pc)
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.pc) else adultKG
            animOnwardTravellersBagg.add("$travellerType $adultKG")
        } else {
            // Any other text is kept whole and leaves the total unchanged. Only the last such
            // value survives in onwardCheckInBaggStr.
            onwardCheckInBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }

    }

    /**
     * Return-leg twin of setAdultBaggage, with the same number extraction and unit rules. It
     * writes returnCheckInBagg, returnPcorKg, returnCheckInBaggStr and animReturnTravellersBagg.
     */
    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String?) {
        var adultKG: String?= null
        val s = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weight = if (s.hasNext()) s.nextInt() else 0
        if (adultWeight.lowercase(Locale.ENGLISH).endsWith("kg")) {
            returnCheckInBagg = returnCheckInBagg + weight
            returnPcorKg = getString(R.string.kg)
            adultKG = "$weight ${getString(R.string.kg)}"
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.kg) else adultKG

            animReturnTravellersBagg.add(travellerType + " " + adultKG)
        } else if (adultWeight.lowercase(Locale.ENGLISH).endsWith("pc")) {
            adultKG = "$weight ${getString(R.string.pc)}"
            returnCheckInBagg = returnCheckInBagg + weight
            returnPcorKg = getString(R.string.pc)
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.pc) else adultKG

            animReturnTravellersBagg.add(travellerType + " " + adultKG)
        } else {
            returnCheckInBaggStr = adultWeight
            animReturnTravellersBagg.add(travellerType + " " + adultWeight)
        }
    }

    override fun onClick(v: View) {
        // Only the back icon is handled here. Clicks from any other view are ignored.
        when(v.id) {
            R.id.trips_details_hotels_back_btn ->  {
                onBackPressed()
            }
        }

    }

    /**
     * Opens a full-height dialog that lists every passenger through TravellersListAdapter, with a
     * show animation. Outside taps and back cancel it at once, while the close button plays
     * popup_hide first. The dialog is shown only while the host activity is not finishing.
     */
    private fun displayTravellerListDialog(paxInfolist : List<PaxInfo>) {

        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        dialog.window!!.setLayout(AppUtils.getDeviceWidth(context!!),LinearLayout.LayoutParams.MATCH_PARENT)
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.popup_show)
        dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).visibility = FrameLayout.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).animation = anim

        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).layoutManager = llm
        (dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val travellersListAdapter = TravellersListAdapter(context!!, paxInfolist)
        dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).adapter = travellersListAdapter

        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_travellerslist).setOnClickListener {
            val anim = AnimationUtils.loadAnimation(this.context, R.anim.popup_hide)
            // dismiss the dialog once the hide animation has finished
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).startAnimation(anim)
        }


        if (!dialog.isShowing && !(this.context as Activity).isFinishing){
            dialog.show()
        }

    }
    /**
     * Builds the fare breakdown dialog. Each optional row is shown only when its amount or flag
     * applies, and hidden otherwise. The total row shows totalAmt as computed in fillMyBookingUi.
     * Arabic places the amount before a styled currency; other languages place the currency first.
     */
    private fun displayPriceDialog(flightInfo: FlightInfo, totalAmt: Double) {
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        if (dialog.window != null)
            dialog.window!!.setLayout(com.app.rehlat.common.utils.AppUtils.getDeviceWidth(this.context!!),
                WindowManager.LayoutParams.MATCH_PARENT)
        val animationopen = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility = View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).animation = animationopen

        // For three passengers this reads base_fare + " (3 " + pax + ")". The count is
        // paxInfo.size, covering all traveller types together.
        var adultCount: String = getString(R.string.base_fare) + " (" +
                flightInfo.paxInfo.size + " " + getString(R.string.pax) + ")"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text = adultCount

        val application: Application = context!!.applicationContext as Application
        val currencyBeanList = application.currencyBeanList
        var currencyStr = ""
        // currencyStr is filled only when the base fare is positive and the currency list is
        // loaded; otherwise every row below shows an empty currency. Arabic takes the Arabic name
        // of the entry whose currency matches effectiveCurrency, and stays empty if none matches.
        if (flightInfo.segmentInfo[0].effectiveFare > 0) {
            if (currencyBeanList != null && currencyBeanList.size > 0) {
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    for (currencyBean in currencyBeanList) {
                        if (currencyBean.currency.equals(flightInfo.segmentInfo[0].effectiveCurrency, true)) {
                            currencyStr = currencyBean.currency_Arb
                            break
                        }
                    }
                } else {
                    currencyStr = flightInfo.segmentInfo[0].effectiveCurrency
                }
            }
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context,
                    flightInfo.segmentInfo[0].effectiveFare) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        flightInfo.segmentInfo[0].effectiveFare), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.baseFareLayout).visibility = View.GONE

        if (flightInfo.kpAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.kparam_layout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.kpAmount) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.kpAmount),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.kparam_layout).visibility = View.GONE

        if (flightInfo.ftAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.flexiblepay_layout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.ftAmount) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.ftAmount),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.flexiblepay_layout).visibility = View.GONE

        if (flightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.pdgAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.pdgAmount),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE

        // Depends on an Application flag and reads markupAmount from the tuneInsurance object in
        // Application.seatDetailsObject; a missing key throws out of this method. This row uses
        // the display currency, not currencyStr.
        if ((context!!.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strprice = ((Application.context as Application).seatDetailsObject
                    .getJSONObject("tuneInsurance").get("markupAmount").toString()).toDouble()
                val strAmount = HotelsAppUtils.spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(context, strprice), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = strAmount
            } else {
                val strprice = ((Application.context as Application).seatDetailsObject
                    .getJSONObject("tuneInsurance").get("markupAmount").toString()).toDouble()
                val strAmount = HotelsAppUtils.spannableWithColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(context, strprice), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = strAmount
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE

        // The no-show row shows flightInfo.noShowAmount when it is positive. Failing that, it
        // shows the stored preference amount when the preference flag is set and that amount is
        // positive. Otherwise the row is hidden. The result is the same whether isNoShow is true
        // or false.
        if (flightInfo.isNoShow) {
            if (flightInfo.noShowAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount) + " " + strstring
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund)!!.text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount),
                            0.0f, "#616093")
                }
            } else if (flightInfo.noShowAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount) + " " + strstring
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount),
                            0.0f, "#616093")
                }
            } else if (mPreferencesManager.getIS_noshow_ADDED() &&
                mPreferencesManager.noshowAmount !=null&&mPreferencesManager.noshowAmount!! > 0) {
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, mPreferencesManager.noshowAmount!!.toDouble()) +
                            " " +
                            strstring
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                            mPreferencesManager.noshowAmount), 0.0f, "#616093")
                }
            } else
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.GONE
        } else if (flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund)!!.text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount),
                        0.0f, "#616093")
            }
        } else if (mPreferencesManager.getIS_noshow_ADDED() && mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount!! > 0) {
            dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, mPreferencesManager.noshowAmount!!.toDouble()) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        mPreferencesManager.noshowAmount), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.GONE

        // The taxes row shows tax + markup - discount: tax 20, markup 5 and discount 10 show 15.
        // The row is hidden when tax is 0, even if markup is not.
        if (flightInfo.segmentInfo[0].effectiveTax > 0) {
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring =
                    HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context,
                    flightInfo.segmentInfo[0].effectiveTax + flightInfo.segmentInfo[0].markUpValue - flightInfo.segmentInfo[0].discountValue) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ",
                        AppUtils.decimalFormatAmount(context,
                            flightInfo.segmentInfo[0].effectiveTax + flightInfo.segmentInfo[0].markUpValue - flightInfo.segmentInfo[0].discountValue),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarebreakuptaxlayout).visibility = View.GONE

        // Extra services use the display currency and the larger currency style, unlike the rows
        // that use currencyStr.
        if (flightInfo.extraServiceAmt > 0) {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strAmount = HotelsAppUtils.spannableWithArColorString(mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(context, flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = strAmount
            } else {
                val strAmount = HotelsAppUtils.spannableWithColorString(mPreferencesManager.displayCurrency + " ",
                    AppUtils.decimalFormatAmount(context, flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = strAmount
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE

        // The CFAR row needs both the iscfar flag and a positive amount.
        if(flightInfo.segmentInfo[0].iscfar) {
            if (flightInfo.segmentInfo[0].cfarAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].cfarAmount) + " " + strstring

                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                            flightInfo.segmentInfo[0].cfarAmount), 0.0f, "#616093")
                }
            } else
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        } else
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE

        // Set by the coupon, baggage-protection, online check-in and convenience rows. The divider
        // under taxes and fees appears only if at least one of them is shown.
        var isSetOptionalSeperator = false

        if (flightInfo.segmentInfo[0].couponValue > 0) {
            isSetOptionalSeperator=true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].couponValue) + " " + strstring

                val str = "( - ) $strAmount"
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = str
            } else {

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text =
                    "( - ) ${HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        flightInfo.segmentInfo[0].couponValue), 0.0f, "#616093")}"
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE

        // The WhatsApp payment row needs iswupOpted and a positive fsAmount.
        if (flightInfo.iswupOpted&&flightInfo.fsAmount!! > 0.0) {
            flightInfo.fsAmount!!.toDouble()
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val string = flightInfo.fsAmount?.let { price ->
                    val amount = AppUtils.decimalFormatAmount(this.context, price.toDouble())
                    amount?.let { text ->
                        HotelsAppUtils.spannableWithArColorString(
                                currencyStr,
                                text,
                                1.2f,
                                "#1e1c66")
                    }
                }
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = string

            } else {

                val string = flightInfo.fsAmount?.let { price ->
                    val amount = AppUtils.decimalFormatAmount(this.context, price.toDouble())
                    amount?.let { text ->
                        HotelsAppUtils.spannableWithColorString(
                                "$currencyStr ",
                                text,
                                1.2f,
                                "#1e1c66")
                    }
                }
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = string

            }
        } else
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE

        if (flightInfo.segmentInfo[0].bgbAmount > 0) {
            isSetOptionalSeperator=true
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].bgbAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ",
                        AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].bgbAmount), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE

        // Online check-in is shown from the status flag alone, so a zero amount is still listed.
        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
            isSetOptionalSeperator=true

            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].onlineCheckinAmt) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        flightInfo.segmentInfo[0].onlineCheckinAmt), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE

        // Convenience sums only transactionCharge, so its row appears exactly when that charge is
        // positive.
        var extraAmount = 0.0
        if (flightInfo.segmentInfo[0].transactionCharge > 0)
            extraAmount += flightInfo.segmentInfo[0].transactionCharge

        if (extraAmount > 0) {
            isSetOptionalSeperator=true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, extraAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, extraAmount), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE

         dialog.findViewById<View>(R.id.taxesandfeesdevider)!!.visibility = View.GONE
        if(isSetOptionalSeperator)
            dialog.findViewById<View>(R.id.taxesandfeesdevider)!!.visibility = View.VISIBLE


        // The paid-by-cash and karam rows are always hidden on this screen.
        dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE

        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 1.2f, "#1e1c66")
            val strAmount = AppUtils.decimalFormatAmount(context, totalAmt) +
                    " " + strstring
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = strAmount
        } else {
            val strAmount = HotelsAppUtils.spannableWithColorString("$currencyStr ",
                AppUtils.decimalFormatAmount(context, totalAmt), 1.2f, "#1E1C66")
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = strAmount

        }

        // The close button plays popup_hide and cancels the dialog when the animation ends, if it
        // is still showing.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val animationclose = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Close the dialog once the hide animation has played
            animationclose.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (dialog.isShowing) dialog.cancel()
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).startAnimation(animationclose)
        }
        // Not shown while the activity is finishing, so no dialog window is attached to a closing
        // activity.
        if (!dialog.isShowing && !mActivity.isFinishing)
            dialog.show()
    }
    /**
     * Any result whose first entry is granted adds the reminder for mmFlightInfo; in this screen's
     * request that entry is READ_CALENDAR. If write access was denied, the insert fails and
     * addReminderToCalendar catches the error.
     */
    override fun onRequestPermissionsResult(requestCode: Int
                                            , permissions: Array<String>
                                            , grantResults: IntArray)
    {
        if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            addReminderToCalendar(mmFlightInfo)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun criteoEventFiring(flightInfo: FlightInfo?)
    {

        val transactionID = flightInfo!!.id.toString()
        val orderID = (mPreferencesManager.getDepAirportCode() + "-" + mPreferencesManager.getArrAirportCode()
                )

        val tripType = mPreferencesManager.getTripType()
        val oneway = "oneway"
        val isOneway = tripType.equals(oneway, ignoreCase = true)

        if (depDate != null)
        {
            if (depDate!!.isNotEmpty())
            {
                val calendar = GregorianCalendar()
                val depDateDesireDate = Constants
                    .getParseFormattoDate(depDate!!, "dd MMM yyyy")
                if (depDateDesireDate != null) calendar.time = depDateDesireDate

            }
        }

        if (endDate != null)
        {
            if (endDate!!.isNotEmpty())
            {
                val calendar = GregorianCalendar()
                val depDateDesireDate = Constants
                    .getParseFormattoDate(endDate!!, "dd MMM yyyy")
                if (depDateDesireDate != null) calendar.time = depDateDesireDate

            }
        }
    }
    /**
     * Returns a listener that opens the operated-by dialog for this airline name; both directions
     * use it.
     */
    private fun onwardOperatedAirlineInfoOnclickListener(airlineName : String): View.OnClickListener
    {
        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)
        }
    }

    /**
     * Shows operated_by_info + name + operated_by_info1 in a cancelable full-height dialog with a
     * show animation. The cancel view dismisses it, and nothing is shown while the activity is
     * finishing.
     */
    private fun operatedAirlineInfoDialog(airlineName : String)
    {
        val dialogContent = getString(R.string.operated_by_info) + airlineName + getString(R.string.operated_by_info1)
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_operatedbyairline)
        if (dialog.getWindow() != null)
        {
            dialog.getWindow()!!.setLayout(AppUtils.getDeviceWidth(context!!)
                , ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val layout = dialog.findViewById<LinearLayout>(R.id.linearofCondition)
        layout.setAnimation(animation)
        val dialogHeading = dialog.findViewById<View>(R.id.dialogHeading)  as TextView
        dialogHeading.text = dialogContent

        val dialogCancel = dialog.findViewById<View>(R.id.dialog_cancel)
        dialogCancel.setOnClickListener { dialog.dismiss() }
        if(!(context as Activity).isFinishing)
        {
            dialog.show()
        }

    }
    // ------------------Flight ticket success web engage analytics-------------------------
    private fun configureWebEngageCart1Keys(flightInfo: FlightInfo?)
    {
        // Collects the ticket-success attributes into a map and sends them as one
        // FLIGHTTICKETSUCCESS event through WebEngage analytics. flightInfo must be non-null and
        // have at least one segment.
        val analytics = WebEngage.get().analytics()
        val attributesFlightsuccess = HashMap<String, Any?>()
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.FROM_CITY_CODE] =
            flightInfo!!.segmentInfo
                .get(0)
                .startAirp
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.BOOKINGSTATUS] =
            "SUCCESS"
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.FROM_CITY_NAME] =
            flightInfo.segmentInfo.get(0).startCityName
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.BOOKINGID] =
            flightInfo.id
                .toString()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try
        {
            val list = ArrayList<Any>()

            // The destination code and name come from the last onward segment, the C of A to B to
            // C. With no onward segment both keys are left out.
            for (i in 0 until flightInfo.segmentInfo.size)
            {
                if (flightInfo.segmentInfo
                        .get(i).availJrnyNum
                        .equals("1", ignoreCase = true)
                )
                {
                    list.add(flightInfo.segmentInfo.get(i))
                }
            }

            if (!list.isEmpty())
            {
                attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_CODE] =
                    (list[list.size - 1] as SegmentInfo).endAirp
                attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_NAME] =
                    (list[list.size - 1] as SegmentInfo).endCityName
            }
            val onwardDateWebEngagetime =
                (flightInfo.segmentInfo.get(0).startTime)
            // Joins the stored onward date, "T", the first segment's "HH:mm" start time and
            // ":00Z". The quoted Z is a literal, so the text is read in the device time zone. A
            // ParseException skips the remaining date keys, but the payment and search keys below
            // are still added.
            val onwardDateWebEngage =
                sdf.parse(mPreferencesManager.getOnwardDateWebEngage() + "T" + onwardDateWebEngagetime + ":00Z")
            attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.START_DATE] =
                onwardDateWebEngage

            // Only the first return segment's start time sets RETURN_DATE, and one-way bookings
            // get no RETURN_DATE.
            for (i in 0 until flightInfo.segmentInfo.size)
            {
                if (flightInfo.segmentInfo
                        .get(i).availJrnyNum
                        .equals("2", ignoreCase = true)
                )
                {
                    val returnDateWebEngagetime =
                        (flightInfo.segmentInfo.get(i).startTime)
                    val returnDateWebEngage =
                        sdf.parse(mPreferencesManager.getReturnDateWebEngage() + "T" + returnDateWebEngagetime + ":00Z")
                    attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.RETURN_DATE] =
                        returnDateWebEngage
                    break
                }
            }

        }
        catch (e: ParseException)
        {
            e.printStackTrace()
        }

        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.PAYMENTSTATUS] =
            "SUCCESS"                //Payment successful
        // Both gateway keys get the cardType of the first payment entry; without payment details
        // both keys are left out.
        if (flightInfo.paymentDetails != null
            && flightInfo.paymentDetails.size != 0)
        {
            attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.PAYMENTGATEWAY] =
                flightInfo.paymentDetails
                    .get(0).cardType
            attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.PAYMENT_GATEWAY] =
                flightInfo.paymentDetails
                    .get(0).cardType
        }
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.SEARCHDATE] =
            Date()
        attributesFlightsuccess[WebEngageConstantKeys.FlightCart2.Nationality] =
            (context!!.applicationContext as Application).userNationality

        analytics.track(WebEngageConstantKeys.FlightTicketSuccess.FLIGHTTICKETSUCCESS,
            attributesFlightsuccess)
    }



    //-----------------WEBENGAGE COUPONCODE KEYS --------------------------

    private fun configureWebEngageCouponKeys(flightInfo: FlightInfo?)
    {
        // Sends a FLIGHTCOUPON event with the coupon code when one is present. From the first
        // segment's createdOn it also adds the month name (MMM) and the date at midnight as a
        // Date.
        val analytics = WebEngage.get().analytics()
        val attributesFlightcoupon = HashMap<String, Any?>()
        if (flightInfo!!.couponCode != null)
        {
            attributesFlightcoupon[WebEngageConstantKeys.FlightCoupon.CODENAME] =
                flightInfo.couponCode!!
        }

        var couponUsedate: String? = null
        if (flightInfo.segmentInfo != null && !flightInfo.segmentInfo.isEmpty())
        {
            couponUsedate = flightInfo.segmentInfo.get(0).createdOn
        }
        if (couponUsedate != null)
        {
            val usedmonth = Constants.getEngRequiredTimeFormat(couponUsedate!!,
                "yyyy-MM-dd'T'HH:mm:ss", "MMM")
            attributesFlightcoupon[WebEngageConstantKeys.FlightCoupon.USEDMONTH] = usedmonth
            val useddatetimeformat = Constants.getEngRequiredTimeFormat(couponUsedate!!,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
            val sdfcoupon = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try
            {
                // The used day becomes that day at 00:00:00, read in the device time zone because
                // the Z is a literal.
                val usedDate = sdfcoupon.parse("$useddatetimeformat" + "T00:00:00Z")
                attributesFlightcoupon[WebEngageConstantKeys.FlightCoupon.USEDDATE] =
                    usedDate
            }
            catch (e: ParseException)
            {
                e.printStackTrace()
            }

        }
        analytics.track(WebEngageConstantKeys.FlightCoupon.FLIGHTCOUPON,
            attributesFlightcoupon)
    }
    /**
     * Sends a plain-text email to the customer-care address from resources. The subject joins the
     * label, PNR, second argument and domain: label "X", PNR "ABC123", 42 and "com" give "XABC123
     * - 42 - com". The body asks for a modification when the label equals modify_request,
     * otherwise for a cancellation.
     */
    private fun composeEmail(pnr: String, bookingstatus: Int, cancel: String)
    {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_EMAIL,
            arrayOf(context!!.getString(R.string.customercare_mailaddress)))
        intent.putExtra(Intent.EXTRA_SUBJECT,
            cancel + pnr + " - " + bookingstatus + " - " + mPreferencesManager
                .getUserSelectedDomainName())
        intent.putExtra(Intent.EXTRA_TEXT, if (cancel == context!!.getString(R.string.modify_request))
            "Dear Team,\n\n Kindly modify my booking" else "Dear Team,\n\n Kindly cancel my booking")
        val pm = context!!.packageManager
        val matches = pm.queryIntentActivities(intent, 0)

        // Prefer a Gmail client when one is installed
        var best: ResolveInfo? = null
        for (info in matches)
            // The last matching activity wins. With no match the intent stays implicit, and the
            // system resolves it.
            if (info.activityInfo.packageName.endsWith(".gm") ||
                info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")
            ) best = info
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name)
        try
        {
            // With no app for plain-text ACTION_SEND, a short toast is shown and nothing else
            // happens.
            context!!.startActivity(intent)
        }
        catch (exa: ActivityNotFoundException)
        {
            Toast.makeText(context, "There are no email clients installed.",
                Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Requests baggage info for one airline name, but only when online; offline, the onward panel
     * keeps the version built with empty hand baggage. The listener is stored in the shared
     * mCallBackItem slot and passed with the request. The response arrives in
     * httpGetBaggageCallBackListener.
     */
    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {
        if (AppUtils.isOnline(context!!)) {
            try {
                val baggagejsonobj = JSONObject()
                baggagejsonobj.put("AirLine", onWardAirlinename)// request parameters
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versionNumber = ConfigUtils.getVersionNumber(context)
                mHttpConnectionManager
                    .postBaggageRequest(mCallBackItem.httpGetBaggageCallBackListener,
                        baggagejsonobj, url, 15, versionNumber)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Return-leg version, which passes httpGetReturnBaggageCallBackListener so that the response
     * rebuilds the return panel.
     */
    private fun methodForCallingReturnBaggage(returnAirlineName: String) {
        if (AppUtils.isOnline(context!!)) {
            try {
                val baggagejsonobj = JSONObject()
                baggagejsonobj.put("AirLine", returnAirlineName)// request
                mCallBackItem.httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versionNumber = ConfigUtils.getVersionNumber(context)
                mHttpConnectionManager
                    .postBaggageRequest(mCallBackItem.httpGetBaggageCallBackListener,
                        baggagejsonobj, url, 15, versionNumber)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Makes the view visible and animates its layout height from 0 to the measured onward or
     * return height over 300 ms. Afterwards the height is a fixed pixel value, so content that
     * changes after measurement does not resize the open panel.
     */
    fun expand(v: View, isOnward: Boolean) {
        v.visibility = View.VISIBLE
        var valanim = ValueAnimator.ofInt(0, returnAnimLytHeight)
        if (isOnward) {
            valanim = ValueAnimator.ofInt(0, onwardAnimLytHeight)
        }
        valanim.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valanim.interpolator = DecelerateInterpolator()
        valanim.duration = 300
        valanim.start()
    }

    /**
     * Animates the layout height from the view's current height to targetHeight over duration
     * milliseconds. The panel builders call it with 10 ms and 0 to close a panel almost at once;
     * the onward toggle uses 300 ms. The view stays VISIBLE at height 0.
     */
    fun collapse(v: View, duration: Int, targetHeight: Int) {
        val prevHeight = v.height
        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }
    /**
     * Requests the user's flight bookings only when logged in and online, sending the email,
     * category "f" and a token. The response goes to getBookingsCallBack, then to
     * getBookingsResponseHandling.
     */
    private fun callingMytripsApi() {
        if (mPreferencesManager.getUserLoginStatus()) {
            if (AppUtils.isOnline(context!!)) {
                try {
                    val bookingsJsonobj = JSONObject()
                    DebugUtil.debugMessage(TAG, "---------------GET  USER ID-->>>>>>>>-->>>"
                            + mPreferencesManager.getProfileUserId())

                    bookingsJsonobj.put("EmailId"
                        ,  mPreferencesManager.getProfileUserMail())
                    bookingsJsonobj
                        .put("FlightOrHotel", "f")
                    bookingsJsonobj.put("tokenId", ConfigUtils.getTokenId(context))
                    mCallBackItem.getBookingsCallBack = getBookingsCallBack
                    val url = getString(R.string.api_getbookings)
                    mHttpConnectionManager
                        .postBookingsReuest(mCallBackItem.getBookingsCallBack,
                            bookingsJsonobj, url, 12, version)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * get booking details Api call
     */
    private fun tripDetailsApiCall() {
        // Sends one booking-details request per cached upcoming trip, with its booking id, the
        // profile email, the app language and category F. Each request gets a callback built for
        // its own index. Responses are therefore matched to trips by position, even though the
        // shared mCallBackItem slot is overwritten on each pass.
        var i = 0
        val n = cacheUpcomingTripsList.size
        while (i < n) {
            val cacheTrip: CacheTrip = cacheUpcomingTripsList.get(i)
            try {
                val jsonRequest = JSONObject()
                jsonRequest.put("ReferenceNumber", cacheTrip.bookingid.toString())
                jsonRequest.put("EmailOrPhone", mPreferencesManager.profileUserMail)
                jsonRequest.put(
                    "Lang",
                    LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
                )
                jsonRequest.put("Category", "F")
                mCallBackItem.getBookingsCallBack = getMyBookingCallBack(i)
                val URL: String = context!!.getString(R.string.api_getMybooking)
                mHttpConnectionManager.postBookingsReuest(
                    mCallBackItem.getBookingsCallBack,
                    jsonRequest,
                    URL,
                    12,
                    version
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            i++
        }
    }

    /**
     * getting booking list api call details
     * @param position (index of specific item object)
     */
    private fun getMyBookingCallBack(position: Int): CallBackUtils.GetBookingsCallBack {
        // Stores a response that has a flightInfo object on the trip at position; a response
        // without one changes nothing. TripsResultsDao receives the whole list when the response
        // for the last index succeeds.
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("flightInfo")) {
                        cacheUpcomingTripsList.get(position).tripDetailsJson = jsonObject
                        if (position == (cacheUpcomingTripsList.size - 1)) TripsResultsDao(context!!).insertFlightsTrips(
                            cacheUpcomingTripsList
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
            }
        }
    }

    /**
     * show price lock Timer AlertDialog
     */
    fun displayPriceLockTimerAlertDialog() {
        // Shows the price lock timer dialog with its icon tinted by a colour filter. Its OK button
        // hides the pay-now button, sets the status to the cabs_cancelled text in red and
        // dismisses the dialog.
        val dialog: Dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.pricelocktimer_layout)
        if (dialog.window != null) dialog.window!!.setLayout(
            AppUtils.getDeviceWidth(context!!), RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (dialog.isShowing) dialog.dismiss()
        dialog.findViewById<CustomFontTextView>(R.id.prclockOkTextView).setOnClickListener {
            findViewById<MaterialRippleLayout>(R.id.priceLocPaynowbutton).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                context!!.getString(R.string.cabs_cancelled)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(
                Color.parseColor(
                    "#FF0000"
                )
            )
            dialog.dismiss()
        }
        (dialog.findViewById<View>(R.id.prcIcon) as AppCompatImageView).setColorFilter(
            Color.parseColor(
                "#FF0000"
            )
        )
        if (!dialog.isShowing && !(context!! as Activity).isFinishing) dialog.show()
    }

    /**
     * get booking list details Async
     */
    inner class SearchResultsListAsync internal constructor(private val mJsonObject: JSONObject) :
        AsyncTask<Void?, Void?, List<MyTripsBean>>() {
        /**
         * Runs on the main thread with the parsed bookings and keeps only upcoming ones. A booking
         * stays if it has a real PNR, a status in the listed set other than CANC and REFD, and a
         * departure no earlier than now. Kept trips become CacheTrip entries holding the bean as
         * JSON, sorted by departure; when online, each trip's details are requested.
         */
        public override fun onPostExecute(upComingTrips: List<MyTripsBean>) {
            super.onPostExecute(upComingTrips)
            try {
                var i = 0
                val n = upComingTrips.size
                while (i < n) {
                    val upComingFlightBean: MyTripsBean = upComingTrips.get(i)
                    // The departure date comes from departDate, and the hour and minute from
                    // departuretime ("HH:mm"). A time without a colon leaves the time that the
                    // date carries.
                    val departDate: Date = Constants.getParseFormattoDate(
                        upComingFlightBean.departDate,
                        "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT
                    )
                    val c: Calendar = Calendar.getInstance()
                    c.time = departDate
                    val timeSplits: Array<String> =
                        upComingFlightBean.departuretime.split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (timeSplits.size > 1) {
                        c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeSplits[0]))
                        c.set(Calendar.MINUTE, Integer.valueOf(timeSplits[1]))
                    }
                    val cal: Calendar = Calendar.getInstance()
                    val Status: String? = upComingFlightBean.status
                    val pnr: String? = upComingFlightBean.pnr
                    DebugUtil.debugMessage(
                        TAG,
                        "PNR--->>>" + pnr + "--STATUS-->>" + Status + "--->>" + c.time
                    )
                    // Example: TXNS with a PNR and a departure tomorrow is kept. CANC passes this
                    // first check but the second drops it, and REFD never passes the first. A
                    // status equal to the text "null" is excluded.
                    if (pnr != null && !pnr.equals("null", ignoreCase = true) &&
                        pnr.isNotEmpty() && !Status.equals("null", ignoreCase = true) &&
                        (Status.equals("PTKT", ignoreCase = true) || Status.equals(
                            "TXNS",
                            ignoreCase = true
                        ) || Status.equals("TXNF", ignoreCase = true) || Status.equals(
                            "CANR",
                            ignoreCase = true
                        ) || Status.equals("CANP", ignoreCase = true) || Status.equals(
                            "REFP",
                            ignoreCase = true
                        )
                                || Status.equals("CANC", ignoreCase = true))
                    ) if (!upComingFlightBean.status
                            .equals("CANC", ignoreCase = true) && !upComingFlightBean.status
                            .equals("REFD", ignoreCase = true)
                    ) if (!c.before(cal)) {
                        val trip: CacheTrip = CacheTrip()
                        val json: String = Gson().toJson(upComingFlightBean)
                        trip.bookingid = upComingFlightBean.id
                        trip.tripJson = JSONObject(json)
                        trip.departDate = upComingFlightBean.departDate
                        cacheUpcomingTripsList.add(trip)
                        Collections.reverse(cacheUpcomingTripsList)
                    }
                    i++
                }
                // The final order comes from AppUtils.sortDepartureExpandableList, which replaces
                // the list object. The detail callbacks take their indices from this sorted list.
                cacheUpcomingTripsList =
                    AppUtils.sortDepartureExpandableList(cacheUpcomingTripsList.toMutableList(), true) as ArrayList<CacheTrip> /* = java.util.ArrayList<com.app.rehlat.mytrips.dto.CacheTrip> */
                if (AppUtils.isOnline(context!!)) tripDetailsApiCall()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Parses the bookingsList array into MyTripsBean objects with Gson, off the main thread. A
         * missing array or malformed JSON yields an empty list.
         */
        public override fun doInBackground(vararg params: Void?): List<MyTripsBean> {
            val gson: Gson = Gson()
            var upComingTrips: MutableList<MyTripsBean> = ArrayList()
            try {
                val type: Type = object : TypeToken<List<MyTripsBean>>() {}.type
                upComingTrips = gson.fromJson(
                    mJsonObject.getJSONArray("bookingsList").toString(), type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return upComingTrips
        }

    }

}
