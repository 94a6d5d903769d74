/*
 * Drives the hotel details screen's two network calls, the hotel profile and the rate check, and
 * routes their results back to the view. Each call shows a progress indicator on the view and
 * hands the request to the interactor, with this presenter as the callback listener. The profile
 * and the rates each have their own progress and error methods on the view, so they are shown and
 * failed separately. On success the JSON is parsed in a background AsyncTask, and the resulting
 * object reaches the view on the main thread. Both success handlers copy an "identifier" field
 * into preferences through a manager that only callHotelsProfile sets.
 */
package com.app.rehlat.hotels.hotelDetails.presenter

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils
import org.json.JSONException
import org.json.JSONObject

class HotelDetailsPresenterImpl : HotelDetailsPresenter, HotelDetailsInteractor.onHotelSearchFinishedListener {
    val mContext: Context
    var hotelsDetailsView: HotelDetailsView
    var hotelDetailsInteractorImpl: HotelDetailsInteractorImpl
    /**
     * Stays null until callHotelsProfile runs; until then both success handlers skip storing the
     * identifier through the ?. call.
     */
    var mPreferencesManager: PreferencesManager? = null

    constructor(
        hotelsDetailsView: HotelDetailsView,
        hotelDetailsInteractorImpl: HotelDetailsInteractorImpl,
        mContext: Context
    ) {
        this.hotelsDetailsView = hotelsDetailsView
        this.hotelDetailsInteractorImpl = hotelDetailsInteractorImpl
        this.mContext = mContext
    }

    override fun callHotelsCheckRates(
        context: Context,
        hotelJsonData: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    ) {
        // Uses the rates progress indicator, which only hotelCheckRatesApiError and
        // hotelCheckRatesOnSuccess hide.
        hotelsDetailsView.showRatesProgress()
        // Passing this as the listener makes the interactor report back through
        // hotelCheckRatesOnSuccess or hotelCheckRatesApiError.
        hotelDetailsInteractorImpl.hotelsCheckRatesRequest(
            context,
            httpConnectionManager,
            serviceUrl,
            hotelJsonData,
            version,
            this
        )
    }

    override fun callHotelsProfile(
        context: Context,
        hotelJsonData: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    ) {
        // Assigned here so that the identifier in this profile response, and in any later rate
        // responses, can be saved.
        mPreferencesManager = PreferencesManager.instance(mContext)
        hotelsDetailsView.showProgress()
        hotelDetailsInteractorImpl.hotelsProfileRequest(
            context,
            httpConnectionManager,
            serviceUrl,
            hotelJsonData,
            version,
            this
        )
    }

    /**
     * Hides the general progress indicator and passes the message to the view unchanged.
     */
    override fun hotelApiError(error: String) {
        hotelsDetailsView.hideProgress()
        hotelsDetailsView.setErrorResponse(error)
    }

    @Throws(JSONException::class)
    override fun hotelOnSuccess(hotelJsonObject: JSONObject) {
        if (hotelJsonObject.has("identifier")) {
            mPreferencesManager?.hotelIdentifier = hotelJsonObject.getString("identifier")
        }
        // Progress is hidden before parsing finishes; the view gets the parsed Hotel later through
        // setSuccessResponse.
        hotelsDetailsView.hideProgress()
        ParseHotelProfileAsync(hotelJsonObject, hotelsDetailsView).execute()
        // Stores the whole response as a string under "hotelobject", fetching the manager again,
        // so this write does not depend on mPreferencesManager.
        PreferencesManager.instance(mContext)
            ?.storeStringValue("hotelobject", hotelJsonObject.toString())
    }

    override fun hotelCheckRatesApiError(error: String) {
        hotelsDetailsView.hideRatesProgress()
        hotelsDetailsView.setRatesErrorResponse(error)
    }

    @Throws(JSONException::class)
    override fun hotelCheckRatesOnSuccess(hotelsRatesJsonObject: JSONObject) {
        if(hotelsRatesJsonObject.has("identifier")) {
            mPreferencesManager?.hotelIdentifier = hotelsRatesJsonObject.getString("identifier")
        }
        hotelsDetailsView.hideRatesProgress()
        ParseHotelCheckRatesAsync(hotelsRatesJsonObject, hotelsDetailsView)
            .execute()
    }

    /**
     * Nested rather than inner, so the task holds only the JSON and the view, not the presenter.
     * doInBackground parses off the main thread, and onPostExecute hands the Hotel to the view on
     * the main thread.
     */
    class ParseHotelProfileAsync : AsyncTask<Void, Void, Hotel> {
        var mjsonObject: JSONObject?
        var hotelDetailsView: HotelDetailsView?

        constructor(jsonObject: JSONObject, mhotelDetailsView: HotelDetailsView) {
            mjsonObject = jsonObject
            hotelDetailsView = mhotelDetailsView
        }

        override fun doInBackground(vararg params: Void): Hotel {
            val parseHotelsResultsUtils = ParseHotelsResultsUtils()
            // mjsonObject comes from a non-null constructor argument, so the !! holds as long as
            // nothing clears the field.
            return parseHotelsResultsUtils.parseHotelsProfileResult(mjsonObject!!)
        }

        override fun onPostExecute(hotel: Hotel) {
            super.onPostExecute(hotel)
            if(hotelDetailsView!=null)
            hotelDetailsView?.setSuccessResponse(hotel)
        }
    }

    /**
     * Same pattern as ParseHotelProfileAsync, but for the rate-check response, ending in
     * setRatesSuccessResponse.
     */
    class ParseHotelCheckRatesAsync : AsyncTask<Void, Void, HotelCheckRates> {
        var mjsonObject: JSONObject?
        var hotelDetailsView: HotelDetailsView?

        constructor(
            jsonObject: JSONObject,
            mhotelDetailsView: HotelDetailsView
        ) {
            mjsonObject = jsonObject
            hotelDetailsView = mhotelDetailsView
        }

        override fun doInBackground(vararg params: Void): HotelCheckRates {
            val parseHotelsResultsUtils = ParseHotelsResultsUtils()
            return parseHotelsResultsUtils.parseHotelsCheckRatesResult(mjsonObject!!)
        }

        override fun onPostExecute(hotelCheckRates: HotelCheckRates) {
            super.onPostExecute(hotelCheckRates)
            hotelDetailsView?.setRatesSuccessResponse(hotelCheckRates)
        }
    }

}
