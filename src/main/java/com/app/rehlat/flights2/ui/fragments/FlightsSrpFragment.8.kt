package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dialog.FlightSummaryDialog
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback,
    UpdateSearchCallback {

    lateinit var mContext: Context
    lateinit var rootView: View
    private var diffSec: Int = 0

    private var flightSrpResults = FlightsSearchResultsBean()
    private var twoWayAdapter: TwoWayAdapter? = null
    private var oneWayAdapter: OneWayAdapter? = null
    private var totalFlightResults: ArrayList<Result> = ArrayList()

    private var isDeepLink: Boolean = false

    private fun callEvents(diff: Long, result: String, ppSeats: Double) {
        try{
            // The progress bar is hidden first so it disappears even when a later step throws and
            // the event is dropped.
            rootView.findViewById<LinearProgressIndicator>(R.id.pb_loading).visibility = View.GONE
            // Integer division truncates, so a diff of 2750 is stored and reported as 2.
            diffSec = (diff / 1000).toInt()
            mPreferencesManager.setSrpResultResponesTime(diffSec)

            var jsonObject = FireBaseAnalyticsTracker(activity!!).firebaseSrpEventCalling(mPreferencesManager, (diff / 1000).toInt()
                ,result, ppSeats)

            jsonObject.addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.toLowerCase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.toLowerCase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.APP_VERSION,
                "8.11.5(371)"
            )
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            // The OneSignal id is preferred. The Google ad id is sent as UUID when that id is null
            // or empty.
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
            } else {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            }
            jsonObject.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.toLowerCase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.toLowerCase(Locale.ROOT)
            )
            // ArrayList.clone is shallow. Grouping works on a separate list, but the Result
            // objects are still shared with the results shown on screen.
            val cloneData = flightSrpResults.resultsList.clone()
            var list = if (searchObject.tripType.equals(mContext.getString(R.string.onward),true)) groupForevents(cloneData as List<Result>,false) else groupRoundTrip(cloneData as ArrayList<Result>,false)

            var ansSet = ArrayList<Result>()
            // Only the first ten grouped results are reported. With 25 results, items 0..9 are
            // sent. With 10 or fewer, ansSet is the grouped list itself.
            if (list.size > 10) ansSet.addAll(list.subList(0, 10))
            else ansSet = list
            var flighrPrice = StringBuilder()
            val str = StringBuilder()
            // Both strings take their separator from str being non-empty, so prices and flights
            // stay aligned by position. Each price is the marked-up total minus the SRP coupon
            // discount, for example 120.5 - 10 = 110.5. Each flight is the airline and flight
            // number of the first outbound segment only.
            for (`object` in ansSet) {
                if (str.isNotEmpty()) {
                    flighrPrice.append(",")
                        .append(AppUtils.decimalFormatAmountEnglish(`object`.totalPriceInfo!!.totalAmountwithMarkUp.minus(`object`.totalPriceInfo!!.srpCouponDisc)))
                    str.append(",").append(`object`.outBoundFlightDetails[0].airV)
                        .append(" ").append(`object`.outBoundFlightDetails[0].fltNum)
                } else {
                    flighrPrice = StringBuilder()
                        .append(AppUtils.decimalFormatAmountEnglish(`object`.totalPriceInfo!!.totalAmountwithMarkUp.minus(`object`.totalPriceInfo!!.srpCouponDisc)))
                    str.append(`object`.outBoundFlightDetails[0].airV).append(" ")
                        .append(`object`.outBoundFlightDetails[0].fltNum)
                }
            }
            var airLines = StringBuilder()
            for (`object` in flightSrpResults.allAirlines) {
                if (airLines.isNotEmpty())
                    airLines.append(",").append(`object`.airLineCode!!)
                else
                    airLines = StringBuilder().append(`object`.airLineCode!!)
            }
            var airports = StringBuilder()
            for (`object` in flightSrpResults.airports) {
                if (airports.isNotEmpty())
                    airports.append(",").append(`object`.airportCode)
                else
                    airports = StringBuilder().append(`object`.airportCode!!)
            }
            jsonObject.addProperty(
                "results_count",
                flightSrpResults.resultsList.size
            )
            // A flight counts as direct when its outbound leg has exactly one segment. Return legs
            // are not checked.
            jsonObject.addProperty(
                "direct_flights",
                ((flightSrpResults.resultsList.clone()) as ArrayList<Result>).filter { it.outBoundFlightDetails.size == 1 }.size
            )
            jsonObject.addProperty(
                "top_10_airlines",
                str.toString()
            )
            jsonObject.addProperty(
                "top_10_airline_price",
                flighrPrice.toString()
            )
            jsonObject.addProperty(
                "airlines",
                airLines.toString()
            )
            jsonObject.addProperty(
                "airports",
                airports.toString()
            )
            jsonObject.addProperty(
                FirebaseConstants.CLIENT,
                "android"
            )
            jsonObject.addProperty(
                FirebaseConstants.TIMESTAMP,
                Date().time
            )
            // Profile fields are sent only for logged-in users. Gender and DOB are also skipped
            // when empty.
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(
                    FirebaseConstants.EMAIL_ID,
                    mPreferencesManager.profileUserMail
                )
                jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.toLowerCase(Locale.ROOT)
                )
                // Only '+', '(' and ')' are stripped. Spaces and dashes stay in the number.
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "")
                        .replace(")", "")
                )
                if (mPreferencesManager.profileGender.isNotEmpty())
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.toLowerCase(Locale.ROOT)
                    )
                if (mPreferencesManager.profileDOB.isNotEmpty())
                    // The stored DOB is expected in "yyyy-MM-dd'T'HH:mm:ss" and is sent as
                    // "dd/MM/yyyy".
                    jsonObject.addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
            }
            jsonObject.addProperty("source",  mPreferencesManager.newUtmSource)
            val type = object : TypeToken<Map<String?, Any?>?>() {}.type
            val finalMap = Gson().fromJson<Map<String, Any>>(jsonObject, type)
            callFirestore(
                jsonObject,
                "F_Response_Time_Flight_SRP_Screen"
            )
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private var remoteConfigEarnKarmValue: Long? = 0

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setAdapter(results: ArrayList<Result>) {
        // The caller's list is kept by reference, and the badge flags below are written onto its
        // Result objects.
        totalFlightResults = results
        if (jrnyType.equals(mContext.getString(R.string.onward), true)) {
            val groupingResults =  if (mPreferencesManager.firebasesrpBundleEnabled) {
                // Flags are cleared first because the same Result objects are reused across calls.
                // Without this, badges from an earlier sort would remain.
                totalFlightResults.map { it.cheapest = false }
                totalFlightResults.map { it.fastest = false }
                getGroupingResults(totalFlightResults, true)
            } else {
                totalFlightResults.map { it.cheapest = false }
                totalFlightResults.map { it.fastest = false }
                // the first result of each ordering gets the fastest / cheapest badge
                val cheapest = ArrayList(totalFlightResults.sortedWith(
                    compareBy<Result>(
                        { it.totalDuration }, { it.totalPriceInfo?.totalAmountwithMarkUp })))
                if (cheapest.isNotEmpty()) cheapest[0].fastest = true
                // This list is reordered by price, then duration. Its head gets the cheapest
                // badge, and this price order is what the adapter shows. compareBy puts a null
                // totalPriceInfo before any priced result.
                val fastest = ArrayList(cheapest.sortedWith(
                    compareBy<Result>({ it.totalPriceInfo?.totalAmountwithMarkUp },
                        { it.totalDuration })))
                if (fastest.isNotEmpty()) fastest[0].cheapest = true
                fastest
            }
            oneWayAdapter =
                OneWayAdapter(
                    mContext, groupingResults as ArrayList<Result>, this, true, true)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = oneWayAdapter
        }
        else {
            val groupingResults = if (mPreferencesManager.firebasesrpRoundTripEnabled) {
                totalFlightResults.map { it.cheapest = false }
                totalFlightResults.map { it.fastest = false }
                groupRoundTrip(totalFlightResults, true)
            } else {
                totalFlightResults.map { it.cheapest = false }
                totalFlightResults.map { it.fastest = false }
                // Nested group lists are cleared so results left over from an earlier grouped
                // display are not shown as groups.
                totalFlightResults.map { it.flightSrpResults = ArrayList() }
                val cheapest = ArrayList(totalFlightResults.sortedWith(
                    compareBy<Result>({ it.totalDuration },
                        { it.totalPriceInfo?.totalAmountwithMarkUp })))
                if (cheapest.isNotEmpty()) cheapest[0].fastest = true

                val fastest = ArrayList(cheapest.sortedWith(
                    compareBy<Result>({ it.totalPriceInfo?.totalAmountwithMarkUp },
                        { it.totalDuration })))
                if (fastest.isNotEmpty()) fastest[0].cheapest = true

                fastest
            }
            // A null remoteConfigEarnKarmValue is passed as the string "null". The default 0 is
            // passed as "0".
            twoWayAdapter =
                TwoWayAdapter(
                    mContext,
                    groupingResults as ArrayList<Result>,
                    remoteConfigEarnKarmValue.toString(),
                    flightSrpResults.airlines,
                    this,
                    mPreferencesManager.firebasesrpRoundTripEnabled
                )
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = twoWayAdapter
        }
        // The shared key is looked up in the full results list, not the grouped one. The first
        // match is used. No dialog is built when the key is empty or nothing matches.
        if (isDeepLink) {
            if (mPreferencesManager.sharedFlightKey.isNotEmpty()) {
                val filterWithKey =
                    flightSrpResults.resultsList.filter { it.uniqueKey.equals(mPreferencesManager.sharedFlightKey) }
                if (filterWithKey.isNotEmpty())
                    FlightSummaryDialog(
                        mContext,
                        activity!!,
                        filterWithKey[0],
                        this,
                        true)
            }
        }
    }

}
