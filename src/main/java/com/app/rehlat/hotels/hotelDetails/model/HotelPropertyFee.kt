/*
 * Serializable fee amount paired with its currency; neither can be null.
 */
package com.app.rehlat.hotels.hotelDetails.model

import java.io.Serializable

data class HotelPropertyFee(
    var protertyFee: Double,
    var propertyCurrency: String
) : Serializable
