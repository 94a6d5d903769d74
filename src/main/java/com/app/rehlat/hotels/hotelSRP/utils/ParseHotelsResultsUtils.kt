/*
 * Holds two independent helpers for hotel results. One keeps the hotels whose codes appear in a
 * list of id strings. The other copies a deeplink rate's fields into a new Rate. They share no
 * state, so either can be called in any order.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import com.app.rehlat.hotels.hotelDetails.model.DeeplinkRate
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class ParseHotelsResultsUtils {

    /**
     * Output order follows originalList, not resultStrList. A hotel is added once for each
     * matching id, so duplicate ids add it more than once. An empty list on either side returns an
     * empty result.
     */
    fun filteredHotelsList(resultStrList: List<String>, originalList: List<Hotel>): ArrayList<Hotel> {
        val filteredHotelList = ArrayList<Hotel>()
        for (k in originalList.indices) {
            val hotelsDataObj = originalList[k]
            for (i in resultStrList.indices) {
                if (hotelsDataObj.hotelCode!!.trim().toDouble().toInt().toString().toInt() == resultStrList[i].toInt()) {
                    System.out.print("---filtered result->>>" + hotelsDataObj.hotelName)
                    filteredHotelList.add(hotelsDataObj)
                }
            }
        }
        return filteredHotelList
    }

    /**
     * Fields not assigned below keep whatever Rate() sets them to.
     */
    fun getDeeplinkHotelCheckRates(rate: DeeplinkRate): Rate {
        val newRate = Rate()
        newRate.rateKey = rate.rateKey
        newRate.rateClass = rate.rateClass
        newRate.net = rate.net
        newRate.isCancellationPolocyClick = rate.isCancellationPolocyClick
        newRate.allotment = rate.allotment
        newRate.boardCode = rate.boardCode
        newRate.boardName = rate.boardName
        newRate.adults = rate.adults
        newRate.children = rate.children
        newRate.childrenAges = rate.childrenAges
        newRate.markedPrice = rate.markedPrice
        newRate.hp_markedPrice = rate.hp_markedPrice
        newRate.oldMarkedPrice = rate.oldMarkedPrice
        newRate.isIs_paylater = rate.isIs_paylater
        newRate.paylater_deadline = rate.paylater_deadline
        newRate.cancellationPolicies = rate.cancellationPolicies
        newRate.cancellationPoliciesText = rate.cancellationPoliciesText
        newRate.cancellationPoliciesTextAr = rate.cancellationPoliciesTextAr
        newRate.offers = rate.offers
        newRate.roomNumber = rate.roomNumber
        newRate.roomId = rate.roomId
        newRate.isRoomNumberAdded = rate.isRoomNumberAdded
        newRate.rateIndexId = rate.rateIndexId
        newRate.isReadMoreClick = rate.isReadMoreClick
        newRate.maxQuauntity = rate.maxQuauntity
        newRate.quantity = rate.quantity
        newRate.taxesAndFeesAmount = rate.taxesAndFeesAmount
        newRate.roomName = rate.roomName
        newRate.count = rate.count
        newRate.isSelected = rate.isSelected
        newRate.roomType = rate.roomType
        newRate.code = rate.code
        newRate.roomId = rate.roomId
        newRate.wego_tax_amount = rate.wego_tax_amount
        newRate.wego_base_amount = rate.wego_base_amount
        return newRate
    }

}
