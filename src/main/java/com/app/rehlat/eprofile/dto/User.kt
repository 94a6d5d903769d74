/*
 * Plain account record with audit fields, where isB2BAgent defaults to false. Extra keys go into
 * additionalProperties, and the last write for a name wins. Unlike the profile classes, it is not
 * Serializable.
 */
package com.app.rehlat.eprofile.dto

class User {

    var id: Int? = null

    var createdBy: String? = null

    var updatedBy: String? = null

    var createdOn: String? = null

    var updatedOn: String? = null

    var tokenId: Any? = null

    var emailAddress: String? = null

    var isB2BAgent = false

    var email: Any? = null

    var status: String? = null

    var password: String? = null

    var apiStatus: Any? = null

    var apiMessage: Any? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
