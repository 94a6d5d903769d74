/*
 * Holds the booking details of one flight segment (route, times, cabin, fare amounts and booking
 * references) as a mutable bean with a nested AirlineInfoBean. Every property starts null except
 * walletPointValue and additionalProperties, so readers must handle missing values.
 */
package com.app.rehlat.payment.dto

import java.io.Serializable

class SegmentInfoBean : Serializable {
    /**
     * Typed Any?, so whatever object is assigned is stored as is, and callers must check its
     * runtime type before use.
     */
    var bookingStatus: Any? = null

    var flightTime: String? = null

    var bookingStatusArb: Any? = null

    var createdOn: String? = null

    var currentStatus: Any? = null

    /**
     * The map is created once per instance and can't be replaced. It is serialized with the bean,
     * so each value stored in it must itself be Serializable.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    var totalPriceWithMarkup: Double? = null

    var fltNum: String? = null

    var cabinClass: String? = null

    var startTerminal: String? = null

    var totalAmount: Double? = null

    var effectiveDocPos: Double? = null

    var transactionCharge: Double? = null

    var disPlayTotalAmount: String? = null

    var effectiveCurrency: String? = null

    var arrivalAirportName: String? = null

    var paidByCard: String? = null

    var returnDate: String? = null

    var totalAmountwithMarkUp: Double? = null

    var supplierId: Any? = null

    var airlineInfo: AirlineInfoBean? = null

    var discountCode: String? = null

    var airV: String? = null

    var disPlayTotalAmountwithMarkUp: String? = null

    var dayChg: Any? = null

    var baseCurr: Any? = null

    var couponValue: Double? = null

    var totalTax: Double? = null

    var markUpValue: Double? = null

    var dayChange: String? = null


    var startAirp: String? = null

    var endAirp: String? = null

    var endTime: String? = null

    var airLineRef: String? = null

    var discountValue: Double? = null

    var class_: String? = null

    var departureAirportNameEng: String? = null

    var effectiveTax: Double? = null

    var journeyTime: String? = null

    var fareSourceCode: Any? = null

    var pnrId: Int? = null

    var startTime: String? = null

    var fareSourceType: Any? = null

    var startDate: String? = null

    /**
     * Non-null and zero by default, so sums that use it need no null check.
     */
    var walletPointValue: Double = 0.0

    var arrivalAirportNameEng: String? = null

    var cabinClassFullName: String? = null

    var fareType: String? = null

    var departureAirportName: String? = null

    var equivAmt: Double? = null

    var baggage: String? = null

    var pnr: String? = null

    var effectiveFare: Double? = null

    /**
     * A repeated name overwrites the earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

}
