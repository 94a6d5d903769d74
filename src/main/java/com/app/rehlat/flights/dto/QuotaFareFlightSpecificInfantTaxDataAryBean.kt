/*
 * Holds a nullable country and amount, plus extra named values in a map that additionalProperties
 * exposes directly; setting a repeated name overwrites its value.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable
import java.util.HashMap

class QuotaFareFlightSpecificInfantTaxDataAryBean : Serializable {
    var country: String?= null
    var amt: Double?= null
    private val additionalPropertiesMap = HashMap<String, Any>()

    val additionalProperties: Map<String, Any>
        get() = this.additionalPropertiesMap

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalPropertiesMap[name] = value
    }
}
