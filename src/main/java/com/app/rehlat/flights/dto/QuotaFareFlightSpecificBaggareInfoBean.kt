/*
 * Baggage text for each passenger type, all nullable and starting null; setAdditionalProperty
 * stores extra values, replacing any under the same name.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class QuotaFareFlightSpecificBaggareInfoBean : Serializable {
    var adultBaggage: String? = null

    var childBaggage: String? = null

    var infantBaggage: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
