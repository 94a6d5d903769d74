/*
 * Serializable airport record with a name, a code and extra named properties.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class AirportBean : Serializable {

    var airportName: String? = null
    var airportCode: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Putting an existing name again overwrites its earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties.put(name, value)
    }
}
