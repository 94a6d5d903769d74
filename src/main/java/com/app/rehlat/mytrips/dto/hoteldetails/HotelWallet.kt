/*
 * Holds one wallet record tied to a booking, with promotional and non-promotional values kept in
 * separate fields. Gson fills it from the named JSON keys and leaves any missing key at 0, 0.0 or
 * an empty string.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HotelWallet : Serializable {
    @SerializedName("bookingId")
    @Expose
    var bookingId = 0

    @SerializedName("burnRuleId")
    @Expose
    var burnRuleId = 0

    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("masterWalletPointId")
    @Expose
    var masterWalletPointId = 0

    /**
     * Each value is stored as it arrives; nothing in this class adds the two values together or
     * rounds them.
     */
    @SerializedName("nonPromotionalValue")
    @Expose
    var nonPromotionalValue = 0.0

    @SerializedName("promotionalValue")
    @Expose
    var promotionalValue = 0.0

    @SerializedName("logInEmail")
    @Expose
    var logInEmail = ""

    @SerializedName("createdOn")
    @Expose
    var createdOn = ""

    @SerializedName("createdBy")
    @Expose
    var createdBy = ""

    @SerializedName("updatedOn")
    @Expose
    var updatedOn = ""

    @SerializedName("updatedBy")
    @Expose
    var updatedBy = ""

    companion object {
        private const val serialVersionUID = -7585847084173764185L
    }
}
