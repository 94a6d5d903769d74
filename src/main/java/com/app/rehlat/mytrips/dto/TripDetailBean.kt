/*
 * Holds one trip's booking details as mutable fields: fares, amounts, dates, PNR, status flags,
 * and lists of segments, passengers, payments and extra charges. Fields typed Any? start as null
 * and carry no fixed type, while the others default to empty strings, zero, false or empty lists.
 */
package com.app.rehlat.mytrips.dto

class TripDetailBean {
    var supplierId: String = ""

    var profileId: Int = 0

    var platingCarrier: Any? = null

    var baseCurr: Any? = null

    var ticketInfo: Any? = null

    var apiMessage: Any? = null

    var id: Int = 0

    var markupOn: Any? = null

    var baseFare: Int = 0

    var equivAmt: Int = 0

    var effectiveTax: Int = 0

    var markUpCode: Any? = null

    var pnR1: Any? = null

    var totalAmount: Int = 0

    var effectiveCurrency: Any? = null

    var airLineRef: Any? = null

    var effectiveFare: Int = 0

    var pcc: Any? = null

    var discountValue: Int = 0

    var payableCurr: Any? = null

    var pnrStatus: Any? = null

    var tokenId: Any? = null

    var effectiveDocPos: Any? = null

    var baseDecPos: Any? = null

    var markUpValue: Int = 0

    var fareSourceCode: Any? = null

    var pnrStatus1: Any? = null

    var fareSourceType: Any? = null

    var additionalCharge: Int = 0

    var discountCode: Any? = null

    var discountOn: Any? = null

    var payalbeAmt: Int = 0

    var totCurrency: Any? = null

    var pnr: String = ""

    var airLineRef1: Any? = null

    var departDate: String = ""

    var returnDate: String = ""

    var totalTax: Int = 0

    var fromCity: Any? = null

    var tripType: String = ""

    var transactionCharge: Int = 0

    var toCity: Any? = null

    var conversionFactor: Int = 0

    var currentStatus: Any? = null

    var ticketInfoCount: Int = 0

    var createdBy: Any? = null

    var fuelSurcharge: Int = 0

    var updatedBy: Any? = null

    var totalAmountwithMarkUp: Int = 0

    var fareType: Any? = null

    /**
     * Stays false until something sets it, so an unpopulated bean reads as unpaid.
     */
    var paymentStatus: Boolean = false

    /**
     * These lists default to empty, so reading one before it is filled gives no items rather than
     * null.
     */
    var segmentInfo: List<SegmentInfoBean> = ArrayList()

    var paxInfo: List<PaxInfoBean> = ArrayList()

    var additionalChargesInfo: List<Any> = ArrayList()

    var paymentDetails: List<PaymentDetailBean> = ArrayList()

    var createdOn: String = ""

    var updatedOn: String = ""

    var apiStatus: String = ""

    var encPnrId: String = ""
    /**
     * Keeps values that have no matching field, keyed by name.
     */
    private val additionalProperties = HashMap<String, Any>()
    /**
     * Returns the live map under a read-only type, so later calls to setAdditionalProperty also
     * show through a reference taken earlier.
     */
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    /**
     * Setting a name that already exists replaces its previous value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
