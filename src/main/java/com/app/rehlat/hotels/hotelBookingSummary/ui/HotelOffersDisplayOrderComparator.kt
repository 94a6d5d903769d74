/*
 * Orders offer configs by ascending displayOrder, so sorting a list with this comparator puts
 * lower displayOrder values first.
 */
package com.app.rehlat.hotels.hotelBookingSummary.ui

import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig

class HotelOffersDisplayOrderComparator: Comparator<HotelOffersRemoteConfig> {
    override fun compare(o1: HotelOffersRemoteConfig, o2: HotelOffersRemoteConfig): Int {
        return compareValues(o1.displayOrder, o2.displayOrder)
    }
}
