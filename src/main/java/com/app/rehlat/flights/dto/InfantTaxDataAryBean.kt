/*
 * Holds a country and amount pair, plus a map of extra named values.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class InfantTaxDataAryBean : Serializable {
    var country: String? = null
    var amt: Double? = null
    private val additionalProperties: MutableMap<String, Any> = HashMap()
    /**
     * Returns the live backing map behind a read-only type.
     */
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
