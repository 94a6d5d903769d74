/*
 * Holds two listener interfaces: one reports taps, deletions and add requests on a list of
 * PriceAlert items, the other reports a selected GetCitiesBean.
 */
package com.app.rehlat.pricealerts.callbacks

import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.app.rehlat.pricealerts.dto.PriceAlert

class PriceWatchCallbacks {

    interface PriceWatchList {
        fun onPriceWatchTap(pos: Int, priceAlert: PriceAlert)

        fun onDeletePrice(pos: Int, priceAlert: PriceAlert)

        fun onAddPriceWatchTap()
    }

    interface AirportSearch {
        fun onAirportSelect(city: GetCitiesBean)

    }
}
