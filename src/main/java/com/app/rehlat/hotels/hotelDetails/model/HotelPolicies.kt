/*
 * Serializable policy text whose Gson key names contain a space and parentheses, which need
 * @SerializedName because they cannot be field names.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HotelPolicies : Serializable {
    /**
     * The "Mandatory Fee" value is stored in specialInstructions.
     */
    @SerializedName("Mandatory Fee")
    @Expose
    var specialInstructions: String? = null

    @SerializedName("Optional(fee)")
    @Expose
    var optionalFee: String? = null

}
