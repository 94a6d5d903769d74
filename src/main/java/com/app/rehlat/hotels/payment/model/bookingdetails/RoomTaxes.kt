/*
 * Holds one named tax or charge with its price and currency, filled from JSON by Gson; every field
 * is nullable and stays null when its key is absent.
 */
package com.app.rehlat.hotels.payment.model.bookingdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoomTaxes : Serializable {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("name_Ar")
    @Expose
    var name_Ar: String? = null

    @SerializedName("price")
    @Expose
    var price: Double? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    companion object {
        private const val serialVersionUID = -8701288144985418293L
    }
}
