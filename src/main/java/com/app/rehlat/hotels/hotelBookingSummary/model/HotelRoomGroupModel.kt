/*
 * Groups a list of Rate entries under one room type.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model

import com.app.rehlat.hotels.hotelDetails.model.Rate

data class HotelRoomGroupModel(
    val roomType: String,
    val rooms: List<Rate>
)
