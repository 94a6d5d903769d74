/*
 * One tax entry for an adult fare: a nullable amount and country, plus a map of extra named
 * values.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class QuotaFareFlightSpecificAdultTaxDataAryBean : Serializable {
    var amt: Double? = null

    var country: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
