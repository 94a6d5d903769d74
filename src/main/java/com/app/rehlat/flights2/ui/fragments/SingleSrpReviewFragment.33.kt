package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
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
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.presenters.views.BaggageView
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var couponCode: String? = null
    private var isCouponApplied: Boolean = false
    var mContext: Context? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var phno: String? = null
    private var totalPrice: String? = null
    private var webEngStopType: String = "Direct"

    /**
     * Builds the WebEngage cart-1 event for the review screen: fare, airline, route, dates,
     * passenger counts and coupon state, then sends it.
     */
    private fun configureWebEngageCart1Keys(flightsBeans: QuotaFareFlightSpecificResultBean) {

        val analytics: Analytics = WebEngage.get().analytics()
        val cart1FlightDetail: MutableMap<String, Any> = HashMap()
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.PRICE] =
            (totalPrice!!).toDouble()
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.AIRLINENAME] =
            mPreferencesManager.airlineNameEn
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.USERCURRENCY] =
            mPreferencesManager.passingCurrencyType
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.FROM_CITY_CODE] =
            mPreferencesManager.depAirportCode
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TO_CITY_CODE] =
            mPreferencesManager.arrAirportCode
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.FROM_CITY_NAME] =
            mPreferencesManager.depCityName
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TO_CITY_NAME] =
            mPreferencesManager.arrCityName


        // The quoted 'Z' is matched as literal text, so the time is read in the device's default
        // time zone, not as UTC.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // Only ParseException is caught, which leaves START_DATE or RETURN_DATE unset while the
        // event still goes out; a null startTm or one shorter than two characters throws out of
        // this method.
        try {
            val outDetails = flightsBeans.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean
            // startTm is "HHmm"; insert the colon to get "HH:mm"
            var ondTime =outDetails.startTm!!.substring(0, 2) +
                        ":" + outDetails.startTm!!.substring(2, outDetails.startTm!!.length)

            // onwardDateWebEngage must be "yyyy-MM-dd"; with startTm "0930" the parsed text is
            // "<date>T09:30:00Z".
            cart1FlightDetail[WebEngageConstantKeys.FlightCart1.START_DATE] =
                sdf.parse(mPreferencesManager.onwardDateWebEngage + "T" + ondTime + ":00Z")

            // A return date is added only when the last flightDetails entry has availJrnyNum "2",
            // compared ignoring case.
            if (flightsBeans.flightDetails[flightsBeans.flightDetails.size - 1].availJrnyNum.equals("2", true)) {
                var returnTime = (flightsBeans.inBoundflightDetails[0] as QuotaFareFlightSpecificInBoundFlightDetailBean).startTm!!.substring(0, 2) + ":" + (flightsBeans.inBoundflightDetails[0]as QuotaFareFlightSpecificInBoundFlightDetailBean).startTm!!.substring(2, ( flightsBeans.inBoundflightDetails[0]as QuotaFareFlightSpecificInBoundFlightDetailBean).startTm!!.length)
                cart1FlightDetail[WebEngageConstantKeys.FlightCart1.RETURN_DATE] =
                    sdf.parse(mPreferencesManager.returnDateWebEngage + "T" + returnTime + ":00Z")
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TOT_PAX] =
            (searchObject.adults + searchObject.children + searchObject.infant)
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.CLASS] =
            mPreferencesManager.classType.uppercase(Locale.ENGLISH)
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.ADULT] = searchObject.adults
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.CHILDREN] = searchObject.children
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.INFANT] = searchObject.infant
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TRIPTYPE] =
            mPreferencesManager.tripType
        // Needs mFlightsBeans set; the flag is sent as the text "True" or "False", not as a
        // boolean.
        if (mFlightsBeans!!.fareType.equals("refundable", true)) {
            cart1FlightDetail[WebEngageConstantKeys.SoldOutFlight.REFUNDABLE] = "True"
        } else {
            cart1FlightDetail[WebEngageConstantKeys.SoldOutFlight.REFUNDABLE] = "False"
        }
        // True only when bgbAmount is neither null nor empty.
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.BAGGAGECHECKED] = !(
                (mPreferencesManager.bgbAmount == null ||
                        mPreferencesManager.bgbAmount.equals(
                            "",
                            true
                        )))
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.ISCOUPONAPPLIED] = isCouponApplied
        // A null phno is sent as the text "null".
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.BOOKINGEMAIL] =
            phno.toString()
        if(isCouponApplied) {
            // couponCode must be non-null whenever isCouponApplied is true.
            cart1FlightDetail[WebEngageConstantKeys.FlightCart1.COUPONCODE] = couponCode!!
        }
        // Holds the moment this event is built.
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.SEARCHDATE] =
            Date()

        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_CODE] =
            mPreferencesManager.depAirportCountryCode
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_NAME] =
            mPreferencesManager.depAirportCountry
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_CODE] =
            mPreferencesManager.arrAirportCountryCode
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_NAME] =
            mPreferencesManager.arrAirportCountry
        // Needs mContext attached and a non-null resultBean on the Application; seats come from
        // the first outbound entry, or "" when there is none.
        val resultBean = (mContext!!.applicationContext as Application).resultBean
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.SEATS_AVAILABLE] =
            if (resultBean!!.outBoundFlightDetails.isNotEmpty()) {
                (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats!!
            } else {
                ""
            }

        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.AIRLINECODE] =
            if (flightsBeans.outBoundflightDetails.isNotEmpty()) {
                (flightsBeans.outBoundflightDetails[0]as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!!
            } else {
                ""
            }

        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.ROUTING_TYPE] =
            webEngStopType
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.AIRLINE_TPYE] =
            ""

        // Each call sends a new event; nothing here prevents repeats.
        analytics.track(WebEngageConstantKeys.FlightCart1.FLIGHTCART1, cart1FlightDetail)
    }
}
