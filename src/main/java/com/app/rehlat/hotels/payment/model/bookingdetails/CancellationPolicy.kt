/*
 * Holds one cancellation charge and the date from which it applies, both kept as raw JSON strings
 * and left null when their keys are missing.
 */
package com.app.rehlat.hotels.payment.model.bookingdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CancellationPolicy : Serializable {
    @Expose
    @SerializedName("cancellationAmount")
    var cancellationAmount: String? = null

    @Expose
    @SerializedName("cancellationDateFrom")
    var cancellationDateFrom: String? = null

    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
         * compatible.
         */
        private const val serialVersionUID = -8701288144935418293L
    }
}
