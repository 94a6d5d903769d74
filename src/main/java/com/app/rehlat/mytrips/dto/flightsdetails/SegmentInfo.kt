/*
 * Holds one flight segment of a booked trip as Gson reads it from JSON and writes it back, with
 * each property bound to a JSON key through @SerializedName and marked @Expose. Money amounts are
 * Doubles and most text values are Strings. Several loosely typed values are Any?, so Gson fills
 * them with whatever JSON type arrives. Every property has a default, so a key missing from the
 * payload leaves 0.0, false, an empty string or null. The class is also Serializable, so an
 * instance can be written out and read back with Java serialization.
 */
package com.app.rehlat.mytrips.dto.flightsdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The implicit no-argument constructor lets Gson create instances normally, so the initializers
 * below run before JSON values are applied. A key sent as JSON null still puts null into a String
 * property, even though its Kotlin type is non-null.
 */
class SegmentInfo : Serializable {
    @SerializedName("baggage")
    @Expose
    var baggage: Any? = null

    /**
     * This is a primitive Double, so a missing key or a JSON null leaves 0.0, because Gson does
     * not assign null to primitive fields.
     */
    @SerializedName("markUpValue")
    @Expose
    var markUpValue = 0.0

    @SerializedName("baseCurr")
    @Expose
    var baseCurr: Any? = null

    @SerializedName("couponValue")
    @Expose
    var couponValue = 0.0

    @SerializedName("fareSourceCode")
    @Expose
    var fareSourceCode: Any? = null

    @SerializedName("fareSourceType")
    @Expose
    var fareSourceType: Any? = null

    @SerializedName("totalAmountwithMarkUp")
    @Expose
    var totalAmountwithMarkUp = 0.0

    @SerializedName("cfarAmount")
    @Expose
    var cfarAmount = 0.0

    @SerializedName("iscfar")
    @Expose
    var iscfar = false

    @SerializedName("bgbAmount")
    @Expose
    var bgbAmount = 0.0

    @SerializedName("distance")
    @Expose
    var distance: Any? = null

    @SerializedName("state")
    @Expose
    var state: Any? = null

    @SerializedName("discountCode")
    @Expose
    var discountCode: Any? = null

    @SerializedName("startTerminal")
    @Expose
    var startTerminal: Any? = null

    @SerializedName("dayChg")
    @Expose
    var dayChg: Any? = null

    @SerializedName("layourtime")
    @Expose
    var layourtime: String = ""

    @SerializedName("key")
    @Expose
    var key: Any? = null

    @SerializedName("supplierId")
    @Expose
    var supplierId: String = ""

    @SerializedName("isTransitVisa")
    @Expose
    var isTransitVisa = false

    @SerializedName("onlineCheckInStatus")
    @Expose
    var onlineCheckInStatus = false

    @SerializedName("onlineCheckinAmt")
    @Expose
    var onlineCheckinAmt = 0.0

    @SerializedName("effectiveFare")
    @Expose
    var effectiveFare = 0.0

    @SerializedName("walletPointValue")
    @Expose
    var walletPointValue = 0.0

    @SerializedName("totalAmount")
    @Expose
    var totalAmount = 0.0

    @SerializedName("totalTax")
    @Expose
    var totalTax = 0.0

    @SerializedName("discountValue")
    @Expose
    var discountValue = 0.0

    @SerializedName("transactionCharge")
    @Expose
    var transactionCharge = 0.0

    @SerializedName("effectiveTax")
    @Expose
    var effectiveTax = 0.0

    @SerializedName("effectiveDocPos")
    @Expose
    var effectiveDocPos = 0.0

    @SerializedName("pnr")
    @Expose
    var pnr: String = ""

    @SerializedName("startDate")
    @Expose
    var startDate: String = ""

    @SerializedName("returnDate")
    @Expose
    var returnDate: String = ""

    @SerializedName("startAirp")
    @Expose
    var startAirp: String = ""

    @SerializedName("endAirp")
    @Expose
    var endAirp: String = ""

    @SerializedName("airV")
    @Expose
    var airV: String = ""

    @SerializedName("fltNum")
    @Expose
    var fltNum: String = ""

    @SerializedName("availJrnyNum")
    @Expose
    var availJrnyNum: String = ""

    @SerializedName("mAirV")
    @Expose
    var mAirV: String = ""

    @SerializedName("startCityName")
    @Expose
    var startCityName: String = ""

    @SerializedName("endCityName")
    @Expose
    var endCityName: String = ""

    @SerializedName("startCityNameArb")
    @Expose
    var startCityNameArb: String = ""

    @SerializedName("endCityNameArb")
    @Expose
    var endCityNameArb: String = ""

    @SerializedName("airlineName")
    @Expose
    var airlineName: String = ""

    @SerializedName("operatedAirlineName")
    @Expose
    var operatedAirlineName: String = ""

    @SerializedName("operatedAirlineNameArb")
    @Expose
    var operatedAirlineNameArb: String = ""

    @SerializedName("airLinePNR")
    @Expose
    var airLinePNR: String = ""

    @SerializedName("tripType")
    @Expose
    var tripType: String = ""

    @SerializedName("fareType")
    @Expose
    var fareType: String = ""

    /**
     * class is a Kotlin keyword, so the property is named class_ while the JSON key stays "class".
     */
    @SerializedName("class")
    @Expose
    var class_: String = ""

    @SerializedName("cabinClass")
    @Expose
    var cabinClass: String = ""

    @SerializedName("startTime")
    @Expose
    var startTime: String = ""

    @SerializedName("endTime")
    @Expose
    var endTime: String = ""

    @SerializedName("dayChange")
    @Expose
    var dayChange: String = ""

    /**
     * Gson reads this as an Int, so 12.0 is accepted as 12, but 12.5 or a non-numeric string makes
     * parsing fail.
     */
    @SerializedName("pnrId")
    @Expose
    var pnrId: Int = 0

    @SerializedName("uuid")
    @Expose
    var uuid: Any? = null

    @SerializedName("endTerminal")
    @Expose
    var endTerminal: String = ""

    @SerializedName("journeyTime")
    @Expose
    var journeyTime: String = ""

    @SerializedName("flightTime")
    @Expose
    var flightTime: String = ""

    @SerializedName("effectiveCurrency")
    @Expose
    var effectiveCurrency: String = ""

    @SerializedName("createdOn")
    @Expose
    var createdOn: String = ""

    @SerializedName("departureAirportName")
    @Expose
    var departureAirportName: String = ""

    @SerializedName("arrivalAirportName")
    @Expose
    var arrivalAirportName: String = ""

    @SerializedName("departureAirportNameArb")
    @Expose
    var departureAirportNameArb: String = ""

    @SerializedName("arrivalAirportNameArb")
    @Expose
    var arrivalAirportNameArb: String = ""

    @SerializedName("currentStatus")
    @Expose
    var currentStatus: String = ""

    @SerializedName("bookingStatus")
    @Expose
    var bookingStatus: String = ""

    @SerializedName("disPlayTotalAmountwithMarkUp")
    @Expose
    var disPlayTotalAmountwithMarkUp: String = ""

    @SerializedName("disPlayTotalAmount")
    @Expose
    var disPlayTotalAmount: String = ""

    @SerializedName("equip")
    @Expose
    var equip: String = ""

    @SerializedName("adultBaggage")
    @Expose
    var adultBaggage: String = ""

    @SerializedName("childBaggage")
    @Expose
    var childBaggage: String = ""

    @SerializedName("infantBaggage")
    @Expose
    var infantBaggage: String = ""

    @SerializedName("departDateTime")
    @Expose
    var departDateTime: String = ""

    @SerializedName("arrivalDateTime")
    @Expose
    var arrivalDateTime: String = ""

    @SerializedName("ticketingDt")
    @Expose
    var ticketingDt: String = ""

    @SerializedName("status")
    @Expose
    var status: Any? = null

    companion object {
        /**
         * Java serialization compares this value when it reads a stream. Changing it makes earlier
         * serialized SegmentInfo data fail to load with an InvalidClassException. As a const in
         * the companion object, Kotlin emits it as a static field on SegmentInfo, which is where
         * serialization looks for it.
         */
        private const val serialVersionUID = -3389419794899164682L
    }
}
