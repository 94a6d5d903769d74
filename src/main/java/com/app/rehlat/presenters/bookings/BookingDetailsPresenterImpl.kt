/*
 * Fetches details for every cached upcoming flight trip and saves the list once all of them have
 * arrived. Each trip is sent to the price lock API or the booking details API depending on its
 * status, and the list index is passed along as the position. Success callbacks write the parsed
 * details into the trip at that position and increment count. When count equals the list size, the
 * list is stored through TripsResultsDao and the registered callback fires.
 * settingFlightsLoadedListener should run before a batch starts, because it resets count and sets
 * the callback.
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
import java.util.Locale
import org.json.JSONObject

class BookingDetailsPresenterImpl : BookingsDetailsPresenter, OnBookingDetailsFinishedListener {
    /**
     * Fires once, when details for the whole list have been stored.
     */
    var settingFlightsRecentTripsCallback: CallBackUtils.SettingRecentTripsCallback? = null
    /**
     * Counts the successful responses that contain flightInfo; only settingFlightsLoadedListener
     * resets it.
     */
    var count: Int = 0

    /**
     * Set only by the second constructor; it supplies the language and the database context.
     */
    private var mContext: Context? = null
    var bookingsDetailsInteractorImpl: BookingsDetailsInteractorImpl? = null
    var bookingDetailsView: BookingDetailsView? = null
    /**
     * The index of each trip here is the position sent with its request, and replies are written
     * back to that index.
     */
    private var cacheFlightsUpcomingTripsList: ArrayList<CacheTrip> = ArrayList<CacheTrip>()
    private var mPreferencesManager: PreferencesManager? = null

    /**
     * With this constructor the trip list stays empty, so getBookingDetailsApiRequest sends no
     * requests.
     */
    constructor(bookingDetailsView: BookingDetailsView, bookingsDetailsInteractorImpl: BookingsDetailsInteractorImpl) {
        this.bookingDetailsView = bookingDetailsView;
        this.bookingsDetailsInteractorImpl = bookingsDetailsInteractorImpl;
    }

    /**
     * This constructor is for refreshing cached trips; no view is attached, and results go to the
     * DAO and the callback.
     */
    constructor(mContext: Context, bookingsDetailsInteractorImpl: BookingsDetailsInteractorImpl, cacheFlightsUpcomingTripsList: ArrayList<CacheTrip>, mPreferencesManager: PreferencesManager) {
        this.bookingsDetailsInteractorImpl = bookingsDetailsInteractorImpl;
        this.cacheFlightsUpcomingTripsList = cacheFlightsUpcomingTripsList
        this.mPreferencesManager = mPreferencesManager
        this.mContext = mContext
    }

    override fun getBookingDetailsApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {

        // For an empty list nothing is sent, and the save and callback never run.
        for (i in 0 until cacheFlightsUpcomingTripsList.size) {
            val recentFlightsResult: CacheTrip = cacheFlightsUpcomingTripsList[i]
            // Each trip has its own try, so an exception while building one request does not stop
            // the rest.
            try {

                // Price-locked trips are fetched through the price lock details API
                if (recentFlightsResult.status.equals("prcl", true)) {

                    val priceLockJsonObject = JsonObject()


                    priceLockJsonObject.addProperty("PNRId", "")
                    priceLockJsonObject.addProperty("EncPnrId", "")
                    // The booking id is the only trip-specific value in the price lock body.
                    priceLockJsonObject.addProperty("RecLoc", recentFlightsResult.bookingid.toString())
                    priceLockJsonObject.addProperty(
                        "Language",
                        LocaleHelper.getLanguage(mContext).toLowerCase(
                            Locale.ENGLISH
                        )
                    )
                    priceLockJsonObject.addProperty("IsRefresh", "true")
                    priceLockJsonObject.addProperty("Email", "")
                    priceLockJsonObject.addProperty("ShareTicket", "")
                    priceLockJsonObject.addProperty(
                        "UrlType",
                        LocaleHelper.getLanguage(mContext).toLowerCase(
                            Locale.ENGLISH
                        )
                    )

                    bookingsDetailsInteractorImpl?.getPriceLockDetailsApiRequest(
                        context,
                        priceLockJsonObject, version, this,i
                    )
                } else {
                    val bDetailsJsonObject = JsonObject()
                    bDetailsJsonObject.addProperty(
                        "ReferenceNumber",
                        recentFlightsResult.bookingid.toString()
                    )
                    bDetailsJsonObject.addProperty(
                        "EmailOrPhone",
                        mPreferencesManager?.profileUserMail
                    )
                    bDetailsJsonObject.addProperty(
                        "Lang",
                        LocaleHelper.getLanguage(mContext).toLowerCase(
                            Locale.ENGLISH
                        )
                    )
                    bDetailsJsonObject.addProperty("Category", "F")

                    bookingsDetailsInteractorImpl?.getBookingDetailsApiCall(
                        context, bDetailsJsonObject, version,
                        this,i
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    override fun bookingDetailsSuccessResponse(response: JsonObject, position: Int) {
        try {
            val tripDetailsJsonData = JSONObject(response.toString());
            // A reply without flightInfo leaves count unchanged. With three trips and only two
            // such replies, count stops at 2 and the list is never saved.
            if (!tripDetailsJsonData.isNull("flightInfo")) {
                cacheFlightsUpcomingTripsList[position].tripDetailsJson = tripDetailsJsonData
                count++
                // Persist once details for every trip have arrived
                if (count == cacheFlightsUpcomingTripsList.size) {
                    // Replies may arrive in any order; the equality test lets the save run exactly
                    // once, on whichever reply comes last.
                    TripsResultsDao(mContext!!).insertFlightsTrips(cacheFlightsUpcomingTripsList)
                    settingFlightsRecentTripsCallback?.settingRecentTripsCallback(cacheFlightsUpcomingTripsList, false)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failures are ignored, so one failed trip keeps count below the list size and the batch is
     * never saved.
     */
    override fun bookingDetailsFailureResponse(error: String?) {
    }

    /**
     * Call this before getBookingDetailsApiRequest, so a new batch starts counting from zero.
     */
    fun settingFlightsLoadedListener(flightsRecentTripsCallback: CallBackUtils.SettingRecentTripsCallback) {
        this.settingFlightsRecentTripsCallback = flightsRecentTripsCallback
        count = 0
    }



}
