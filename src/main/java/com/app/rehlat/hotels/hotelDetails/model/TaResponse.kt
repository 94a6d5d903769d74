/*
 * Top-level Gson response bundling one Rating with lists of Review, ReviewRatingCount and
 * Subrating; each field is null, not empty, when its key is missing.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaResponse : Serializable {

    @SerializedName("rating")
    @Expose
    var rating: Rating? = null

    @SerializedName("Reviews")
    @Expose
    var reviews: List<Review>? = null

    @SerializedName("Review_Rating_Count")
    @Expose
    var reviewRatingCount: List<ReviewRatingCount>? = null

    @SerializedName("Subratings")
    @Expose
    var subratings: List<Subrating>? = null

}
