package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2
import com.app.rehlat.common.utils.WebEngageConstantKeys.SoldOutFlight
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificInBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView,
    ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    var totalPrice: String? = null
    private var mContext: Context? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var onlineCheckin = false

    // Sends the WebEngage flight cart 2 event with fare, route, passenger and contact details.
    private fun configureWebEngageCart2Keys(
        flightsBeans: QuotaFareFlightSpecificResultBean,
        pnrJsonObject: JSONObject
    ) {
        val analytics = WebEngage.get().analytics()

        val eventData: MutableMap<String, Any> = HashMap()
        // totalPrice must already be set to a numeric string, or this throws before any event is
        // sent.
        eventData[FlightCart2.PRICE] = totalPrice!!.toDouble()
        eventData[FlightCart2.AIRLINENAME] = getMPreferencesManager()!!.airlineNameEn
        eventData[FlightCart2.USERCURRENCY] = getMPreferencesManager()!!.passingCurrencyType
        eventData[FlightCart2.FROM_CITY_CODE] = getMPreferencesManager()!!.depAirportCode
        eventData[FlightCart2.TO_CITY_CODE] = getMPreferencesManager()!!.arrAirportCode
        eventData[FlightCart2.FROM_CITY_NAME] = getMPreferencesManager()!!.depCityName
        eventData[FlightCart2.TO_CITY_NAME] = getMPreferencesManager()!!.arrCityName
        try {
            // Only the first passenger's name is sent. If "Pax" is missing or empty, the exception
            // is swallowed and the name key is left out.
            val jsonObject = pnrJsonObject.getJSONArray("Pax").getJSONObject(0)
            var name = jsonObject.getString("FirstName")
            // Strip the title that is appended to the first name
            if (name.endsWith("MR")) {
                name = name.replace("MR", "")
            } else if (name.endsWith("MS")) {
                name = name.replace("MS", "")
            } else if (name.endsWith("MSTR")) {
                name = name.replace("MSTR", "")
            } else if (name.endsWith("MS")) {
                name = name.replace("MS", "")
            }

            eventData[FlightCart2.PAXNAME] = name
        } catch (e: Exception) {
            e.message
        }
        // The quoted 'Z' is matched as plain text, so parsed times use the formatter's default
        // time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // Only ParseException is caught here. A null startTm, an empty flight list or a failed
        // cast still throws out of this method.
        try {
            val flightsBean =
                flightsBeans.getOutBoundflightDetails()
                    .get(0) as QuotaFareFlightSpecificOutBoundFlightDetailBean
            // startTm is expected as "HHmm", so "0930" becomes "09:30". The stored onward date is
            // then parsed with "T09:30:00Z" appended.
            val time =
                flightsBean.startTm!!.substring(0, 2) + ":" + flightsBean.startTm!!.substring(
                    2,
                    flightsBean.startTm!!.length
                )
            val formattedDate =
                sdf.parse(getMPreferencesManager()!!.onwardDateWebEngage + "T" + time + ":00Z")
            eventData[FlightCart1.START_DATE] = formattedDate


            // A return date is added only when the last flight detail has journey number "2",
            // which is when an inbound leg is read.
            if ((flightsBeans.getFlightDetails().get((flightsBeans.getFlightDetails().size) - 1) as QuotaFareFlightSpecificFlightDetailBean).availJrnyNum.equals(
                    "2",
                    ignoreCase = true
                )
            ) {
                val flightsBean1 =
                    flightsBeans.getInBoundflightDetails()
                        .get(0) as QuotaFareFlightSpecificInBoundFlightDetailBean
                val time1 = flightsBean1.startTm!!.substring(
                    0,
                    2
                ) + ":" + flightsBean1.startTm!!.substring(2, flightsBean1.startTm!!.length)
                val formattedDate1 =
                    sdf.parse(getMPreferencesManager()!!.returnDateWebEngage + "T" + time1 + ":00Z")
                eventData[FlightCart1.RETURN_DATE] = formattedDate1
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The total is the sum of the three counts, e.g. 2 adults + 1 child + 1 infant = 4.
        eventData[FlightCart2.TOT_PAX] = searchObject.adults + searchObject.children + searchObject.infant
        eventData[FlightCart2.CLASS] = getMPreferencesManager()!!.classType.toUpperCase(Locale.ENGLISH)
        eventData[FlightCart2.ADULT] = searchObject.adults
        eventData[FlightCart2.CHILDREN] = searchObject.children
        eventData[FlightCart2.INFANT] = searchObject.infant
        eventData[FlightCart2.TRIPTYPE] = getMPreferencesManager()!!.tripType
        if ((mContext!!.applicationContext as Application).userNationality != null) eventData[FlightCart2.Nationality] =
            (mContext!!.applicationContext as Application).userNationality
        // Refundable is sent as the text "True" or "False", not as a boolean.
        if (mFlightsBeans!!.fareType.equals("refundable", ignoreCase = true)) eventData[WebEngageConstantKeys.SoldOutFlight.REFUNDABLE] =
            "True" else eventData[SoldOutFlight.REFUNDABLE] = "False"
        // Brackets and plus signs are stripped, so "+(12)345" is sent as "12345".
        eventData[FlightCart2.BOOKINGPHONENUMBER] =
            getMPreferencesManager()!!.mobileNumber.replace("(", "")
                .replace(")", "").replace("+", "")
        eventData[FlightCart2.ISONLINECHECKIN] = onlineCheckin.toString()
        // This records the moment the event is built.
        eventData[FlightCart2.SEARCHDATE] = Date()
        analytics.track(FlightCart2.FLIGHTCART2, eventData)
    }
}
