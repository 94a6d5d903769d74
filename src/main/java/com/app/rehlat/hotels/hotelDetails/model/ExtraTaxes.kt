/*
 * Carries one extra tax or charge (currency, frequency, name and price), mapped to and from JSON
 * by Gson under the keys given in @SerializedName.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExtraTaxes : Serializable {
    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("frequency")
    @Expose
    var frequency: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("price")
    @Expose
    var price: Double? = null
}
