/*
 * Holds one passenger's booking record as mutable, mostly nullable properties: identity and
 * contact details, travel document, ticket, fare and tax amounts, currency data and audit fields.
 * It is Java-Serializable, so the whole record, including its extra-property map, can be written
 * as one object graph. Names without a declared field can be stored through setAdditionalProperty
 * and read back through getAdditionalProperties.
 */
package com.app.rehlat.payment.dto

import java.io.Serializable

class PaxInfoBean : Serializable {
    var id: Int? = null

    var pnrId: Int? = null

    var paxNo: Int? = null

    var paxType: String? = null

    var title: String? = null

    var firstName: String? = null

    var lastName: String? = null

    var dob: String? = null

    var mobileCode: String? = null

    var phoneNumber: String? = null

    var email: String? = null

    /**
     * Fields typed Any? accept a value of any type, so readers must check its type before using
     * it.
     */
    var gender: Any? = null

    var passportNo: Any? = null

    var passportExpiryDate: Any? = null

    var countryCodeNationality: String? = null

    var countryCodeIssuing: Any? = null

    var tokenId: Any? = null

    var fareSourceType: Any? = null

    var ticketNo: String? = null

    var fullTicketNo: Any? = null

    var ticketingDate: String? = null

    /**
     * The amounts are nullable, so null (never set) can be told apart from 0.0.
     */
    var totalTax: Double? = null

    var baseFare: Double? = null

    var effectiveFare: Double? = null

    var effectiveTax: Double? = null

    var discountValue: Double? = null

    var markUpValue: Double? = null

    var markUpCode: Any? = null

    var couponCode: String? = null

    /**
     * Unlike the other amounts, couponValue is non-null and defaults to 0.0, so readers always get
     * a number even when no coupon was set.
     */
    var couponValue: Double = 0.0

    var baseCurr: Any? = null

    var effectiveCurrency: Any? = null

    var conversionFactor: Double? = null

    var baseDecPos: Any? = null

    var effectiveDocPos: Any? = null

    var fuelSurcharge: Double? = null

    var apiStatus: Any? = null

    var apiMessage: Any? = null

    var status: String? = null

    var createdOn: String? = null

    var updatedOn: String? = null

    var updatedBy: Any? = null

    var createdBy: Any? = null

    /**
     * Values stored here must be Serializable themselves, or Java serialization of the whole bean
     * throws NotSerializableException.
     */
    private val additionalProperties: HashMap<String, Any> = HashMap()

    /**
     * Returns the live backing map as a read-only Map view, so later setAdditionalProperty calls
     * show through it.
     */
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    /**
     * Setting an existing name replaces its earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
