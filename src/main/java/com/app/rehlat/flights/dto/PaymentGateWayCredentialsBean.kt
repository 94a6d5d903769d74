/*
 * Holds one payment gateway's settings, such as merchant identifier, access code, currency and the
 * plain and 3D URLs, plus a map of extra named values.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class PaymentGateWayCredentialsBean : Serializable {
    var id: String? = null
    var category: String? = null
    var serviceCommand: String? = null
    var merchantIdentifier: String? = null
    var accessCode: String? = null
    var acceptUrl: String? = null
    var acceptUrl3D: String? = null
    var exceptionalUrl: String? = null
    var exceptional3DUrl: String? = null
    var apiRequestUrl: String? = null
    var apiRequestUrl3D: String? = null
    var currency: String? = null
    var description: String? = null
    var mobileUrl: String? = null
    var phrase: String? = null
    var mobileHotelUrl: String? = null
    private val additionalProperties: MutableMap<String, Any> = HashMap()
    /**
     * Gives the backing map itself under a read-only type, so later setAdditionalProperty calls
     * show through it.
     */
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    /**
     * A repeated name overwrites the earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
