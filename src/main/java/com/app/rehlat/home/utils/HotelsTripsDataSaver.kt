/*
 * Background job that builds a hotel booking details presenter from the application's cached hotel
 * trips and preferences. It then sends that presenter's booking details request with an empty JSON
 * body and the app version.
 */
package com.app.rehlat.home.utils

import android.app.IntentService
import android.content.Intent

import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.presenters.bookings.BookingsDetailsInteractorImpl
import com.app.rehlat.presenters.bookings.HotelBookingDetailsPresenterImpl
import com.google.gson.JsonObject

class HotelsTripsDataSaver : IntentService("HotelsTripsDataSaver") {

    override fun onHandleIntent(intent: Intent?) {

        try {
            val context = Application.context
            val mPreferencesManager = PreferencesManager.instance(context)
            val params = JsonObject()
            val mHotelsCacheTrips =
                (context!!.applicationContext as Application).hotelsCacheTrips
            val version = ConfigUtils.getVersionNumber(context)

            // A null context or a trip list that is not an ArrayList throws before the request is
            // made; the exception is only printed.
            HotelBookingDetailsPresenterImpl(
                context,
                BookingsDetailsInteractorImpl(),
                mHotelsCacheTrips as ArrayList<CacheTrip>,
                mPreferencesManager
            )
                .getBookingDetailsApiRequest(context, params, version)
        } catch (w: Exception) {
            w.printStackTrace()
        }
    }

}
