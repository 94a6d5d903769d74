package com.app.rehlat.hotels.payment.model.bookingdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One priced line of a booked room (roomTaxesAndPrices): "Room Price", "Taxes & Service fee", ...
 * and its amount.
 */
class RoomsPrices : Serializable {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("price")
    @Expose
    var price: Double = 0.0
}
