package com.app.rehlat.common.utils.sojern

import android.content.Context
import com.app.rehlat.utils.DebugUtil

/**
 * Stand-in for the Sojern travel-marketing tracking of the hotel screens (search, hotel viewed,
 * booking summary, booking confirmed): the outside service is not called, each event is only
 * logged.
 */
class SojernHotelsTracking {

    fun hotelSearchTracking(context: Context) {
        DebugUtil.debugMessage(TAG, "hotel search")
    }

    fun hotelProductTracking(context: Context, hotelName: String?, starRating: String?, propertyType: String?) {
        DebugUtil.debugMessage(TAG, "hotel viewed: $hotelName, $starRating, $propertyType")
    }

    fun hotelShoppingCartTracking(context: Context, amount: Double?, roomType: String?, starRating: String?, propertyType: String?) {
        DebugUtil.debugMessage(TAG, "hotel cart: $amount, $roomType, $starRating, $propertyType")
    }

    fun hotelConfirmationTracking(
        context: Context, amount: Double?, bookingId: String?, roomType: String?, starRating: String?,
        propertyType: String?
    ) {
        DebugUtil.debugMessage(TAG, "hotel booked: $bookingId, $amount, $roomType, $starRating, $propertyType")
    }

    companion object {
        private const val TAG = "SojernHotelsTracking"
    }
}
