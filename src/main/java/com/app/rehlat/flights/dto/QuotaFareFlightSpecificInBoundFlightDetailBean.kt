/*
 * Holds one record of detail values as mutable properties, mostly nullable, plus a map for extra
 * named values that have no declared field. Duplicated pairs such as jrnyTm and journeyTime, or
 * transitVisa and isTransitVisaStatus, are separate fields that no code here keeps in step.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable
import java.util.HashMap

class QuotaFareFlightSpecificInBoundFlightDetailBean :Serializable{
    var airV: String? = null
    var airVList: String? = null
    var fltNum: String? = null
    var class_: String? = null
    var jrnyTm: Int? = null
    var startTm: String? = null
    var endTm: String? = null
    var opSuf: String? = null
    var startDt: Int? = null
    var endDt: Int? = null
    var equip: String? = null
    /**
     * Non-null and false by default, unlike the nullable transitVisa below.
     */
    var isTransitVisaStatus=false
    var layourTime: String? = null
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
    var depCtrCode: String? = null
    var arrCtrCode: String? = null
    /**
     * These three are non-null and start as fixed literals until reassigned.
     */
    var adtBg: String = "adtbg"
    var chdBg: String = "chdbg"
    var infBg: String = "infbg"
    var transitVisa: Boolean? = null
    private val additionalPropertiesMap = HashMap<String, Any> ()

    /**
     * Exposes the live backing map, not a copy, so later additions are visible through it.
     */
    val additionalProperties: Map<String, Any>
        get() = this.additionalPropertiesMap

    /**
     * A repeated name overwrites its earlier value; null values are not accepted.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalPropertiesMap[name] = value
    }

}
