/*
 * Runs hotel searches for a results view by handing each request to the interactor, with itself as
 * the callback, and turning the interactor's success or error callbacks into view updates. A
 * non-empty hotels array is parsed off the main thread by one of three nested AsyncTasks, and each
 * task hands the parsed list to the view when it finishes. The regular and price searches also
 * store a response "identifier" in preferences. mPreferencesManager is assigned only in
 * callSearchHotels, so that call must run first or the identifier is silently not stored. In a
 * price search, the caller's existing hotel list travels through the interactor and comes back
 * into the price parser.
 */
package com.app.rehlat.hotels.hotelSRP.presenter

import android.content.Context
import android.os.AsyncTask

import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.HotelsApiConstants
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils

import java.util.LinkedList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HotelSRPPresenterImpl : HotelSRPPresenter, HotelSRPInteractor.onHotelSearchFinishedListener {

    var searchHotelsView: HotelSRPView
    var hotelSRPInteractorImpl: HotelSRPInteractorImpl
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Stored only so it can be passed to ParseSearchHotelPricesResultListAsync together with
     * hotelsHeaderTitle.
     */
    var sourceType: String? = null
    var hotelsHeaderTitle: String? = null


    constructor(
        searchHotelsView: HotelSRPView,
        hotelSRPInteractorImpl: HotelSRPInteractorImpl, sourceType: String?, hotelsHeaderTitle: String?
    ) {
        this.searchHotelsView = searchHotelsView
        this.hotelSRPInteractorImpl = hotelSRPInteractorImpl
        this.sourceType = sourceType
        this.hotelsHeaderTitle = hotelsHeaderTitle
    }

    override fun callSearchHotels(
        mContext: Context,
        hotelJsonData: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    ) {
        // This is the only place the preferences manager is set; the success callbacks skip saving
        // the identifier while it is still null.
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Passing this as the listener routes the response back into hotelOnSuccess or
        // hotelApiError.
        hotelSRPInteractorImpl.hotelsSearchRequest(
            mContext,
            httpConnectionManager,
            serviceUrl,
            hotelJsonData,
            version,
            this
        )
    }

    override fun callSearcchHotelsPrice(
        mContext: Context,
        hotelPriceJsonData: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?,
        result: ArrayList<Hotel>
    ) {
        // The result list is not used here; it is handed back unchanged as existingHotelResult in
        // hotelPricesOnSuccess, so prices can be merged into hotels already shown.
        hotelSRPInteractorImpl.hotelsSearchPricesRequest(
            mContext,
            httpConnectionManager,
            serviceUrl,
            hotelPriceJsonData,
            version,
            this,
            result
        )
    }

    @Throws(JSONException::class)
    override fun hotelApiError(error: String) {
        // Progress is hidden before the error so the spinner does not stay over the error state.
        searchHotelsView.hideProgress()
        searchHotelsView.setErrorResponse(error)
    }

    @Throws(JSONException::class)
    override fun hotelPricesApiError(error: String) {
        // Unlike hotelApiError, this does not hide progress; only the price error is reported.
        searchHotelsView?.let {
            it.setHotelPricesErrorResponse(error)
        }
    }

    @Throws(JSONException::class)
    override fun hotelOnSuccess(hotelJsonObject: JSONObject) {
        // The identifier is saved only when the key exists and callSearchHotels has already set
        // the preferences manager.
        if (hotelJsonObject.has("identifier")) {
            mPreferencesManager?.let {
                it.setHotelSRPIdentifier(hotelJsonObject.getString("identifier"))
            }
        }
        // getJSONArray throws JSONException if the hotels key is missing, which is why the method
        // declares it.
        val hotelsArray = hotelJsonObject.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HOTELS)
        if (hotelsArray.length() > 0) {
            ParseSearchResultListAsync(hotelJsonObject, searchHotelsView).execute()
        } else {
            searchHotelsView.hideProgress()
            // An empty hotels array is reported as an error with an empty message, not as an empty
            // success list.
            searchHotelsView.setErrorResponse("")
        }
    }

    @Throws(JSONException::class)
    override fun hotelPricesOnSuccess(hotelJsonObject: JSONObject, existingHotelResult: ArrayList<Hotel>) {
        if (hotelJsonObject.has("identifier")) {
            mPreferencesManager?.let {
                it.setHotelSRPIdentifier(hotelJsonObject.getString("identifier"))
            }
        }
        val hotelsArray = hotelJsonObject.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HOTELS)
        if (hotelsArray.length() > 0) {
            ParseSearchHotelPricesResultListAsync(
                hotelJsonObject,
                searchHotelsView,
                existingHotelResult,
                sourceType,
                hotelsHeaderTitle
            ).execute()
        } else {
            // With no priced hotels the view still gets a success call, with an empty list; the
            // three extra fields default to false, an empty array and "" when the response lacks
            // them.
            var hasSoldOuts = false
            var hasNextAvailability = JSONArray()
            var cityId = ""
            // isNull is true for both a missing key and a JSON null, so either case keeps the
            // default.
            if (!hotelJsonObject.isNull(HotelsApiConstants.SearchHotelsApiKeys.HAS_SOLD_OUTS)) {
                hasSoldOuts = hotelJsonObject.getBoolean(HotelsApiConstants.SearchHotelsApiKeys.HAS_SOLD_OUTS)
            }
            if (!hotelJsonObject.isNull(HotelsApiConstants.SearchHotelsApiKeys.HAS_NEXT_AVAILABILITY)) {
                hasNextAvailability =
                    hotelJsonObject.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HAS_NEXT_AVAILABILITY)
            }
            if (!hotelJsonObject.isNull(HotelsApiConstants.SearchHotelsApiKeys.CITY_ID)) {
                cityId = hotelJsonObject.getString(HotelsApiConstants.SearchHotelsApiKeys.CITY_ID)
            }
            searchHotelsView.setHotelPricesSuccessResponse(
                ArrayList<Hotel>(),
                hasNextAvailability,
                hasSoldOuts,
                cityId
            )
        }
    }

    override fun callSearchHotelAirportBased(
        hotelJsonData: String, httpConnectionManager: HttpConnectionManager?, serviceUrl: String, version: String?
    ) {
        // Building the JSONObject throws JSONException if the string is not a valid JSON object,
        // before any request is sent.
        val jsonObject = JSONObject(hotelJsonData)
        hotelSRPInteractorImpl.callSearchHotelAirportBased(
            httpConnectionManager,
            serviceUrl, jsonObject, version, this
        )
    }

    @Throws(JSONException::class)
    override fun hotelAirportBasedOnSuccess(hotelJsonObject: JSONObject) {
        // Unlike hotelOnSuccess, no identifier is stored for airport-based results.
        val hotelsArray = hotelJsonObject.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HOTELS)
        if (hotelsArray.length() > 0) {
            ParseHotelAirportBasedResultListAsync(hotelJsonObject, searchHotelsView).execute()
        } else {
            searchHotelsView.hideProgress()
            searchHotelsView.setErrorResponse("")
        }
    }

    @Throws(JSONException::class)
    override fun hotelAirportBasedApiError(error: String) {
        searchHotelsView.hideProgress()
        searchHotelsView.setErrorResponse(error)
    }

    /**
     * Parses a full search response on a background thread and delivers the hotel list to the
     * view.
     */
    class ParseSearchResultListAsync : AsyncTask<Void, Void, ArrayList<Hotel>> {
        var mjsonObject: JSONObject? = null
        var searchHotelsView: HotelSRPView? = null

        constructor(
            jsonObject: JSONObject,
            hotelSRPView: HotelSRPView
        ) {
            this.mjsonObject = jsonObject
            this.searchHotelsView = hotelSRPView
        }

        /**
         * Runs off the main thread; the parser gets the whole response object, not just the hotels
         * array.
         */
        override fun doInBackground(vararg p0: Void?): ArrayList<Hotel> {
            val hotelsParser = ParseHotelsResultsUtils()
            return hotelsParser.parseHotelsResults(mjsonObject!!)
        }

        /**
         * Runs on the main thread, so the view may be updated here.
         */
        override fun onPostExecute(result: ArrayList<Hotel>) {
            super.onPostExecute(result)
            searchHotelsView?.let {
                it.hideProgress()
            }
            searchHotelsView?.let {
                it.setSuccessResponse(result)
            }
        }
    }

    class ParseHotelAirportBasedResultListAsync : AsyncTask<Void, Void, ArrayList<Hotel>> {
        var mjsonObject: JSONObject? = null
        var searchHotelsView: HotelSRPView? = null

        constructor(
            jsonObject: JSONObject,
            hotelSRPView: HotelSRPView
        ) {
            this.mjsonObject = jsonObject
            this.searchHotelsView = hotelSRPView
        }

        override fun doInBackground(vararg p0: Void?): ArrayList<Hotel> {
            val hotelsParser = ParseHotelsResultsUtils()
            // The airport parser receives only the hotels array, whereas parseHotelsResults above
            // gets the whole response.
            val jsonArray = mjsonObject!!.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HOTELS)
            return hotelsParser.parseHotelAirportBasedResults(jsonArray)
        }

        override fun onPostExecute(result: ArrayList<Hotel>) {
            super.onPostExecute(result)
            searchHotelsView?.let {
                it.hideProgress()
            }
            searchHotelsView?.let {
                it.setAirportBasedSuccessResponse(result)
            }
        }
    }

    /**
     * Parses a price response on a background thread, combining it with the hotels already listed,
     * then sends the list and availability data to the view.
     */
    class ParseSearchHotelPricesResultListAsync : AsyncTask<Void, Void, ArrayList<Hotel>> {
        var mjsonObject: JSONObject? = null
        var searchHotelsView: HotelSRPView? = null
        var areaNameList = LinkedList<Hotel>()
        /**
         * The list the caller already holds; it is passed to parseHotelPricesResults alongside the
         * new prices.
         */
        var mExistingHotelResult: ArrayList<Hotel>
        var msourceType: String? = null
        var mhotelsHeaderTitle: String? = null

        constructor(
            jsonObject: JSONObject,
            hotelSRPView: HotelSRPView,
            existingHotelResult: ArrayList<Hotel>, sourceType: String?, hotelsHeaderTitle: String?
        ) {
            this.mjsonObject = jsonObject
            this.searchHotelsView = hotelSRPView
            this.mExistingHotelResult = existingHotelResult
            this.msourceType = sourceType
            this.mhotelsHeaderTitle = hotelsHeaderTitle
        }

        override fun doInBackground(vararg p0: Void?): ArrayList<Hotel> {
            val hotelsParser = ParseHotelsResultsUtils()
            var hasSoldOuts = false
            var hasNextAvailability = JSONArray()
            var identifier = ""
            // A missing or null key leaves the default, so a response without these fields parses
            // as no sold-outs and an empty availability array.
            if (!mjsonObject!!.isNull(HotelsApiConstants.SearchHotelsApiKeys.HAS_SOLD_OUTS)) {
                hasSoldOuts = mjsonObject!!.getBoolean(HotelsApiConstants.SearchHotelsApiKeys.HAS_SOLD_OUTS)
            }
            if (!mjsonObject!!.isNull(HotelsApiConstants.SearchHotelsApiKeys.HAS_NEXT_AVAILABILITY)) {
                hasNextAvailability =
                    mjsonObject!!.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HAS_NEXT_AVAILABILITY)
            }
            // The identifier becomes "" unless the key is present and non-null.
            if (mjsonObject != null && mjsonObject!!.has("identifier") && !mjsonObject!!.isNull("identifier"))
                identifier = mjsonObject!!.getString("identifier")
            // Throws JSONException if the hotels key is missing; hotelPricesOnSuccess has already
            // read it before starting this task.
            val hotelsPricesArray = mjsonObject!!.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HOTELS)
            return hotelsParser.parseHotelPricesResults(
                hotelsPricesArray,
                hasNextAvailability,
                mExistingHotelResult,
                msourceType,
                mhotelsHeaderTitle,
                hasSoldOuts,
                identifier
            )
        }

        /**
         * doInBackground returns only the list, so the sold-out, availability and city fields are
         * read again here for the view call.
         */
        override fun onPostExecute(result: ArrayList<Hotel>) {
            super.onPostExecute(result)
            var hasSoldOuts = false
            var hasNextAvailability = JSONArray()
            if (!mjsonObject!!.isNull(HotelsApiConstants.SearchHotelsApiKeys.HAS_SOLD_OUTS)) {
                hasSoldOuts = mjsonObject!!.getBoolean(HotelsApiConstants.SearchHotelsApiKeys.HAS_SOLD_OUTS)
            }
            if (!mjsonObject!!.isNull(HotelsApiConstants.SearchHotelsApiKeys.HAS_NEXT_AVAILABILITY)) {
                hasNextAvailability =
                    mjsonObject!!.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HAS_NEXT_AVAILABILITY)
            }
            var cityId: String = ""
            if (!mjsonObject!!.isNull(HotelsApiConstants.SearchHotelsApiKeys.CITY_ID)) {
                cityId = mjsonObject!!.getString(HotelsApiConstants.SearchHotelsApiKeys.CITY_ID)
            }
            searchHotelsView?.let {
                it.setHotelPricesSuccessResponse(result, hasNextAvailability, hasSoldOuts, cityId)
            }
        }
    }
}
