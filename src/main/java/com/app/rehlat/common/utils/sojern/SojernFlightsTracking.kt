package com.app.rehlat.common.utils.sojern

import android.content.Context
import com.app.rehlat.utils.DebugUtil

/**
 * Stand-in for the Sojern travel-marketing tracking of the flight screens (flight viewed, review
 * cart, booking confirmed): the outside service is not called, each event is only logged.
 */
class SojernFlightsTracking {

    fun flightProductTracking(context: Context) {
        DebugUtil.debugMessage(TAG, "flight viewed")
    }

    fun flightShoppingCartTracking(context: Context, amount: Double?) {
        DebugUtil.debugMessage(TAG, "flight cart: $amount")
    }

    fun flightConfirmationTracking(context: Context, amount: Double?, bookingId: String?) {
        DebugUtil.debugMessage(TAG, "flight booked: $bookingId, $amount")
    }

    companion object {
        private const val TAG = "SojernFlightsTracking"
    }
}
