/*
 * Gson-mapped single review with title, author, location, text, dates, rating and links, each
 * nullable and null when its key is missing, plus one unannotated display flag.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Review : Serializable {

    @SerializedName("Title")
    @Expose
    var title: String? = null

    @SerializedName("TaId")
    @Expose
    var taId: Int? = null

    @SerializedName("lang")
    @Expose
    var lang: String? = null

    @SerializedName("UserName")
    @Expose
    var userName: String? = null

    @SerializedName("User_Location")
    @Expose
    var userLocation: String? = null

    @SerializedName("Review_Info_Url")
    @Expose
    var reviewInfoUrl: String? = null

    @SerializedName("Rating")
    @Expose
    var rating: Int? = null

    @SerializedName("Text")
    @Expose
    var text: String? = null

    /**
     * Both dates stay as raw strings; no parsing or format is enforced here.
     */
    @SerializedName("Published_Date")
    @Expose
    var publishedDate: String? = null

    @SerializedName("Travel_Date")
    @Expose
    var travelDate: String? = null

    @SerializedName("Rating_Image_Url")
    @Expose
    var ratingImageUrl: String? = null

    @SerializedName("Trip_Type")
    @Expose
    var tripType: String? = null

    /**
     * The vote count is read as a string, not a number.
     */
    @SerializedName("Helpful_Votes")
    @Expose
    var helpfulVotes: String? = null

    var maxLines = false

}
