/*
 * Serializable tax entry with a country, an amount and extra named properties.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class AdultTaxDataAryBean : Serializable {
    var country: String? = null
    var amt: Double? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Putting an existing name again overwrites its earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties.put(name, value)
    }
}
