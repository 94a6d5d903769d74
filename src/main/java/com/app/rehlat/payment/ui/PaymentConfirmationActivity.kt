package com.app.rehlat.payment.ui

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Booking confirmation screen. It loads the baggage allowance for each direction, records the
 * booking event, and can add the departure to the device calendar.
 */
class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {

    private var context: Context? = null

    private var depDate: String? = null
    private var endDate: String? = null

    private var mmFlightInfo: FlightInfo? = null

    private var price: Double = 0.0

    private var isReturnLayoutStripShow = false

    private var isOnwardBaggageShow = false

    private var isReturnBaggageShow = false

    private var onwardCheckInBagg: Int = 0
    private var returnCheckInBagg: Int = 0

    private var eventID: Long = 0
    private var onwardAnimLytHeight: Int = 0
    private var returnAnimLytHeight: Int = 0

    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()

    private var onwardCheckInBaggStr = ""
    private var onwardPcorKg = ""
    private var BookingId: String = ""

    private var returnCheckInBaggStr = ""
    private var returnPcorKg = ""

    private var cacheUpcomingTripsList = ArrayList<CacheTrip>()

    private var searchObject = SearchObject()

    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {

        override fun setSuccessResponse(response: JSONObject) {
            // The progress dialog is hidden before parsing, so it closes even if parsing throws.
            AppUtils.hideProgressDialog()
            try {
                var onwardAiprortBaggage = ""
                // A missing apiStatus is treated like "fail": no baggage text is read and the
                // value stays empty.
                if (!response.isNull("apiStatus") && !response.getString("apiStatus").equals("fail", true)) {

                    val economyHandleBaggage: String
                    val businessCheckInBaggage: String
                    val firstCheckInBaggage: String
                    // With an Arabic UI the "_Ar" keys are read instead. Any missing key falls
                    // back to "0" rather than failing.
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
                // This runs even when apiStatus is missing or "fail", or the class code is not Y,
                // F or C, so the onward baggage is then set from an empty string.
                methodforOnwardSettingBaggage(onwardAiprortBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancelBtn).setVisibility(View.GONE)
            dialog.setCanceledOnTouchOutside(false)
            // The dialog cannot be cancelled, and the cancel button is hidden. Confirming is the
            // only way out, and it leaves this screen.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.confirmBtn).setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                onBackPressed()
            })
        }
    }

    private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {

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
                // As with the onward listener, this is reached with an empty string when the
                // response failed or the class code is unknown.
                methodforReturnSettingBaggage(returnAiprortBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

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

    private var getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {

        override fun setSuccessResponse(jsonObject: JSONObject) {

            DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
            try {
                getBookingsResponseHandling(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            // A booking lookup error still fires the success event with "Yes". mmFlightInfo must
            // already be set, or this throws.
            branchBookingSuccessEventCalling(mmFlightInfo!!, "Yes")
        }
    }

    private var getBookingsWithoutLoginCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {

        override fun setSuccessResponse(jsonObject: JSONObject) {
            try {
                // getJSONArray throws if "flight_MyBookings" is absent, which skips the response
                // handling below.
                val jsonArray: JSONArray? = jsonObject.getJSONArray("flight_MyBookings")
                getBookingsResponseHandling(jsonObject)
                if (jsonArray != null) {
                    jsonArray.length()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {

        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun addReminderToCalendar(mmFlightInfo: FlightInfo?) {
        try {
            // Destination city of the onward journey
            var returnFrom = ""

            // If several segments have journey number "1", the last one's end city wins. It stays
            // empty if none match.
            for (i in 0 until mmFlightInfo!!.segmentInfo.size) {
                if (mmFlightInfo.segmentInfo[i].availJrnyNum.equals("1", true)) {
                    returnFrom = mmFlightInfo.segmentInfo[i].endCityName
                }
            }
            val segInfo = mmFlightInfo.segmentInfo
            // The reminder uses the first segment. An empty list throws and is caught below, so no
            // event is added.
            val mSegmentInfo = segInfo[0]
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // The date is parsed in the device's default time zone. Its hour and minute are then
            // replaced by startTime.
            val date = sdf.parse(mSegmentInfo.startDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val time = mSegmentInfo.startTime
            // For example, "14:30" gives tokens ["14", "30"], so the event starts at 14:30 on the
            // parsed date with the parsed seconds kept. A time without ":" makes tokens[1] throw,
            // and the exception is caught.
            val tokens = time.split(":".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            calendar[Calendar.HOUR_OF_DAY] = tokens[0].toInt()
            calendar[Calendar.MINUTE] = tokens[1].toInt()
            val values = ContentValues()
            // The event is always written to calendar id 1.
            values.put(CalendarContract.Events.CALENDAR_ID, 1)
            values.put(CalendarContract.Events.TITLE, "Rehlat")
            values.put(CalendarContract.Events.DESCRIPTION, resources.getString(R.string.calendar_journey_msg) + " " + mSegmentInfo.departureAirportName + " " + resources.getString(R.string.calendar_journey_msg1) + mSegmentInfo.startCityName + " " + resources.getString(R.string.calendar_journey_msg2))
            values.put(CalendarContract.Events.EVENT_LOCATION, mSegmentInfo.startCityName + " To " + returnFrom)
            // Event lasts one hour
            val endTime = calendar.timeInMillis + 3600000
            // The start is a millisecond timestamp. The end, one hour later, adds 3600000 ms (60 ×
            // 60 × 1000).
            values.put(CalendarContract.Events.DTSTART, calendar.timeInMillis)
            values.put(CalendarContract.Events.DTEND, endTime)
            values.put(CalendarContract.Events.EVENT_STATUS, true)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC/GMT +5:30")
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            val uri = context!!.applicationContext.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), values)
            // The inserted row's id is the last path segment of the returned URI. A null URI
            // throws here, so no reminder or toast follows.
            val lastPathSegment = uri!!.lastPathSegment
            // The id is kept on the activity and links the reminder row to this event.
            eventID = lastPathSegment!!.toLong()
            val values1 = ContentValues()
            values1.put(CalendarContract.Reminders.EVENT_ID, eventID)
            values1.put("hours", 4)
            // Method 1 is CalendarContract's alert method.
            values1.put(CalendarContract.Reminders.METHOD, 1)
            context!!.applicationContext.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), values1)
            // The toast is shown only after both the event and the reminder inserts have run
            // without throwing.
            Toast.makeText(context!!, context!!.getString(R.string.journey_added_to_calendar), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Any failure is only logged, and the user gets no message.
            DebugUtil.debugMessage(TAG, "Error in adding event on calendar" + e.message)
            e.printStackTrace()
        }
    }

    companion object {
        private val TAG = PaymentConfirmationActivity::class.java.simpleName
        /**
         * This is the request code used to match a calendar permission result to its request.
         */
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 1228
    }
}
