/*
 * Wraps a DealInfoBean with route entries and response status. lstDealsRoutes starts empty, not
 * null, so it can be looped over without a null check.
 */
package com.app.rehlat.deals.dto

import java.io.Serializable

class DealsDetailsBean : Serializable {
    var dealInfo: DealInfoBean? = null

    var tokenId: Any? = null

    var dealPromo: Any? = null
    var apiStatus: String? = null

    var apiMessage: Any? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()
    var lstDealsRoutes: MutableList<LstDealsRouteBean> = ArrayList()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
