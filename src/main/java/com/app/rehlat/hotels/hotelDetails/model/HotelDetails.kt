/*
 * Mutable holder for one nullable room type string.
 */
package com.app.rehlat.hotels.hotelDetails.model

class HotelDetails {

    var roomType: String? = null
}
