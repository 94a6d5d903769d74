/*
 * Serializable city and airport record with English and Arabic names, alternate spellings and
 * display priorities, all kept as nullable strings, plus a map for extra properties.
 */
package com.app.rehlat.home.dto

import java.io.Serializable

class GetAllCitiesBean : Serializable {
    var airPortNameAr: String? = null
    var airPortNameEn: String? = null
    var airportCode: String? = null
    var airportDisplayPriorityAr: String? = null
    var airportDisplayPriorityEn: String? = null
    var category: String? = null
    var cityCode: String? = null
    var cityDisplayPriorityAr: String? = null
    var cityDisplayPriorityEn: String? = null
    var cityNameAr: String? = null
    var cityNameArAlt1: String? = null
    var cityNameArAlt2: String? = null
    var cityNameEn: String? = null
    var cityNameEnAlt1: String? = null
    var cityNameEnAlt2: String? = null
    var countryCode: String? = null
    var countryNameAr: String? = null
    var countryNameEn: String? = null
    var jsonObject: String? = null
    var lang: String? = null

    /**
     * Backed by HashMap, so keys are unique and insertion order is not kept, and the val fixes
     * only the reference, not the contents.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Putting an existing name replaces its earlier value, and value must not be null.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
