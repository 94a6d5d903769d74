/*
 * Holds one deal's details as mutable, nullable properties that all start null, so a partly filled
 * record is still a valid object, and implements Serializable so the whole bean can be written out
 * as one unit.
 */
package com.app.rehlat.deals.dto

import java.io.Serializable

class DealInfoBean : Serializable {
    var coupon: Any? = null

    var createdOn: String? = null

    var dealName: String? = null

    var dealPageMagaBanner: String? = null
    var langType: String? = null

    var couponDescription: Any? = null

    /**
     * Like fareStarts and fareStartsCurrency, this is nullable, so a missing amount reads as null
     * rather than zero.
     */
    var fareStartsStrikeOff: Int? = null
    var mobileDealPageMagaBanner: String? = null

    var couponCode: String? = null

    var createdBy: Any? = null

    var offerDescription: String? = null

    var id: Int? = null

    var fareStarts: Int? = null

    var isCoupon: Boolean? = null
    var magaBannerTitle: String? = null

    var isActive: Boolean? = null

    var fareStartingFrom: Any? = null

    var startDate: String? = null

    var termsAndConditions: String? = null

    var fareStartsCurrency: String? = null

    var magaBannerAlt: String? = null

    var applicable: String? = null

    var dealPageURL: Any? = null

    var endDate: String? = null

    var updatedBy: Any? = null

    var image: Any? = null

    var seoTags: String? = null

    var offerValidity: String? = null

    var seoContent: String? = null

    var updatedOn: String? = null

    var dealsPromosId: Int? = null

    var seoContentHeader: String? = null
    /**
     * Catches keys that have no matching property. Serialization works only if every value here,
     * and in the Any? fields, is itself serializable.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
