/*
 * Holds passenger counts, cabin class, trip type and a segment list for a quota-fare flight as
 * mutable Serializable properties, with extra name-value pairs kept in additionalProperties.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class QuotaFareFlightSpecificTotalPaxInfoBean : Serializable {

    var adults: Int? = null
    var infant: Int? = null
    var class_: String? = null
    var totalSeats: Int? = null

    var totalPax: Int? = null


    var children: Int? = null

    var tripType: String? = null
    var preferredAirline: Any? = null

    var nonStop: Any? = null

    var refundable: Any? = null

    var url: Any? = null

    /**
     * Starts as an empty list, never null.
     */
    var segments: MutableList<Segment> = ArrayList()

    val additionalProperties: MutableMap<String, Any> = HashMap()


    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
