package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.util.FlightSrpDao
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback,
    UpdateSearchCallback {

    private var srpResponseTime: Date? = null

    override fun onUpdateClick() {
        val searchObject = mPreferencesManager.searchObject
        // The stored search is reloaded before the activity runs its update, so later cache
        // lookups build their key from the new parameters.
        this.searchObject = Gson().fromJson(searchObject, SearchObject::class.java)
        (activity as FlightSrpActivity).onUpdateClick()
    }

    private fun clearAllFilters() {}

    private fun groupResults(flightSrpResults: FlightsSearchResultsBean) {}

    override fun onStopsClick(stops: java.util.ArrayList<Int>?) {}

    override fun onAirlineClick(airlineBeans: java.util.ArrayList<AirlineBean>?) {}

    override fun onFromClick(fromBoolean: Boolean) {}

    override fun onCalendarClick(isFrom: Int, searchObject: SearchObject?) {}

    inner class getLocalData(val mContext: Context) :
        AsyncTask<Unit, Unit, List<FlightsSearchResultsBean>>() {
        override fun doInBackground(vararg params: Unit): List<FlightsSearchResultsBean> {
            val flightSrpDao: FlightSrpDao =
                DatabaseClient.getInstance(mContext).appDatabase.flightSrpDao()
            // Cached results are keyed by the search parameters
            return flightSrpDao.getResults(
                searchObject.from + "_" + searchObject.to + "_" + searchObject.depDate + "-"+searchObject.tripType+"_" +
                        searchObject.adults + "_" + searchObject.children + "_" + searchObject.infant + "_" +
                        searchObject.classtype
            )
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun onPostExecute(srpResponseBeans: List<FlightsSearchResultsBean>) {
            super.onPostExecute(srpResponseBeans)
            // Cached results are used only if they are less than 20 minutes old
            if (srpResponseBeans.size != 0 && Calendar.getInstance().timeInMillis - srpResponseBeans[0].timestamp < 1000*60*20) {
                // This records when the results were shown, not the cached row's own timestamp.
                srpResponseTime = Date()
                flightSrpResults = srpResponseBeans[0]
                setAdapter(flightSrpResults.resultsList)
                setFilters()
            } else {
                getOldFlights()
            }
        }
    }
}
