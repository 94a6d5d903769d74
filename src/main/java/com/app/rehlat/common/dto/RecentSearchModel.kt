/*
 * Gson model for one recent-search entry: a serial number, a city data string and an image URL.
 */
package com.app.rehlat.common.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecentSearchModel {
    @SerializedName("sno")
    @Expose
    var sno: Int? = null

    @SerializedName("recentCityData")
    @Expose
    var recentCityData: String? = null

    @SerializedName("image_url")
    @Expose
    var image_url: String? = null
}
