/*
 * Holds one phone number string, which Gson reads from the "number" key. It is serializable so it
 * can be serialized along with MyBookingDetails.
 */
package com.app.rehlat.hotels.payment.model.bookingdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhoneContacts : Serializable {
    @SerializedName("number")
    @Expose
    var number: String? = null

    companion object {
        private const val serialVersionUID: Long = 965818947815622128
    }
}
