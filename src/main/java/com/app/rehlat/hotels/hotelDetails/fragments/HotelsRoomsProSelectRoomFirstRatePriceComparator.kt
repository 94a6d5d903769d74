/*
 * Orders rooms by their first rate's `markedPrice`, ascending, so each compared room must have a
 * non-empty `rates` list.
 */
package com.app.rehlat.hotels.hotelDetails.fragments

import com.app.rehlat.hotels.hotelDetails.model.RoomsList

class HotelsRoomsProSelectRoomFirstRatePriceComparator<T> : Comparator<RoomsList> {
    override fun compare(a: RoomsList, b: RoomsList): Int = compareValues(a.rates[0].markedPrice, b.rates[0].markedPrice)
}
