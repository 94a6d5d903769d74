/*
 * Orders hotels by star rating from lowest to highest, with a missing rating counted as 0.
 */
package com.app.rehlat.hotels.utils

import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class HotelStarAscendingComparator : Comparator<Hotel> {
    override fun compare(lhs: Hotel, rhs: Hotel): Int {
        return (lhs.starRatingvalue?.toInt() ?: 0) - (rhs.starRatingvalue?.toInt() ?: 0);
    }
}
