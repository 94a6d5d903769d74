/*
 * Holds one flight segment's booking and display data as mutable properties with empty-string,
 * zero or null defaults, so a new instance has no null strings or numbers; values without a
 * matching property go into a private string-keyed map.
 */
package com.app.rehlat.mytrips.dto

class SegmentInfoBean {
     var layourDiffTime: String = ""
     var airV: String = ""
    var fltNum: String = ""
     var cabinClass: String = ""
     var cabinClassFullName: String = ""
     var class_: String = ""
    var effectiveFare: Int = 0
     var effectiveTax: Int = 0
    var effectiveCurrency: String = ""
     var effectiveDocPos: Int = 0
     /**
      * Typed Any?, so any assigned value is kept as is; callers must check its runtime type before
      * use.
      */
     var fareType: Any? = null
    var airLineRef: Any? = null
     var startTerminal: String = ""
    var startDate: String = ""
    var fareSourceCode: Any? = null
     var supplierId: String = ""
     var pnr: String = ""
     var startTime: String = ""
     var endTime: String = ""
     var startAirp: String = ""
     var endAirp: String = ""
     var journeyTime: String = ""
     var flightTime: String = ""
    var pnrId: Int = 0
    var airlineInfo: String = ""
    var airlineName: String = ""
    var currentStatus: String = ""
    var departureAirportName: String = ""
    var departureAirportNameAr: String = ""
    var arrivalAirportName: String = ""
    var departureAirportNameEng: String = ""
    var arrivalAirportNameAr: String = ""
    var arrivalAirportNameEng: String = ""
    var bookingStatus: String = ""
    var bookingStatusArb: String = ""
    /**
     * Double, while effectiveFare, equivAmt and the markup totals are Int, so combining them needs
     * an explicit conversion.
     */
    var totalTax: Double = 0.0
    var baseCurr: Any? = null
    var totalAmount: Double = 0.0
    var createdOn: String = ""
    var transactionCharge: Double = 0.0
    var equivAmt: Int = 0
    var couponValue: Int = 0
    var discountValue: Int = 0
    var markUpValue: Int = 0
    var discountCode: Any? = null
    var totalAmountwithMarkUp: Int = 0
    var totalPriceWithMarkup: Int = 0
     var disPlayTotalAmountwithMarkUp: String = ""
     var disPlayTotalAmount: String = ""
     var returnDate: String = ""
    var dayChg: Any? = null
    var dayChange: String = ""
    var fareSourceType: Any? = null
     var baggage: String = ""
    /**
     * Returns the same map the setter writes to, typed as read-only Map, so later additions show
     * through a reference taken earlier.
     */
    fun getAdditionalProperties(): Map<String, Any> = this.additionalProperties
    var availJrnyNum: String=""
    private val additionalProperties: HashMap<String, Any> =
        HashMap()
    /**
     * A name already present has its earlier value replaced.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

    var startCityName: String=""
    var startCityNameAr: String=""
    var endCityName: String=""
    var endCityNameAr: String=""
    var lang: String=""
}
