/*
 * Holds one hotel guest read from booking JSON by Gson. Every field is nullable and starts as
 * null, so keys missing from the response stay null. The class is Serializable, so a guest can be
 * stored or passed between screens.
 */
package com.app.rehlat.hotels.payment.model.bookingdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HotelPax : Serializable {
    @Expose
    @SerializedName("age")
    var age: Int? = null

    @Expose
    @SerializedName("fullName")
    var fullName: String? = null

    @Expose
    @SerializedName("gender")
    var gender: String? = null

    @Expose
    @SerializedName("lastName")
    var lastName: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("paxType")
    var paxType: String? = null

    /**
     * The room number is kept as a nullable Int, so callers must handle a guest with no room
     * assigned.
     */
    @Expose
    @SerializedName("roomId")
    var roomId: Int? = null

    companion object {
        private const val serialVersionUID = -4000129043019168255L
    }
}
