/*
 * Holds one airport search result as a mutable, Java-serializable record whose fixed fields all
 * start as null, so a field missing from the source simply stays null. Named values outside the
 * fixed fields go into an open map.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class SearchAirportsBean : Serializable {
    var id: Int? = null
    var airportId: Int? = null
    var airportCode: String? = null
    var airPortName: String? = null
    var airPortNameEn: String? = null
    var cityId: Int? = null
    var cityCode: String? = null
    var cityName: String? = null
    var cityNameEn: String? = null
    var countryId: Int? = null
    var countryCode: String? = null
    var countryName: String? = null
    var countryNameEn: String? = null
    var displayPriority: String? = null
    var category: String? = null
    var categoryCount: Int? = null
    var text: String? = null
    var createdOn: String? = null
    var updatedBy: String? = null
    var updatedOn: String? = null
    var createdBy: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    /**
     * Stores under the given name, so setting a name that is already present replaces its earlier
     * value; the map object itself never changes, only its entries.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
