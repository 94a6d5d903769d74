/*
 * Holds one tax amount with its country, plus a map of extra properties; setting an existing name
 * replaces its value.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class ChildTaxDataAryBean : Serializable {
    var amt: Double? = null
    var country: String? = null


    private val additionalProperties: HashMap<String, Any> = HashMap()
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
