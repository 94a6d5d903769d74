/*
 * The parameters are swapped, so hotels with higher isFreeBreakfast values sort before lower ones.
 */
package com.app.rehlat.hotels.hotelSRP.ui

import com.app.rehlat.hotels.hotelSRP.dto.Hotel

internal object SetHotelPricesBreakfastOrder4 : kotlin.Comparator<Hotel> {


    override fun compare(desc2: Hotel, desc1: Hotel): Int {

        return desc1.isFreeBreakfast.compareTo(desc2.isFreeBreakfast)
    }
}
