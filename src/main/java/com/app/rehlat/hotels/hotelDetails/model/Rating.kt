/*
 * Gson-mapped rating summary for one hotel code, with score, review count, ranking text and two
 * URLs; every field is nullable and stays null when its key is missing.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Rating : Serializable {

    /**
     * Fractional score, unlike the whole-number rating in Review.
     */
    @SerializedName("rating")
    @Expose
    var rating: Double? = null

    @SerializedName("hotelCode")
    @Expose
    var hotelCode: String? = null

    @SerializedName("location_id")
    @Expose
    var locationId: Int? = null

    @SerializedName("NumOfReviews")
    @Expose
    var numOfReviews: Int? = null

    @SerializedName("ranking")
    @Expose
    var ranking: String? = null

    @SerializedName("ranking_Out_Of")
    @Expose
    var rankingOutOf: String? = null

    @SerializedName("writeReviewUrl")
    @Expose
    var writeReviewUrl: String? = null

    @SerializedName("ratingImageUrl")
    @Expose
    var ratingImageUrl: String? = null

}
