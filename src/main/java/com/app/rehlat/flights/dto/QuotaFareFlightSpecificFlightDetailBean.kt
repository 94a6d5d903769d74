/*
 * Holds one record of detail values as mutable, nullable properties, plus a map for extra named
 * values that have no declared field. Nothing keeps related fields in step, so pairs such as
 * jrnyTm and journeyTime or startTm and startTime are set and read independently. Extra values
 * enter only through setAdditionalProperty and are read back through additionalProperties.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable
import java.util.HashMap

class QuotaFareFlightSpecificFlightDetailBean :Serializable{
    var airV: String? = null
    var airVList: String? = null
    var fltNum: String? = null
    var class_: String? = null
    var jrnyTm: Int? = null
    var depCtrCode: String? = null
    var startTm: String? = null
    var endTm: String? = null
    var opSuf: String? = null
    var startDt: Int? = null
    var endDt: Int? = null
    var startAirpFullName: String? = null
    var startCity: String? = null
    var endAirpFullName: String? = null
    var endCity: String? = null
    var startAirp: String? = null
    var endAirp: String? = null
    var numPsgrs: Int? = null
    var availDispType: String? = null
    var neutralFltLineNum: String? = null
    var status: String? = null
    var numStops: Int? = null
    var startTerminal: String? = null
    var bic: String? = null
    var availJrnyNum: String? = null
    var fltTm: String? = null
    var dayChg: String? = null
    var endTerminal: String? = null
    var conx: String? = null
    var journeyTime: String? = null
    var flightTime: String? = null
    var startTime: String? = null
    var endTime: String? = null
    /**
     * Unlike the other fields these three are non-null and start as fixed literals, so readers see
     * those strings until a caller assigns new ones.
     */
    var adtBg: String = "adtbg"
    var chdBg: String = "chdbg"
    var infBg: String = "infbg"
    var transitVisa: Boolean? = null
    private val additionalPropertiesMap = HashMap<String, Any> ()

    /**
     * Returns the backing map itself typed as a read-only Map, not a copy, so entries added later
     * show through a reference taken earlier.
     */
    val additionalProperties: Map<String, Any>
        get() = this.additionalPropertiesMap

    /**
     * Putting a name that is already present replaces its earlier value; null values are not
     * accepted.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalPropertiesMap[name] = value
    }

}
