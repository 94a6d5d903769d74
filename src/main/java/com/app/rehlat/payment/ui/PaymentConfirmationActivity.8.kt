package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {
    private var context: Context? = null
    private var cacheUpcomingTripsList: ArrayList<CacheTrip> = ArrayList()
    private var mmFlightInfo: FlightInfo? = null
    private var searchObject: SearchObject = SearchObject()

    private fun callingMytripsApi() {
        // Logged-in users are looked up by their profile mail and answered through
        // getBookingsCallBack. Guests use the traveller mail and getBookingsWithoutLoginCallBack.
        // Nothing is sent offline, or when a guest has no traveller mail.
        if (mPreferencesManager.getUserLoginStatus()) {
            // context is dereferenced outside the try, so it must be set before this runs, or the
            // exception reaches the caller.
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
                    // If the lateinit callback has not been assigned yet, the access throws inside
                    // the try. The exception is only printed and no request goes out.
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

    private fun getBookingsResponseHandling(jsonObject: JSONObject) {
        try {
            // An empty booking list marks a new customer ("Yes"), and a non-empty one marks "No".
            // Any failure here, such as a missing "flight_MyBookings" key or an error from
            // starting the task, also reports "Yes".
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

    private fun tripDetailsApiCall() {
        // One detail request is sent per cached trip. An empty list sends nothing and stores
        // nothing.
        for (i in cacheUpcomingTripsList.indices) {
            val tripsResultsDto = cacheUpcomingTripsList[i]
            try {
                val jsonObject = JSONObject()

                jsonObject.put("ReferenceNumber", tripsResultsDto.getBookingid().toString())
                jsonObject.put("EmailOrPhone", mPreferencesManager.getProfileUserMail())
                jsonObject.put(
                    "Lang",
                    LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
                )
                jsonObject.put("Category", "F")
                // The field is reassigned on every pass, but each request takes the value just
                // set, so each one carries its own index.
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

    private fun getMyBookingCallBack(position: Int): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("flightInfo")) {
                        // The request loop hands each callback its own index, so every response
                        // writes its details into the trip it was requested for.
                        cacheUpcomingTripsList[position].setTripDetailsJson(jsonObject)
                        // Store the trips once the details of the last one have arrived
                        if (position == cacheUpcomingTripsList.size - 1) {
                            // The DAO receives the whole list, including trips whose details have
                            // not been filled in.
                            TripsResultsDao(context!!).insertFlightsTrips(cacheUpcomingTripsList)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }

    /**
     * Both callbacks must be assigned before callingMytripsApi runs. Each one handles the response
     * for its own login state.
     */
    internal lateinit var getBookingsCallBack: CallBackUtils.GetBookingsCallBack

    internal lateinit var getBookingsWithoutLoginCallBack: CallBackUtils.GetBookingsCallBack

    /*Branch management*/
    private fun branchBookingSuccessEventCalling(flightInfo: FlightInfo, isNewCustomer: String) {
        var mFlightPrice = 0.0
        var user_type = ""
        user_type = if (mPreferencesManager.getUserLoginStatus()) {
            "Loggedin"
        } else {
            "Guest"
        }
        // Only positive card and Karam amounts count. For example, card 120.5 and Karam 30 give
        // 150.5. If both are zero or less, the price falls back to totalFare minus couponDiscount,
        // so 200 with a 15 coupon gives 185.
        mFlightPrice =
            if (flightInfo.paidByCard.toDouble() > 0) flightInfo.paidByCard.toDouble() else 0.0
        if (flightInfo.paidByKaram.toDouble() > 0) {
            mFlightPrice += flightInfo.paidByKaram.toDouble()
        }
        // A zero price after adding the card and Karam parts means nothing was paid by either, not
        // a missing fare.
        if (mFlightPrice == 0.0) {
            mFlightPrice = flightInfo.totalFare - flightInfo.couponDiscount
        }
        // The quantity counts infants as well as adults and children.
        val passengercount: Int = (
                (searchObject.adults + searchObject.children
                        + searchObject.infant)
                )
        var classtype = ""
        // The class codes Y, C and F are matched without regard to case. Any other code leaves the
        // class empty.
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
        // The attributes above read segmentInfo[0] without a size check, so this method needs at
        // least one segment. When there are several, the destination comes from the last segment.
        Singular.event("F_Ticketed_BookingSuccess", *generalAttributes)
        //Branch Booking Success Event
        Singular.event(
            "F_Ticketed_BookingSuccess_" + mPreferencesManager.getUserSelectedDomainName()
        )
        // Singular takes these as alternating key and value. Adding a key without its value would
        // shift every pair after it.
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
            // This branch is the only place here that tolerates an empty segment list, which
            // yields empty city names.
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
            // To_City_Code is added only for multi-segment trips with a trip type. A round trip
            // ends where it started, so it reports fromCity.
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
            // Only "oneway" (any case) counts as one way. Every other trip type is reported as a
            // round trip and also sends Return_Date. Dates stored as yyyy-MM-dd are reformatted
            // with Constants.DOBFORMAT1.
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

            // Nationality is added only when the application has one, so the event never carries a
            // null nationality.
            if ((context!!.applicationContext as Application).userNationality != null) {
                eventattributes.put(
                    WebEngageConstantKeys.FlightCart2.nationality,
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

    companion object {
        private val TAG = PaymentConfirmationActivity::class.java.simpleName
    }
}
