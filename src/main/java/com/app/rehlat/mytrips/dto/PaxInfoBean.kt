/*
 * Holds one passenger's ticket, identity, contact and fare data as mutable properties: strings
 * default to empty, whole numbers to zero and loosely typed fields to null. Values with no
 * matching property can be stored by name in a private map and read back through a read-only view.
 */
package com.app.rehlat.mytrips.dto

class PaxInfoBean {
    var ticketNo: String = ""
    var paxType: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var dob: String = ""
    var status: String = ""
    var paxNo: Int = 0
    var ticketingDate: String = ""
    var phoneNumber: String = ""
    var email: String = ""
    var baseFare: Int = 0
    var totalTax: Int = 0
    var fuelSurcharge: Int = 0
    /**
     * Fields typed Any? accept a value of any type or null, so readers must check the runtime type
     * before use.
     */
    var markUpCode: Any?= null
    var markUpValue: Int = 0
    var effectiveCurrency: Any?= null
    var effectiveFare: Int = 0
    var effectiveTax: Int = 0
    var effectiveDocPos: Any?= null
    var baseCurr: Any?= null
    var baseDecPos: Any?= null
    var conversionFactor: Int = 0
    var mobileCode: Any?= null
    var id: Int = 0
    var pnrId: Int = 0
    var createdBy: Any?= null
    var updatedBy: Any?= null
    var createdOn: String = ""
    var updatedOn: String = ""
    var fareSourceType: Any?= null
    var tokenId: Any?= null
    var apiStatus: Any?= null
    var apiMessage: Any?= null
    var fullTicketNo: Any?= null
    var gender: Any?= null
    var passportNo: Any?= null
    var passportExpiryDate: Any?= null
    var countryCodeNationality: Any?= null
    var countryCodeIssuing: Any?= null
    var title: Any?= null
    var discountValue: Int = 0
    private val additionalProperties = HashMap<String, Any>()

    fun getAdditionalProperties(): Map<String, Any> = additionalProperties

    /**
     * Storing under an existing name replaces the earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
