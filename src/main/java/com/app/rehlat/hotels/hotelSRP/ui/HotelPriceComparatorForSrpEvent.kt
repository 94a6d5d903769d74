/*
 * Orders hotels by ascending price using compareValues, which puts null prices first.
 */
package com.app.rehlat.hotels.hotelSRP.ui

import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class HotelPriceComparatorForSrpEvent : Comparator<Hotel> {
    override fun compare(o1: Hotel, o2: Hotel): Int {
        return compareValues(o1.price, o2.price)
    }
}
