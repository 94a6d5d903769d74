/*
 * Holds one payment's transaction, amount, currency and audit fields, and keeps extra values by
 * name in a private map.
 */
package com.app.rehlat.mytrips.dto

class PaymentDetailBean {
    var transactionId: String = ""
    var transactionDate: String = ""
    var status: String = ""
    var amount: Int = 0
    /**
     * Only userAmount is a Double, so it alone can keep a fractional amount.
     */
    var userAmount: Double = 0.00
    var brand: String = ""
    var userCurrency: String = ""
    var paymentId: Int = 0
    var id: Int = 0
    var merchantRef: Any?= null
    var currency: Any?= null
    var orderId: Any?= null
    var createdBy: String = ""
    var updatedBy: String = ""
    var createdOn: String = ""
    var updatedOn: String = ""
    var tokenId: String = ""
    var apiStatus: String = ""
    var apiMessage: String = ""

    private val additionalProperties = HashMap<String, Any>()

    /**
     * The returned Map is the live backing map, so values added later show through it.
     */
    fun getAdditionalProperties(): Map<String, Any> = additionalProperties

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
