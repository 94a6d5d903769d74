package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.util.FlightSrpDao
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Date
import java.util.Locale

class FlightsSrpFragment : Fragment(),FlightSrpCallback,SectorCallback,FilterCallback,UpdateSearchCallback{

    lateinit var rootView: View
    private var count = 0

    private var srpResponseTime: Date? = null
    lateinit var mContext: Context

    var depDate: String? = null

    lateinit var mPreferencesManager: PreferencesManager

    private var isAppliedFilter = false
    private var isSrpResultsLoaded = false
    private var flightSrpResults = FlightsSearchResultsBean()
    private var flightFilters = FlightFilters()
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onResume() {
        super.onResume()
        // Drop the flight picked last time, or else refresh its fares from the stored selection
        if (mPreferencesManager.selectedFlightKey.isNotEmpty() && flightSrpResults.resultsList.size!=0){
            for (e in 0 until flightSrpResults.resultsList.size){
                if (flightSrpResults.resultsList[e].uniqueKey==mPreferencesManager.selectedFlightKey){
                    // Stop after the first match: removeAt shifts the later items down, and the
                    // loop range was fixed at the start, so going on would read past the new end.
                    flightSrpResults.resultsList.removeAt(e)
                    setFilters()
                    break
                }
            }
            // If removing the selection left the list empty, the adapter keeps showing the old
            // rows.
            if (flightSrpResults.resultsList.size>0){
                if(isAppliedFilter){
                    applyFilters()
                }else
                    setAdapter(flightSrpResults.resultsList)
            }
        }else{
            if(mPreferencesManager.flightSrp!=null){
                if(mPreferencesManager.flightSrp!!.isNotEmpty())
                {
                    val selectedFlight = Gson().fromJson(
                        mPreferencesManager.flightSrp,
                        com.app.rehlat.flights2.dto.Result::class.java
                    )
                    // Fares are copied only when the stored selection has a fareResponse. Every
                    // result with the same uniqueKey gets both fare fields.
                    if(selectedFlight.fareResponse!=null){
                        for(result in flightSrpResults.resultsList){
                            if(result!!.uniqueKey==selectedFlight.uniqueKey){
                                result.fareResponse = selectedFlight.fareResponse
                                result.fareQuoteResponse = selectedFlight.fareQuoteResponse
                            }
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun callSearchApiOnDate(firstDate:Date) {
        // Clear filters first so a new date search does not inherit the previous one's filters.
        clearAllFilters()
        depDate = Constants.getDatetoString("yyyyMMdd",firstDate)
        displayProgressbar()
        setShimmerLayout()
        // srpResponseTime starts the timer used for the elapsed time reported on an empty or
        // failed response. The observer dereferences it with !!, so it must be set before results
        // arrive.
        count = 0
        srpResponseTime = Date()
        if (AppUtils.isOnline(mContext)) {
            // getFlights runs when this flag is set; otherwise the local-data task runs.
            if (mPreferencesManager.firebaseMultipleEnabled){
                getFlights()
            }else
                getLocalData(mContext).execute()
        } else {
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun getOldFlights() {
        startAnimation()
        // Start from a fresh bean so the addAll calls below don't append to the previous search's
        // lists.
        flightSrpResults = FlightsSearchResultsBean()
        val request = JsonObject()
        request.addProperty("TripType", jrnyType)
        request.addProperty("Adults", searchObject.adults)
        request.addProperty("Children", searchObject.children)
        request.addProperty("Infant", searchObject.infant)
        // Infants count toward both totals. For example, 2 adults, 1 child and 1 infant send 4 for
        // each.
        request.addProperty("TotalPax", searchObject.adults + searchObject.infant + searchObject.children)
        request.addProperty("TotalSeats", searchObject.adults + searchObject.infant + searchObject.children)
        val segment = JsonArray()
        val singlesegment = JsonObject()
        singlesegment.addProperty("From", searchObject.from)
        singlesegment.addProperty("To", searchObject.to)
        singlesegment.addProperty("DepartureDate", depDate)
        // ReturnDate is sent only when jrnyType matches the return_date string, ignoring case.
        if (jrnyType.equals(mContext.getString(R.string.return_date), ignoreCase = true)) {
            singlesegment.addProperty("ReturnDate", searchObject.returnDate)
        }
        segment.add(singlesegment)
        request.add("Segments", segment)
        if (searchObject.classtype != null)
            // Locale.ROOT keeps the casing independent of the device locale, for example Turkish
            // dotless i.
            request.addProperty("Class", searchObject.classtype.uppercase(Locale.ROOT))
        else
            request.addProperty("Class", mPreferencesManager.classType.uppercase(Locale.ROOT))
        request.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        val session = Constants.sessionKey()
        // The new key is saved to preferences and sent as "Key".
        mPreferencesManager.setKey(session)
        request.addProperty("Key", session)
        request.addProperty("SessionKey", mPreferencesManager.sessionKey)
        var rehlatcurrency = mPreferencesManager.currencyType
        // A null or empty stored currency falls back to KWD.
        if(rehlatcurrency ==null || rehlatcurrency.isEmpty())
            rehlatcurrency = "KWD"
        request.addProperty("Currency", rehlatcurrency)
        request.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        request.addProperty("ClientCode", "MOBAPP")
        flightSrpViewModel.getSrpResults(mContext,request).observe(this
        ) { bean: FlightsSearchResultsBean? ->
            if (bean != null) {
                if (bean.resultsList != null && bean.resultsList.size != 0) {
                    // Real results replace the shimmer placeholder, so it is emptied and hidden.
                    rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                    rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                    // One-way results need at least one outbound leg; other trips also need an
                    // inbound leg. The later index-0 reads of these lists rely on this.
                    flightSrpResults.resultsList.addAll(bean.resultsList.filter{ result->
                        if(searchObject.tripType.equals(mContext.getString(R.string.onward), true)){
                            result.outBoundFlightDetails.size>0
                        }else{
                            result.outBoundFlightDetails.size>0 && result.inBoundFlightDetails.size>0
                        }
                    })
                    flightSrpResults.airlines.addAll(bean.airlines)
                    flightSrpResults.airports.addAll(bean.airports)
                    flightSrpResults.allAirlines.addAll(bean.allAirlines)
                    flightSrpResults.timestamp = bean.timestamp
                    flightSrpResults.srpSessionStartTime = bean.srpSessionStartTime
                    if (flightSrpResults.resultsList.size > 0) {
                        setAdapter(flightSrpResults.resultsList)
                        mPreferencesManager.setFlightSrpSessionStartTime(bean.srpSessionStartTime)
                        if(searchObject.tripType.equals(mContext.getString(R.string.onward),true)){
                            val pricebaseSort: Comparator<Result> = compareBy {
                                /* For ascending order */
                                it.totalPriceInfo.totalAmountwithMarkUp-it.totalPriceInfo.srpCouponDisc
                            }
                            flightSrpResults.resultsList.sortedWith(pricebaseSort)
                        }else{
                            val timeSort: Comparator<Result> = compareBy { it.outBoundFlightDetails[0].jrnyTm.toInt()+it.inBoundFlightDetails[0].jrnyTm.toInt() }
                            flightSrpResults.resultsList.sortedWith(timeSort)
                        }
                        // fpos is a 1-based index in the list's current order.
                        for ((i, item) in flightSrpResults.resultsList.withIndex()){
                            item.fpos = i+1
                        }
                        mPreferencesManager.setLowestDuration(flightSrpResults.resultsList[0].outBoundFlightDetails[0].jrnyTm.toInt())
                        // Order by fpos, then by net price. Net price is totalAmountwithMarkUp
                        // minus srpCouponDisc, so 120.5 - 5 = 115.5.
                        flightSrpResults.resultsList.sortWith(compareBy( {it.fpos},{it.totalPriceInfo.totalAmountwithMarkUp-it.totalPriceInfo.srpCouponDisc} ))
                        // The stored lowest price is the net price of the first item after that
                        // sort, rounded to two decimals.
                        mPreferencesManager.setLowestPrice(AppUtils.decimalAmountWithTwoDigits(flightSrpResults.resultsList[0].totalPriceInfo.totalAmountwithMarkUp-flightSrpResults.resultsList[0].totalPriceInfo.srpCouponDisc).toString())
                        // pos records the 1-based order after that sort, and later sorts fall back
                        // on it.
                        for ((i, item) in flightSrpResults.resultsList.withIndex()){
                            item.pos = i+1
                        }
                    }
                    if(mPreferencesManager.isFlightNonStopSelected){
                        // Non-stop means 0 stops. The return leg gets the same limit only on
                        // return trips.
                        flightFilters.onwardStops.add(0)
                        if(searchObject.tripType.equals(mContext.getString(R.string.return_date),true))
                            flightFilters.returnStops.add(0)
                    }
                    if (mPreferencesManager.isFlightNonStopSelected || mPreferencesManager.isHandluggageSelected)
                        applyFilters()
                    else{
                        setAdapter(flightSrpResults.resultsList)
                        if(searchObject.tripType.equals(mContext.getString(R.string.onward),true)){
                            // After sorting by journey time (outbound plus inbound on return
                            // trips), the first item is marked fastest.
                            flightSrpResults.resultsList = ArrayList(flightSrpResults.resultsList.sortedWith(compareBy { it.outBoundFlightDetails[0].jrnyTm.toInt() }))
                        }else{
                            flightSrpResults.resultsList = ArrayList(flightSrpResults.resultsList.sortedWith(compareBy { it.outBoundFlightDetails[0].jrnyTm.toInt()+it.inBoundFlightDetails[0].jrnyTm.toInt() }))
                        }
                        flightSrpResults.resultsList[0]!!.fastest = true
                        // Booleans sort false before true, so items not yet flagged cheapest come
                        // first, ordered by pos. The first of them is then flagged cheapest.
                        flightSrpResults.resultsList = ArrayList(flightSrpResults.resultsList.sortedWith(compareBy( {it.cheapest},{it.pos} )))
                        flightSrpResults.resultsList[0]!!.cheapest = true
                        setAdapter(flightSrpResults.resultsList)
                        for (res in flightSrpResults.resultsList){
                            // Fare quotes are requested only for items in the top three by either
                            // pos or fpos.
                            if(res!!.pos <=3 || res.fpos<=3){
                                callFareQuote(res)
                            }
                        }
                    }
                    hideProgressbar()
                    isSrpResultsLoaded = true
                    (activity?.applicationContext as Application).setSrpCoupon(null)
                    if(searchObject.tripType.equals(mContext.getString(R.string.onward), true)){
                        // The cache key combines route, departure date, trip type, passenger
                        // counts and class. Only one-way results are cached.
                        flightSrpResults.searchKey = searchObject.from+"_"+searchObject.to+"_"+searchObject.depDate+"-"+searchObject.tripType+"_"+searchObject.adults+"_"+searchObject.children+"_"+searchObject.infant+"_"+searchObject.classtype
                        // The database write runs on its own thread, off the main thread.
                        Thread (Runnable {val db: FlightSrpDao = DatabaseClient.getInstance(mContext).appDatabase.flightSrpDao()
                            db.insert(flightSrpResults)}).start()
                    }
                    setFilters()
                } else {
                    rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                    rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                    hideProgressbar()
                    // An empty list reports the elapsed milliseconds since srpResponseTime and
                    // then shows the no-flights view.
                    callEvents(Date().time - srpResponseTime!!.time, "Yes",0.0)
                    rootView.findViewById<LinearLayout>(R.id.noFlightsFoundRelativeLayout).visibility = View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.tv_modify_search).setOnClickListener {
                        (activity as FlightSrpActivity?)!!.showUpdate()
                    }
                }
            } else {
                // A null bean is handled the same way as an empty result list.
                rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                hideProgressbar()
                val elapsedTime = Date().time - srpResponseTime!!.time
                callEvents(elapsedTime, "Yes",0.0)
                rootView.findViewById<LinearLayout>(R.id.noFlightsFoundRelativeLayout).visibility = View.VISIBLE
                rootView.findViewById<AppCompatTextView>(R.id.tv_modify_search).setOnClickListener {
                    (activity as FlightSrpActivity?)!!.showUpdate()
                }
            }
        }
    }
}
