/*
 * Serializable passport record for a traveller, linked to the family and profile by familyId and
 * profileId. Unmatched keys go into additionalProperties, where a repeated name replaces the
 * earlier value.
 */
package com.app.rehlat.eprofile.dto

import java.io.Serializable

class PassportDetails : Serializable {

    var id: Int? = null

    var placeOfIssue: String? = null

    var number: String? = null

    var familyId: Int? = null

    var dateOfIssue: String? = null

    var expiryDate: String? = null

    var profileId: Int? = null

    var updatedOn: String? = null

    var updatedBy: String? = null

    var tokenId: String? = null

    var apiStatus: Any? = null

    var apiMessage: Any? = null

    var createdOn: String? = null

    var createdBy: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
