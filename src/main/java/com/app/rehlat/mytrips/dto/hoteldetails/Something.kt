/*
 * Gson-mapped, serializable guest summary for one room: adult and child counts, room number and
 * its passenger list.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Something : Serializable {
    @SerializedName("adultcount")
    @Expose
    var adultcount = 0

    @SerializedName("childcount")
    @Expose
    var childcount = 0

    @SerializedName("roomnumber")
    @Expose
    var roomnumber = 0

    /**
     * Empty by default, so a missing key gives an empty list rather than null.
     */
    @SerializedName("paxs")
    @Expose
    var paxs: List<Pax> = ArrayList()

    companion object {
        private const val serialVersionUID = 7351022782795721921L
    }
}
