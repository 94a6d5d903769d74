/*
 * Holds a wallet profile: personal and contact fields, passport details, the linked user and a
 * list of family members. Several fields typed Any? accept any value assigned to them. The class
 * is Serializable, and setAdditionalProperty stores extra name/value pairs in
 * additionalProperties.
 */
package com.app.rehlat.eprofile.dto

import java.io.Serializable

class WalletProfile : Serializable {
    var apiMessage: Any? = null
    var apiStatus: Any? = null
    var countryCode: String? = null
    var createdBy: String? = null
    var createdOn: String? = null
    var dateOfBirth: String? = null
    var firstName: String? = null
    var gender: String? = null
    var hotelInfo: Any? = null
    var id: Int? = null
    var lastName: String? = null
    var middleName: String? = null
    var nationality: String? = null
    var passPortDetails: PassportDetails? = null
    var phoneNumber: String? = null
    var profileImage: String? = null
    var title: Any? = null
    var tokenId: Any? = null
    var updatedBy: String? = null
    var updatedOn: String? = null
    var user: User? = null
    var familyMembers = ArrayList<FamilyMember>()

    /**
     * to get the additional property of the member at any time
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Adds or replaces the entry for name; the cast works because the map is built as a HashMap.
     */
    public fun setAdditionalProperty(name: String, value: Any) {
        (additionalProperties as HashMap)[name] = value
    }
}
