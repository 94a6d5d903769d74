/*
 * Gson-mapped named sub-score with a localized label and an image URL; the value is fractional,
 * and every field stays null when its key is absent.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Subrating : Serializable {
    @SerializedName("Name")
    @Expose
    var name: String? = null

    @SerializedName("Value")
    @Expose
    var value: Double? = null

    @SerializedName("Localized_Name")
    @Expose
    var localizedName: String? = null

    @SerializedName("Rating_Image_Url")
    @Expose
    var ratingImageUrl: String? = null

}
