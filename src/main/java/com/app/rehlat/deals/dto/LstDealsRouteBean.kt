/*
 * Serializable mutable holder for one deal route: its endpoints and codes, trip type, dates,
 * passenger counts, prices and display assets. Every field is nullable and starts as null. Fields
 * typed Any? accept whatever value is assigned to them. Extra named values that have no field of
 * their own go into additionalProperties through setAdditionalProperty.
 */
package com.app.rehlat.deals.dto

import java.io.Serializable

class LstDealsRouteBean : Serializable {

    var id: Int? = null
    var dealsPromosId: Int? = null
    var alt: String? = null
    var title: String? = null
    var routeFrom: String? = null
    var routeTo: String? = null
    var routeFromCode: String? = null
    var routeToCode: String? = null
    var tripType: String? = null
    var departing: String? = null
    var returning: String? = null
    var departingStr: String? = null
    var returningStr: String? = null
    var adults: Int? = null
    var child: Int? = null
    var infants: Int? = null
    var isActive: Boolean? = null
    /**
     * The trailing underscore is needed because class is a reserved word in Kotlin and cannot name
     * a property without backticks.
     */
    var class_: String? = null
    var nonstop: Any? = null
    var preferredAirline: Any? = null
    var preferredAirlineName: Any? = null
    var sortOrder: Int? = null
    var currency: String? = null
    var strikeOffPrice: Int? = null
    var currentPrice: Int? = null
    var flatOff: Any? = null
    var isStrikeOff: Int? = null
    var langType: String? = null
    var image: String? = null
    var mobileImage: String? = null
    var landingURL: Any? = null
    var refundable: Any? = null
    var createdBy: Any? = null
    var createdOn: String? = null
    var updatedBy: Any? = null
    var updatedOn: String? = null


    /**
     * Each instance gets its own map, and the val reference is never replaced, only filled.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * If a name is stored again, it replaces the earlier value. HashMap keeps no insertion order,
     * so reading the map back gives no guaranteed ordering.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
