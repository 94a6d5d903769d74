package com.app.rehlat.payment.ui

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import org.json.JSONObject

class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {

    private var countDownTimer: CountDownTimer? = null
    private val handler = Handler()
    private var progress: Int = 0
    private var pStatus = 0L
    private var domainFtlDate: Date? = null
    private var totalHours: Int = 0
    private var endTime = 250
    /**
     * Captured when the activity object is created, before onCreate runs.
     */
    private var startTime = System.currentTimeMillis()

    private var eventID: Long = 0
    private var returnAnimLytHeight: Int = 0
    internal var context: Context? = null
    private var onwardAnimLytHeight: Int = 0
    private var isOnwardBaggageShow = false
    private var isReturnBaggageShow = false
    private var isReturnLayoutStripShow = false
    private var depDate: String? = null
    private var endDate: String? = null
    private var mmFlightInfo: FlightInfo? = null
    private var price = 0.0
    private var navFrom: String? = null
    private var onwardCheckInBagg: Int = 0
    private var returnCheckInBagg: Int = 0

    /**
     * Each baggage response appends one line per traveller. Nothing in this class clears these
     * lists, so a repeated response adds a second set.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()

    private var onwardCheckInBaggStr: String = ""
    private var onwardPcorKg: String = ""
    private var returnCheckInBaggStr: String = ""
    private var returnPcorKg: String = ""

    private var cacheUpcomingTripsList= ArrayList<CacheTrip>()

    companion object {
        private val TAG = PaymentConfirmationActivity::class.java.simpleName
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 1228
    }

    private fun addReminderToCalendar(flightInfo: FlightInfo?) {
        try {
            var destinationCity = ""
            // Uses the end city of the last segment whose availJrnyNum is "1" in any case. With no
            // match, the event location ends in an empty city name.
            for (i in flightInfo!!.segmentInfo.indices) {
                if (flightInfo.segmentInfo[i].availJrnyNum.equals(
                        "1",
                        true
                    )
                ) {
                    destinationCity = flightInfo.segmentInfo[i].endCityName
                }
            }

            // The first segment gives the departure date and time. An empty segment list throws
            // and is caught below, so no event is added.
            val summary = flightInfo.segmentInfo[0]
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val departureDate: Date = dateTimeFormat.parse(summary.startDate) as Date
            val calendar = Calendar.getInstance()
            calendar.time = departureDate
            // Expects startTime as "HH:mm", so "14:05" gives ["14", "05"]. A value without a colon
            // fails on startTime[1] and is caught below. This local shadows the startTime field.
            val startTime = summary.startTime.split(":".toRegex()).dropLastWhile { it.isEmpty()
            }.toTypedArray()
            calendar.set(
                Calendar.HOUR,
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
                "UTC/GMT +5:30"
            )
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // Without calendar write permission the provider throws SecurityException, which the
            // catch below absorbs.
            val baseUri: Uri = Uri.parse("content://com.android.calendar/events")
            val eventUri: Uri? = context!!.applicationContext.contentResolver.insert(
                baseUri,
                values
            )

            // The new event's id is the last path segment of the returned URI. A null URI stops
            // the method before the reminder is written.
            val eventID: Long = java.lang.Long.parseLong(eventUri!!.lastPathSegment!!)
            this.eventID = eventID

            // The reminder refers to the event by EVENT_ID, so it can only be built after the
            // event insert has returned its id.
            val reminderValues = ContentValues()
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
            reminderValues.put("hours", 4)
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
            // Shown only when both inserts ran without an exception.
            Toast.makeText(
                context!!,
                context!!.getString(R.string.journey_added_to_calendar), Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            // Every failure above ends here: it is logged, and the user gets no message.
            DebugUtil.debugMessage(TAG, "Error in adding event on calendar" + e.message)
            e.printStackTrace()
        }
    }

    fun getPStatus(): Long {
        return pStatus
    }

    fun setPStatus(pStatus: Long) {
        this.pStatus = pStatus
    }

    internal fun getProgress(): Int {
        return progress
    }

    internal fun setProgress(progress: Int) {
        this.progress = progress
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_lock_confirmation)
        mActivity = this
        context = mActivity

        // Sets the JVM default locale to the app language. The String.format calls in the baggage
        // methods use this default.
        Locale.setDefault(Locale(LocaleHelper.getLanguage(context)))
        // Without a "flightInfo" extra, mmFlightInfo stays null. The baggage methods dereference
        // it with !! and will then throw.
        if (intent != null && intent.extras != null && intent.getSerializableExtra("flightInfo") != null) {
            val flightInfo = intent.getSerializableExtra("flightInfo") as FlightInfo
            navFrom = intent.getStringExtra("navFrom")
            priceLockTicketAPISuccess(flightInfo)
        }
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Flight Success")
    }

    private fun priceLockTicketAPISuccess(flightInfo: FlightInfo) {
        mmFlightInfo = flightInfo
    }


    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        // An empty or non-numeric string throws NumberFormatException here. The calling listener
        // catches it, so nothing below runs and no onward baggage lines are added.
        var handBaggageIntValue = handBaggage.trim().toDouble()
        var onwardaggDecimalStr = ""
        val onwardTravellerList: ArrayList<FlightTravelerInfo> =
            ArrayList<FlightTravelerInfo>()
        onwardTravellerList.addAll(mmFlightInfo!!.travelerInfos as ArrayList<FlightTravelerInfo>)
        var onwardaggregateStr = ""
        // toInt() truncates, so any value below 1 (such as 0.5) takes the zero branch and is shown
        // without the unit.
        if (handBaggageIntValue.toInt() > 0) {
            // ceil(x * 100) / 100 rounds the per-traveller weight up to two decimals before it is
            // multiplied by the traveller count. For example, "7" with 3 travellers gives 7.0 * 3
            // = " 21.0" plus the unit, and 7.123 becomes 7.13.
            onwardaggregateStr = String.format(
                    " %.1f",
                    (ceil((handBaggageIntValue) * 100.0) / 100) * onwardTravellerList.size
            ) + " " + AppUtils.getBaggageMaxWeight()
        } else {
            onwardaggregateStr = handBaggageIntValue.toInt().toString()
        }

        // Parsing the formatted string back to a Double drops the leading space, because Double
        // parsing ignores surrounding whitespace. With the example above this gives "21.0", and
        // the total is kept even when the per-traveller value is below one.
        onwardaggDecimalStr = "" + (String.format(
                " %.1f",
                (ceil((handBaggageIntValue) * 100.0) / 100) * onwardTravellerList.size
        )).toDouble()

        for (i in 0 until onwardTravellerList.size) {
            // "ADT" is listed with the adult label and "CNN" with the child label. Every other
            // type is listed with the infant label and 0 baggage.
            if (onwardTravellerList[i].type == "ADT") {
                val type =
                        context!!.resources.getString(R.string.adult) + " " + onwardTravellerList[i].surName

                if (handBaggageIntValue.toInt() > 0) {
                    animOnwardTravellersBagg.add("$type : $handBaggage ${AppUtils.getBaggageMaxWeight()}")
                } else {
                    // The zero branch prints the parsed Double, so "0" appears as "0.0".
                    animOnwardTravellersBagg.add("$type : $handBaggageIntValue")
                }

            } else if (onwardTravellerList[i].type == "CNN") {
                val type =
                        context!!.resources.getString(R.string.child) + " " + onwardTravellerList[i].surName

                if (handBaggageIntValue.toInt() > 0) {
                    animOnwardTravellersBagg.add("$type : $handBaggage ${AppUtils.getBaggageMaxWeight()}")
                } else {
                    animOnwardTravellersBagg.add("$type : $handBaggageIntValue")
                }

            } else {
                val type =
                        context!!.resources.getString(R.string.infant) + " " + onwardTravellerList[i].surName

                if (handBaggageIntValue.toInt() > 0) {
                    animOnwardTravellersBagg.add("$type : 0 ${AppUtils.getBaggageMaxWeight()}")
                } else {
                    animOnwardTravellersBagg.add("$type : 0 ")
                }
            }
        }

        // Stores the truncated per-traveller value, not the total, so 7.9 becomes 7.
        onwardCheckInBagg = handBaggageIntValue.toInt()
        onwardCheckInBaggStr = onwardaggDecimalStr
    }

    private fun methodforReturnSettingBaggage(handBaggage: String) {
        // Stays 0.25 when the response gave an empty string. toInt() of 0.25 is 0, so the zero
        // branches run, and the total for 2 travellers is "0.5".
        var handBaggageIntValue = 0.25
        var returnaggDecimalStr = ""
        var returnaggregateStr = ""
        // One-way trips leave the return lists and fields untouched.
        if (mmFlightInfo!!.isRoundTrip) {
            val returnTravellerList = ArrayList<FlightTravelerInfo>()
            returnTravellerList.addAll(mmFlightInfo!!.travelerInfos as ArrayList<FlightTravelerInfo>)
            authenticationArray.clear()
            if (handBaggage.isNotEmpty()) {
                handBaggageIntValue = handBaggage.trim().toDouble()
            }
            if(handBaggageIntValue.toInt() > 0) {
                // Unlike the onward total, this one has no decimals, so 7.25 for 3 travellers
                // (21.75) shows as " 22".
                returnaggregateStr = "" + String.format(
                        " %.0f",
                        (ceil((handBaggageIntValue) * 100.0) / 100) * returnTravellerList.size
                ) + " "+AppUtils.getBaggageMaxWeight()
            } else {
                returnaggregateStr = handBaggage
            }

            returnaggDecimalStr = "" + (String.format(
                    " %.1f",
                    (ceil((handBaggageIntValue) * 100.0) / 100) * returnTravellerList.size
            )).toDouble()

            for (i in 0 until returnTravellerList.size) {
                if (returnTravellerList[i].type == "ADT") {
                    val type = context!!.resources.getString(R.string.adult) + " " + returnTravellerList[i].surName
                    if(handBaggageIntValue.toInt() > 0) {
                        animReturnTravellersBagg.add("$type : $handBaggage ${AppUtils.getBaggageMaxWeight()}")

                    } else {
                        animReturnTravellersBagg.add("$type : $handBaggage ")
                    }

                } else if (returnTravellerList[i].type == "CNN") {
                    val type =
                            context!!.resources.getString(R.string.child) + " " + returnTravellerList[i].surName
                    if(handBaggageIntValue.toInt() > 0) {
                        animReturnTravellersBagg.add("$type : $handBaggage ${AppUtils.getBaggageMaxWeight()}")
                    } else {
                        animReturnTravellersBagg.add("$type : $handBaggage ")
                    }
                } else {
                    val type =
                            context!!.resources.getString(R.string.infant) + " " + returnTravellerList[i].surName
                    if(handBaggageIntValue.toInt() > 0) {
                        animReturnTravellersBagg.add("$type : 0 ${AppUtils.getBaggageMaxWeight()}")
                    } else {
                        animReturnTravellersBagg.add("$type :  0")
                    }

                }
            }
            returnCheckInBagg = handBaggageIntValue.toInt()
            returnCheckInBaggStr = returnaggDecimalStr
        }

    }

    /**
     * Handles the onward baggage response. If apiStatus is missing or "fail", or the class type is
     * not Y, C or F, handBaggage stays empty. The onward parse then throws into the catch below,
     * so no onward baggage is set.
     */
    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object: CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            // Hidden before parsing so the progress dialog goes away even when handling fails.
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

                    // An Arabic UI reads the "_Ar" keys. Any absent or null key counts as "0".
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
                methodforOnwardSettingBaggage(handBaggage)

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
            // Closing the dialog leaves the screen through onBackPressed, which routes to the
            // preference or landing screen.
            alert.findViewById<View>(R.id.okBtn).setOnClickListener {
                alert.dismiss()
                this@PriceLockConfirmationActivity.onBackPressed()
            }

        }
    }

    /**
     * Uses the same parsing as the onward listener, but an empty handBaggage does not throw here,
     * because the return method falls back to its 0.25 default.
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
     * Cancels the timer so it cannot tick after the screen closes. "history" only publishes a
     * refresh and still goes to the landing screen, while "requestclass" refreshes and returns to
     * FlightPrefrenceActivity. CLEAR_TOP drops any activities above the target if it is already in
     * the task.
     */
    override fun onBackPressed() {
        AppUtils.hideProgressDialog()
        FireBaseAnalyticsTracker(mActivity).trackConversionCheckoutScreenBackBTN("Price Lock confirmation", "")

        if (countDownTimer != null) countDownTimer!!.cancel()
        if (!TextUtils.isEmpty(navFrom) && navFrom.equals(
                "history",
                ignoreCase = true
            )
        )
            NotificationCenter.defaultCenter.publish(
                NotificationsIds.MY_ORDERS_REFRESH,
                Any()
            )
        if (!TextUtils.isEmpty(navFrom) && navFrom.equals(
                "requestclass",
                ignoreCase = true
            )
        ) {
            NotificationCenter.defaultCenter.publish(
                NotificationsIds.FLTPREFERNCE_REFRESH,
                Any()
            )
            val pIntent = Intent(mActivity, FlightPrefrenceActivity::class.java)
            pIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(pIntent)
            finish()
        } else {
            val pIntent = Intent(mActivity, LandingActivity::class.java)
            pIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(pIntent)
            finish()
        }



    }

    private fun getBookingsResponseHandling(jsonObject: JSONObject) {

    }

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

}
