/*
 * Holds an amenity name in two fields, which Gson maps from the JSON keys "name" and "name_Ar".
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GeneralAmenity : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("name_Ar")
    @Expose
    var nameAr: String? = null
}
