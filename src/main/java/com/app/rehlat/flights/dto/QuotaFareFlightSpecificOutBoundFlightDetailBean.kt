/*
 * Holds the details of one outbound flight segment for a quota-fare flight, such as carrier,
 * flight number, airports, terminals, dates, times, stop count, baggage labels and transit-visa
 * flags, as mutable Serializable properties. Unset nullable fields stay null, and any extra
 * name-value pair can be kept in additionalProperties through setAdditionalProperty.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class QuotaFareFlightSpecificOutBoundFlightDetailBean : Serializable {


    var transitVisa: Boolean? = null
    var isTransitVisaStatus = false
    var jrnyTm: Int? = null
    var availDispType: String? = null
    var numStops: Int? = null
    var conx: String? = null
    var dayChg: String? = null
    var depCtrCode: String? = null
    var bic: String? = null
    var flightTime: String? = null
    var journeyTime: String? = null
    var availJrnyNum: String? = null
    var class_: String? = null
    var startDt: Int? = null
    var numPsgrs: Int? = null
    var airV: String? = null
    var neutralFltLineNum: String? = null
    var startTm: String? = null
    var startTime: String? = null
    var endTm: String? = null
    var endTime: String? = null
    var endAirp: String? = null
    var startAirp: String? = null
    var equip: String? = null
    var fltNum: String? = null
    var airVList: String? = null
    var endDt: Int? = null
    var status: String? = null
    var fltTm: String? = null
    var opSuf: String? = null
    var endCity: String? = null
    /**
     * Unlike the nullable fields, the three baggage fields start as fixed lowercase strings.
     */
    var adtBg = "adtbg"
    var chdBg = "chdbg"
    var infBg = "infbg"
    var startCity: String? = null
    var endTerminal: String? = null
    var startTerminal: String? = null
    var arrCtrCode: String? = null
    var startAirpFullName: String? = null
    var endAirpFullName: String? = null
    var layourTime: String? = null


    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Stores the value under the given name and replaces any value already stored for that name.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
