/*
 * Holds one cancellation charge and the date it applies from, as Gson reads them from the matching
 * JSON keys.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CancellationPolicy : Serializable {

	/**
	 * Stays 0.0 when the key is absent from the JSON.
	 */
	@SerializedName("cancellationAmount")
	@Expose
	var cancellationAmount: Double = 0.0

	@com.google.gson.annotations.SerializedName("cancellationDateFrom")
	@Expose
	var cancellationDateFrom = ""


	companion object {
		private const val serialVersionUID = -3237873782985044414L
	}
}
