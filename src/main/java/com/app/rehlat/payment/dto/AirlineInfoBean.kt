/*
 * Holds nullable airline fields, some typed Any? so any value fits, plus a map for extra named
 * values that no property covers.
 */
package com.app.rehlat.payment.dto

import java.io.Serializable

class AirlineInfoBean : Serializable {
    var airlineId: Int? = null
    var airlineName: String? = null
    var airlineNameArb: String? = null
    var airlineCode: String? = null
    var airlineImage: Any? = null
    var text: String? = null
    var textArb: String? = null
    var id: Int? = null
    var createdBy: Any? = null
    var updatedBy: Any? = null
    var createdOn: String? = null
    var updatedOn: String? = null
    var tokenId: Any? = null
    var apiStatus: Any? = null
    var apiMessage: Any? = null
    /**
     * The map reference never changes, but its contents do: setAdditionalProperty adds entries,
     * and a repeated name replaces the earlier value.
     */
    val additionalProperties: MutableMap<String, Any> =
        HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

}
