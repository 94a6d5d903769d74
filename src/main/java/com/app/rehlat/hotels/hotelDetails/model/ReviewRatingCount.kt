package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * How many reviews gave one rating; the list's position tells which rating.
 */
class ReviewRatingCount : Serializable {

    @SerializedName("Value")
    @Expose
    var value: String? = null

}
