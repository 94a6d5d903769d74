package com.app.rehlat.flights2.ui.fragments

import android.os.Build
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.google.gson.JsonObject
import java.util.Date
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback,
    FilterCallback, UpdateSearchCallback {

    private var sortApplied: Int = 0  // 0 -> cheapest, otherwise fastest
    private var diffSec: Int = 0
    private var depDate: String? = null
    private var flightSrpResults = FlightsSearchResultsBean()

    /**
     * Builds the F_SRP_Preference analytics event for the results page. Each of the top ten
     * grouped results needs a non-null totalPriceInfo and at least one outbound flight detail, or
     * the !! and [0] accesses throw.
     */
    private fun calltopClickedEvents() {
        var airlines = ""
        var topAirlineTrip = ""
        var airLinePrice = ""
        var


                airports = ""


        val jsonObject = JsonObject()
        // Locale.ROOT keeps lowercasing independent of the device locale, so an uppercase "I"
        // never becomes a dotless i under a Turkish locale.
        jsonObject.addProperty(
            FirebaseConstants.LANGUAGE,
            LocaleHelper.getLanguage(mContext).lowercase(
                Locale.ROOT
            )
        )
        jsonObject.addProperty(
            FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName
                .lowercase(Locale.ROOT)
        )
        if (sortApplied == 0) {
            jsonObject.addProperty("cta_name", "cheapest")
        } else {
            jsonObject.addProperty("cta_name", "fastest")
        }
        jsonObject.addProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager.currencyType.lowercase(
                Locale.ROOT
            )
        )
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // Falls back to the Google ad id when the OneSignal id is null or empty.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID
                .length > 0
        ) {
            jsonObject.addProperty(
                FirebaseConstants.UUID,
                mPreferencesManager.oneSignalUUID
            )
        } else {
            jsonObject.addProperty(
                FirebaseConstants.UUID,
                mPreferencesManager.googleAdId
            )
        }
        jsonObject.addProperty(
            FirebaseConstants.USER_TYPE,
            if (mPreferencesManager
                    .userLoginStatus
            ) FirebaseConstants.LOGGEDIN.lowercase(
                Locale.ROOT
            ) else FirebaseConstants.GUEST.lowercase(
                Locale.ROOT
            )
        )
        // Grouping receives a separate list, so the results list itself is never passed to it.
        val groupList: ArrayList<Result> =
            ArrayList(this.flightSrpResults.resultsList)
        var groupedEvents: ArrayList<Result> = ArrayList()
        // Onward searches group with the bundle preference as the flag. Every other trip type goes
        // through round-trip grouping.
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            groupedEvents = if (mPreferencesManager.firebasesrpBundleEnabled) {
                groupForevents(groupList, true)
            } else {
                groupForevents(groupList, false)
            }
        } else {
            groupedEvents = groupRoundTrip(groupList, false)
        }
        // Flight numbers and prices of the first ten grouped results, only when there are more than ten
        if (groupedEvents.size > 10) {
            val topEvents: List<Result> =
                groupedEvents.subList(0, 10)
            for (i in topEvents.indices) {
                // topAirlineTrip also marks whether a first entry exists, for both strings, so the
                // two lists stay aligned and neither starts with a comma. Both sort orders send
                // the same price: total with markup minus the SRP coupon discount, so 150 less 10
                // gives 140.
                if (topAirlineTrip.isNotEmpty()) {
                    airLinePrice = airLinePrice.plus(
                        "," +
                                (if (sortApplied == 0) AppUtils.decimalFormatAmountEnglish(
                                    topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                        topEvents[i].totalPriceInfo!!.srpCouponDisc
                                    )
                                ) else AppUtils.decimalFormatAmountEnglish(
                                    topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                        topEvents[i].totalPriceInfo!!.srpCouponDisc
                                    )
                                ))

                    )!!

                    topAirlineTrip = topAirlineTrip.plus(
                        "," +
                                ((topEvents[i].outBoundFlightDetails[0]
                                        ).airV +
                                        " " + (topEvents[i].outBoundFlightDetails[0]
                                        ).fltNum)
                    )
                } else {
                    airLinePrice =
                        if (sortApplied == 0) AppUtils.decimalFormatAmountEnglish(
                            topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                topEvents[i].totalPriceInfo!!.srpCouponDisc
                            )
                        ) else {
                            AppUtils.decimalFormatAmountEnglish(
                                topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                    topEvents[i].totalPriceInfo!!.srpCouponDisc
                                )
                            )
                        }

                    topAirlineTrip = ((topEvents[i].outBoundFlightDetails[0]
                            ).airV +
                            " " + (topEvents[i].outBoundFlightDetails[0]
                            ).fltNum)
                }
            }
        }
        // Codes are joined with commas and no trailing separator. A null airline code throws.
        for (i in flightSrpResults.allAirlines.indices) {
            if (airlines.isNotEmpty()) {
                airlines = airlines.plus("," + flightSrpResults.allAirlines[i].airLineCode!!)
            } else {
                airlines = flightSrpResults.allAirlines[i].airLineCode!!
            }
        }
        for (i in flightSrpResults.airports.indices) {
            if (airports.isNotEmpty()) {
                airports = airports.plus("," + flightSrpResults.airports[i].airportCode)
            } else {
                airports = flightSrpResults.airports[i].airportCode!!
            }
        }

        val nonstopFlightsList: ArrayList<Result> = ArrayList()
        for (j in flightSrpResults.resultsList.indices) {
            // A result counts as direct when its outbound leg has exactly one flight detail.
            // Return legs are not checked.
            if ((flightSrpResults.resultsList[j] as Result).outBoundFlightDetails.size == 1) {
                nonstopFlightsList.add(flightSrpResults.resultsList[j] as Result)
            }
        }
        // This counts every result, not the grouped ones used for the top ten.
        jsonObject.addProperty("results_count", flightSrpResults.resultsList.size)
        jsonObject.addProperty("direct_flights", nonstopFlightsList.size)
        jsonObject.addProperty("top_10_airlines", topAirlineTrip)
        jsonObject.addProperty("top_10_airline_price", airLinePrice)
        jsonObject.addProperty("airlines", airlines)
        jsonObject.addProperty("airports", airports)
        // Round trips also send Return_Date, converted with the same patterns as Dep_Date.
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            jsonObject.addProperty("Trip_Type", "One Way")
            jsonObject.addProperty(
                "Dep_Date", Constants.getFireBaseDate(
                    searchObject.depDate, "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
            )
        } else {
            jsonObject.addProperty("Trip_Type", "Round Trip")
            val fireBaseDepDate = Constants.getFireBaseDate(
                searchObject.depDate, "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            val fireBaseRetDate = Constants.getFireBaseDate(
                searchObject.returnDate, "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            jsonObject.addProperty("Dep_Date", fireBaseDepDate)
            jsonObject.addProperty("Return_Date", fireBaseRetDate)
        }
        jsonObject.addProperty(
            "Sector",
            mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode
        )
        // Infants count toward the passenger total.
        jsonObject.addProperty(
            "Number_of_Passengers",
            searchObject.adults + searchObject.children + searchObject.infant
        )
        // Any class code other than y, c or f, in either case, is sent as an empty string.
        jsonObject.addProperty(
            "Class", if (mPreferencesManager.classType.equals("y", ignoreCase = true)) "Economy"
            else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) "Business" else {
                if (mPreferencesManager.classType.equals(
                        "f",
                        ignoreCase = true
                    )
                ) "First" else ""
            }
        )
        jsonObject.addProperty("SRP_Response_Time", diffSec)
        jsonObject.addProperty("lowest_duration", mPreferencesManager.lowestDuration)
        jsonObject.addProperty("Lowest_SRP_Price", mPreferencesManager.lowestPrice.toDouble())

        jsonObject.addProperty(com.app.rehlat.common.analytics.FirebaseConstants.CLIENT, "android")
        // Milliseconds since the epoch.
        jsonObject.addProperty(com.app.rehlat.common.analytics.FirebaseConstants.TIMESTAMP, Date().time)
        jsonObject.addProperty("searchkey", mPreferencesManager.sessionKey)
        // Profile fields go out only for logged-in users. Gender and date of birth go out only
        // when their stored values are non-empty.
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.addProperty(
                com.app.rehlat.common.analytics.FirebaseConstants.EMAIL_ID,
                mPreferencesManager.profileUserMail
            )
            jsonObject.addProperty(
                com.app.rehlat.common.analytics.FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // Only "+", "(" and ")" are removed, so "+(965)1234" becomes "9651234". Spaces and
            // dashes stay.
            jsonObject.addProperty(
                com.app.rehlat.common.analytics.FirebaseConstants.PHONE_NUMBER,
                mPreferencesManager.profilePhoneNumber.replace("+", "")
                    .replace("(", "")
                    .replace(")", "")
            )
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                jsonObject.addProperty(
                    com.app.rehlat.common.analytics.FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                )
            }
            if (mPreferencesManager.profileDOB.isNotEmpty()) {
                jsonObject.addProperty(
                    com.app.rehlat.common.analytics.FirebaseConstants.DOB,
                    Constants.formatDate(
                        mPreferencesManager.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"
                    )
                )
            }
        }
        jsonObject.addProperty("source", mPreferencesManager.newUtmSource)
        callFirestore(jsonObject, "F_SRP_Preference")

    }
}
