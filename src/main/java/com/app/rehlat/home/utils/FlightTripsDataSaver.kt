/*
 * IntentService that, on its worker thread, takes the cached flight trips from the Application. It
 * passes them, along with preferences and the app version, to a booking-details presenter and
 * starts that presenter's request with an empty JsonObject.
 */
package com.app.rehlat.home.utils

import android.app.IntentService
import android.content.Intent
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.presenters.bookings.BookingDetailsPresenterImpl
import com.app.rehlat.presenters.bookings.BookingsDetailsInteractorImpl
import com.google.gson.JsonObject

class FlightTripsDataSaver : IntentService("FlightTripsDataSaver") {
    override fun onHandleIntent(intent: Intent?) {
        val context = Application.context!!
        val flightCacheTrips = (context.applicationContext as Application).flightsCacheTrips
        val manager = PreferencesManager.instance(context)
        val versionName = ConfigUtils.getVersionNumber(context)!!
        // The cached trips must be an ArrayList or the cast throws, and Application.context must
        // already be set.
        BookingDetailsPresenterImpl(context, BookingsDetailsInteractorImpl(), flightCacheTrips as ArrayList<CacheTrip>, manager).getBookingDetailsApiRequest(context, JsonObject(), versionName)
    }

}
