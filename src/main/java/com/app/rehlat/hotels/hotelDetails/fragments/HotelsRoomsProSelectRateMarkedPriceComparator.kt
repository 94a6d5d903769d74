/*
 * Orders rates by ascending `markedPrice`; `compareValues` ranks a null price before any value.
 */
package com.app.rehlat.hotels.hotelDetails.fragments

import com.app.rehlat.hotels.hotelDetails.model.Rate

class HotelsRoomsProSelectRateMarkedPriceComparator<T> : Comparator<Rate> {
    override fun compare(a: Rate, b: Rate): Int = compareValues(a.markedPrice, b.markedPrice)
}
