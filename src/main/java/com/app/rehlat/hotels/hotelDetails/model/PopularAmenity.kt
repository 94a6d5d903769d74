/*
 * Gson-mapped amenity name in two language fields, plus a selection flag that starts false and a
 * count that starts at 1.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PopularAmenity  : Serializable {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("name_Ar")
    @Expose
    var nameAr: String? = null

    var isChecked =false

    var amenityCount =1

}
