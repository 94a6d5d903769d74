/*
 * Holds one trip leg's origin, destination and date strings, all null until set, plus an open map
 * that keeps any extra named values, last write winning.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class Segment : Serializable {
    var from: String? = null

    var fromCityName: String? = null

    var to: String? = null

    var toCityName: String? = null

    var departureDate: String? = null

    var returnDate: String? = null

    var reDate: String? = null

    var deDate: String? = null


    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

}
