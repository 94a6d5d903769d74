/*
 * Top level of a hotel trip response as Gson reads it: a HotelInfo part, an untyped flight part
 * and a message text.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MyTripsHotelsBean : Serializable {
    /**
     * This property is untyped, so Gson fills it with plain maps and lists.
     */
    @SerializedName("flightInfo")
    @Expose
    var flightInfo: Any? = null

    @SerializedName("hotelInfo")
    @Expose
    var hotelInfo: HotelInfo? = null

    @SerializedName("message")
    @Expose
    var message = ""

    companion object {
        private const val serialVersionUID = 4022164753813547330L
    }
}
