/*
 * Orders hotels by star rating from highest to lowest, with a missing rating counted as 0.
 */
package com.app.rehlat.hotels.utils

import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class HotelRatingDescendingComparator : Comparator<Hotel> {
    override fun compare(lhs: Hotel, rhs: Hotel): Int {
        return (rhs.starRatingvalue?.toInt() ?: 0) - (lhs.starRatingvalue?.toInt() ?: 0);
    }
}
