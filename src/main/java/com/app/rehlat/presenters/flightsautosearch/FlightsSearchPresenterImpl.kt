/*
 * Sits between a view and the interactor. It forwards a search, receives the raw JSON array as the
 * interactor's listener, and parses it into GetAllCitiesBean objects on a background AsyncTask
 * before handing them to the view. Errors pass straight through to the view unchanged. The
 * fromorTo and currentLocation values given at construction are passed back unchanged with every
 * result list.
 */
package com.app.rehlat.presenters.flightsautosearch

import android.content.Context
import android.os.AsyncTask

import com.app.rehlat.home.dto.GetAllCitiesBean
import com.app.rehlat.presenters.views.FlightsAutoSearchView
import com.google.gson.Gson

import java.util.ArrayList

import org.json.JSONArray

class FlightsSearchPresenterImpl : FlightsSearchPresenter, OnFlightsSearchFinishedListener {

    var flightsSearch: FlightsAutoSearchView? = null
    var flightsSearchInteractorImpl: FlightsSearchInteractorImpl? = null
    var mContext: Context? = null
    /**
     * Sent to the view with each result list, and stays empty when the two-argument constructor is
     * used.
     */
    var fromorTo: String = ""
    var currentLocation: String = ""


    constructor(flightsSearch: FlightsAutoSearchView, flightsSearchInteractorImpl: FlightsSearchInteractorImpl) {
        this.flightsSearch = flightsSearch
        this.flightsSearchInteractorImpl = flightsSearchInteractorImpl
    }

    constructor(flightsSearch: FlightsAutoSearchView, flightsSearchInteractorImpl: FlightsSearchInteractorImpl, fromorTo: String, currentLocation: String) {
        this.flightsSearch = flightsSearch
        this.flightsSearchInteractorImpl = flightsSearchInteractorImpl
        this.fromorTo = fromorTo
        this.currentLocation = currentLocation
    }

    /**
     * Passes itself as the listener, so the interactor's replies arrive in the two overrides
     * below.
     */
    override fun getFlightsAutoSearchReques(context: Context, search: String, lang: String) {
        mContext = context
        if (flightsSearchInteractorImpl != null)
            flightsSearchInteractorImpl?.getFlightsAutoSearchApiCall(context, search, lang, this)
    }


    override fun flightsAutoSearchApiError(error: String) {
        if (flightsSearch != null)
            flightsSearch?.flightsAutoSearchApiError(error)
    }

    override fun flightsAutoSearchOnSuccess(jsonArray: JSONArray) {
        // A non-empty array is parsed off the main thread. An empty array is reported to the view
        // as an error with an empty message.
        if (jsonArray.length() > 0) {
            ParseSearchAirportsList().execute(jsonArray)
        } else {
            flightsSearch!!.flightsAutoSearchApiError("")
        }

    }


    /**
     * Declared inner so that, when it finishes, it reads flightsSearch, fromorTo and
     * currentLocation from the enclosing presenter.
     */
    inner class ParseSearchAirportsList : AsyncTask<JSONArray, Void, List<GetAllCitiesBean>>() {

        override fun doInBackground(vararg jsonData: JSONArray): List<GetAllCitiesBean> {
            val airports = ArrayList<GetAllCitiesBean>()
            // Only the first argument is read, because execute is called with exactly one array.
            val ja = jsonData[0]

            // One try block wraps the whole loop. If any element is not a JSON object, parsing
            // stops there and the beans built so far are still returned.
            try {
                val n = ja.length()
                var i = 0
                while (i < n) {

                    val jobj = ja.getJSONObject(i)
                    val getAllCitiesBean = GetAllCitiesBean()

                    // Each key is copied only when it is present and not JSON null, so a missing
                    // field keeps the bean's default value.
                    if (!jobj.isNull("AirportCode")) {
                        getAllCitiesBean.airportCode = jobj.getString("AirportCode")
                    }
                    if (!jobj.isNull("AirPortName_Arb")) {
                        getAllCitiesBean.airPortNameAr = jobj.getString("AirPortName_Arb")
                    }
                    if (!jobj.isNull("AirPortName_En")) {
                        getAllCitiesBean.airPortNameEn = jobj.getString("AirPortName_En")
                    }
                    if (!jobj.isNull("CityName_Arb")) {
                        getAllCitiesBean.cityNameAr = jobj.getString("CityName_Arb")
                    }
                    if (!jobj.isNull("CityName_En")) {
                        getAllCitiesBean.cityNameEn = jobj.getString("CityName_En")
                    }
                    if (!jobj.isNull("CountryName_Arb")) {
                        getAllCitiesBean.countryNameAr = jobj.getString("CountryName_Arb")
                    }
                    if (!jobj.isNull("CountryName_En")) {
                        getAllCitiesBean.countryNameEn = jobj.getString("CountryName_En")
                    }
                    if (!jobj.isNull("CityCode")) {
                        getAllCitiesBean.cityCode = jobj.getString("CityCode")
                    }
                    if (!jobj.isNull("CountryCode")) {
                        getAllCitiesBean.countryCode = jobj.getString("CountryCode")
                    }
                    if (!jobj.isNull("Category")) {
                        getAllCitiesBean.category = jobj.getString("Category")
                    }
                    // The JSON snapshot is taken before jsonObject is assigned, so it captures the
                    // fields copied above.
                    val json = Gson().toJson(getAllCitiesBean)
                    getAllCitiesBean.jsonObject = json

                    airports.add(getAllCitiesBean)

                    i++

                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The list is never null at this point, so an empty list reaches the view as a
            // successful result.
            return airports
        }

        /**
         * AsyncTask calls this on the main thread, so the view callbacks made from here run on
         * that thread.
         */
        override fun onPostExecute(airports: List<GetAllCitiesBean>?) {
            super.onPostExecute(airports)
            try {
                if (airports != null) {
                    if (flightsSearch != null) {
                        flightsSearch?.flightsAutoSearchOnSuccess(airports, fromorTo, currentLocation)
                    }
                } else {
                    if (flightsSearch != null)
                        flightsSearch?.flightsAutoSearchApiError("Please Try Again....")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (me: OutOfMemoryError) {
                me.printStackTrace()
            }

        }
    }


}
