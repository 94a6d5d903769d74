/*
 * Fetches booking details for every cached upcoming hotel trip, one request per trip, and saves
 * the whole list once all the answers are in. getBookingDetailsApiRequest sends one call per list
 * index and passes that index along, so bookingDetailsSuccessResponse can attach each response's
 * JSON to its own trip. The shared count tallies the useful responses. When it reaches the list
 * size, the list is stored through TripsResultsDao and handed to the recent-trips callback.
 * settingFlightsLoadedListener sets that callback and zeroes count, so it belongs before a new
 * round of requests.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.presenter.OnBookingDetailsFinishedListener
import com.app.rehlat.presenters.views.BookingDetailsView
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.Locale

class HotelBookingDetailsPresenterImpl: BookingsDetailsPresenter,
    OnBookingDetailsFinishedListener {
    private var mContext: Context? = null
    /**
     * Positions here match the index sent with each request, and each success response writes back
     * into the trip at that position.
     */
    var cacheHotelsUpcomingBeansList: ArrayList<CacheTrip> = ArrayList()
    var bookingDetailsView: BookingDetailsView? = null
    /**
     * Only responses that carry a non-null hotelInfo raise this, so a missing hotelInfo keeps it
     * below the list size and nothing gets persisted.
     */
    var count = 0
    var bookingsDetailsInteractorImpl: BookingsDetailsInteractorImpl?=null
    private var mPreferencesManager: PreferencesManager?=null
    var settingHotelsRecentTripsCallback: CallBackUtils.SettingRecentTripsCallback? = null
    /**
     * Batch constructor: it supplies the trips, the context and the preferences the request loop
     * needs, while bookingDetailsView stays null.
     */
    constructor(mContext: Context, bookingsDetailsInteractorImpl: BookingsDetailsInteractorImpl, cacheHotelsUpcomingBeansList: ArrayList<CacheTrip>, mPreferencesManager: PreferencesManager) {
        this.bookingsDetailsInteractorImpl = bookingsDetailsInteractorImpl
        this.cacheHotelsUpcomingBeansList = cacheHotelsUpcomingBeansList
        this.mPreferencesManager = mPreferencesManager
        this.mContext = mContext
    }


    /**
     * Leaves the trip list empty and mContext null, so getBookingDetailsApiRequest sends no
     * requests with this setup.
     */
    constructor(bookingDetailsView: BookingDetailsView,
                bookingsDetailsInteractorImpl: BookingsDetailsInteractorImpl) {
        this.bookingDetailsView = bookingDetailsView
        this.bookingsDetailsInteractorImpl = bookingsDetailsInteractorImpl
    }

    /**
     * The incoming jsonObject is not read, because each request body is built from one trip plus
     * the stored user email and language.
     */
    override fun getBookingDetailsApiRequest(context: Context, jsonObject: JsonObject, version: String) {
        for(i in 0 until cacheHotelsUpcomingBeansList.size) {
            val cacheTrip = cacheHotelsUpcomingBeansList[i]
            val jsonObjectReq = JsonObject()
            jsonObjectReq.addProperty("ReferenceNumber", cacheTrip.bookingid.toString())
            jsonObjectReq.addProperty("EmailOrPhone",mPreferencesManager?.profileUserMail)
            jsonObjectReq.addProperty("Lang", LocaleHelper.getLanguage(mContext).lowercase(
                Locale.ENGLISH))
            jsonObjectReq.addProperty("Category", "H")
            // Passing i as the position lets the asynchronous response find its trip again,
            // whatever order the replies arrive in.
            bookingsDetailsInteractorImpl?.getBookingDetailsApiCall(context, jsonObjectReq, version, this, i)
        }
    }

    override fun bookingDetailsSuccessResponse(response: JsonObject, position: Int) {
        try {
            val jsonObject = JSONObject(response.toString())
            // isNull covers both an absent key and a JSON null, and getJSONObject throws if
            // hotelInfo is not an object, which the catch below absorbs.
            if (!jsonObject.isNull("hotelInfo") && jsonObject.getJSONObject("hotelInfo") != null) {
                cacheHotelsUpcomingBeansList[position].tripDetailsJson = jsonObject
                count++
                // Persist once every trip's details have arrived
                if (count == cacheHotelsUpcomingBeansList.size) {
                    // Example: with three trips, the third qualifying response makes count 3,
                    // which equals the size, so the list is inserted and reported once.
                    TripsResultsDao(mContext!!).insertHotelsTrips(cacheHotelsUpcomingBeansList)
                    settingHotelsRecentTripsCallback?.settingRecentTripsCallback(cacheHotelsUpcomingBeansList, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bookingDetailsFailureResponse(error: String?) {

    }

    /**
     * Resetting count here keeps the tally from a previous round from reaching the size too early
     * or overshooting it.
     */
    fun settingFlightsLoadedListener(hotelsRecentTripsCallback: CallBackUtils.SettingRecentTripsCallback) {
        settingHotelsRecentTripsCallback = hotelsRecentTripsCallback
        count = 0
    }

}
